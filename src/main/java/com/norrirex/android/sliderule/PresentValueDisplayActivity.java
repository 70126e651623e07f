/*
 * Computes and shows a present value from the amount, years and rate label passed in the intent
 * extras. A rate label equal to the ON2021 or ON2022 string selects the Ontario tiered calculation
 * with the matching rate set; any other label is parsed as a flat percentage. The presence of the
 * deferredYears extra switches from the immediate calculation to the deferred one. An optional
 * header_override extra replaces the header, and the Rule 53.09 blurb is filled in only for the
 * Ontario rates. Restart returns to the main screen.
 */
package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class PresentValueDisplayActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Optional extra that replaces the header chosen by the immediate or deferred branch.
     */
    static final String HEADER_OVERRIDE = "header_override";
    /**
     * Puts the blurb's bracketed rates on their own line.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.present_value_disp);

        // Extras must be present; the amount, years and rate are all read from them without a null
        // check.
        Bundle extras = getIntent().getExtras();

        // Bundle.getDouble returns 0.0 for a missing key.
        double annualDollarAmount = extras.getDouble(PresentValueCalculatorBase.BUNDLE_AMOUNT);

        double yearsToDisp = extras.getDouble(PresentValueCalculatorBase.BUNDLE_YEARS);

        // Compared to the Ontario resource labels by string equality, so it must match them
        // exactly.
        String rate = extras.getString(PresentValueCalculatorBase.BUNDLE_RATE);
        String ontario2021DiscountRate = getResources().getString(R.string.ON2021);
        String ontario2022DiscountRate = getResources().getString(R.string.ON2022);

        double presVal;

        /*
         * Piece together output String first part of display.
         */
        String msg;

        String formattedAnnualDollarAmountToDisp = Calc.moneyFormat(annualDollarAmount);
        String rateBlurb = null;
        String rateText;

        if (ontario2021DiscountRate.equals(rate)) {
            rateText = "the ON discount rate for 2021";
            // The Calc rates are fractions, so they are scaled by 100 for display; a rate of 0.015
            // prints as "1.5%".
            rateBlurb = String.format(Locale.US,
                    "Per Rule 53.09 %s(%.1f%% for the first 15 years, then %.1f%% after)", NEW_LINE,
                    100 * Calc.OnDiscountRate.YEAR_2021.rateTo15(), 100 * Calc.OnDiscountRate.YEAR_2021.rateAfter15());
        } else if (ontario2022DiscountRate.equals(rate)) {
            rateText = "the ON discount rate for 2022";
            rateBlurb = String.format(Locale.US,
                    "Per Rule 53.09 %s(%.1f%% for the first 15 years, then %.1f%% after)", NEW_LINE,
                    100 * Calc.OnDiscountRate.YEAR_2022.rateTo15(), 100 * Calc.OnDiscountRate.YEAR_2022.rateAfter15());
        } else {
            // Other labels appear verbatim in the sentence, and rateBlurb stays null, leaving the
            // blurb view empty.
            rateText = "a discount rate of " + rate;
        }

        // The literal equals BUNDLE_DEFERRED_YEARS.
        if (extras.containsKey("deferredYears")) {
            // deferred annuity calculation
            double deferredYears = extras.getDouble("deferredYears");

            double deferredPV;
            if (ontario2021DiscountRate.equals(rate)) {
                deferredPV = Calc.deferredPresentValueOntario(deferredYears, yearsToDisp,
                        annualDollarAmount, Calc.OnDiscountRate.YEAR_2021);
            } else if (ontario2022DiscountRate.equals(rate)) {
                deferredPV = Calc.deferredPresentValueOntario(deferredYears, yearsToDisp,
                        annualDollarAmount, Calc.OnDiscountRate.YEAR_2022);
            } else {
                // Takes the number before the first "%" as a percentage: "5.0%" gives "5.0" and r
                // = 0.05; a label with no "%" is parsed whole.
                String[] pct = rate.split("%");
                double r = Double.valueOf(pct[0]) / 100;

                deferredPV = Calc.deferredPresentValue(deferredYears, yearsToDisp, r,
                        annualDollarAmount);

            }
            String formattedDeferredPV = Calc.moneyFormat(deferredPV);

            // Plural suffixes depend on the raw values: 1 deferred year reads "1.00 year", and 2.5
            // payable years reads "2.50 years".
            msg = String
                    .format(Locale.US,
                            "The PV of $%s/yr (current dollars), paid monthly"
                                    + ", deferred %.2f year%s and payable for %.2f year%s using %s is $%s.",
                            formattedAnnualDollarAmountToDisp, deferredYears, (deferredYears == 1) ? ""
                                    : "s", yearsToDisp, (yearsToDisp != 1) ? "s" : "", rateText,
                            formattedDeferredPV);
            TextView presValMsgDisplay = (TextView) findViewById(R.id.present_value_disp_msg_textView);
            presValMsgDisplay.setText(msg);
            TextView header = (TextView) findViewById(R.id.pres_value_display_header_textView);
            header.setText(getString(R.string.present_value_deferred));

        } else {
            // immediate annuity calculation
            if (ontario2021DiscountRate.equals(rate)) {
                presVal = Calc.presentValueOntario(yearsToDisp, annualDollarAmount, Calc.OnDiscountRate.YEAR_2021);
            } else if (ontario2022DiscountRate.equals(rate)) {
                presVal = Calc.presentValueOntario(yearsToDisp, annualDollarAmount, Calc.OnDiscountRate.YEAR_2022);
            } else {
                String[] pct = rate.split("%");
                double r = Double.valueOf(pct[0]) / 100;

                presVal = Calc.presentValue(yearsToDisp, r, annualDollarAmount);
            }
            String formattedPresValToDisp = Calc.moneyFormat(presVal);
            msg = String.format(Locale.US, "The PV of $%s/yr, paid monthly, for %.2f year%s using %s is $%s.",
                    formattedAnnualDollarAmountToDisp, yearsToDisp,
                    (yearsToDisp != 1) ? "s" : "", rateText, formattedPresValToDisp);
            TextView presValMsgDisplay = (TextView) findViewById(R.id.present_value_disp_msg_textView);
            presValMsgDisplay.setText(msg);
            TextView header = (TextView) findViewById(R.id.pres_value_display_header_textView);
            header.setText(getString(R.string.present_value_immediate));
        }
        // This runs after either branch, so an override always wins over the default header.
        String header_override = extras.getString(HEADER_OVERRIDE);
        if (header_override != null) {
            ((TextView) findViewById(R.id.pres_value_display_header_textView))
                    .setText(header_override);
        }
        ((TextView) findViewById(R.id.present_value_disp_rate_blurb_textView))
                .setText(rateBlurb);

        Button restart_button = (Button) findViewById(R.id.restart_button);
        restart_button.setOnClickListener(this);

        Button contactButton = (Button) findViewById(R.id.contact_button);
        contactButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.restart_button:
            // With CLEAR_TOP, activities above an existing main screen in the task are closed, so
            // repeated restarts don't stack copies.
            Intent intent = new Intent(SlideRuleIntent.MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
            break;
        case R.id.contact_button:
        	startActivity(new Intent(SlideRuleIntent.CONTACT));
            break;
        }
    }

}
