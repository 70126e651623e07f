/*
 * Shared setup and input handling for the present-value calculator screens. Subclasses call the
 * init methods with their own view ids to wire up a years field, a currency field, a discount-rate
 * spinner and a calculate button, and they supply the help dialog and onClick. Choosing the
 * spinner's last entry opens the rate dialog. Dismissing that dialog with a value replaces the
 * last entry with "Other (x%)", and choosing any other entry puts "Other" back. The rate field
 * carries the chosen label between these handlers, and getRate strips the "Other (...)" wrapper.
 */
package com.norrirex.android.sliderule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PresentValueCalculatorBase extends BaseActivity implements
        View.OnClickListener,  AdapterView.OnItemSelectedListener {

    /**
     * Extras keys for the amount, years, rate label and deferred years; the display screen reads
     * the same values back.
     */
    public static final String BUNDLE_YEARS = "years";
    public static final String BUNDLE_RATE = "rate";
    public static final String BUNDLE_AMOUNT = "amount";
    public static final String BUNDLE_DEFERRED_YEARS = "deferredYears";
    protected static final String EMPTY_STRING = "";
    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    protected static final int DIALOG_RATE_ID = 0;
    private static final int HELP_DIALOG_ID = 1;
    protected Spinner discountSpinner;
	protected CurrencyTextWatcher currencyEditTextListener;
    protected EditText numYearsEditText;
    protected ArrayAdapter<String> adapter;
    /**
     * Label of the current spinner choice, or "Other (x%)" after a custom rate is entered; set by
     * onItemSelected and onDismiss.
     */
    protected String rate;
    protected EditText annualDollarAmountEditText;
    /**
     * If the launching intent carries a "num_years_pmt" double, prefills the given field via
     * String.valueOf, so 12 shows as "12.0"; with no extras or no key the field is left untouched.
     */
    protected void initNumYearsPayment(int numYears_id) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("num_years_pmt")) {
                double n = extras.getDouble("num_years_pmt");
                EditText numYrs_pmt_editText = (EditText) findViewById(numYears_id);
                numYrs_pmt_editText.setText(String.valueOf(n));
            }
        }
    }

    /**
     * Built once per activity by onCreateDialog and shown from the help menu item.
     */
    abstract protected Dialog createHelpDialog();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_menu, menu);
        return true;
    }
    
    /**
     * The help item opens the managed help dialog; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case R.id.help_menu:
    		showDialog(HELP_DIALOG_ID);
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * Ranges handed to DecimalValidator: the rate is a percentage in the dialog, and years apply
     * to the years field.
     */
    protected static final double RATE_MIN = -10.0;
	protected static final double RATE_MAX = 10.0;
	protected static final double YEARS_MIN = 0;
	protected static final double YEARS_MAX = 99.0;
    
	/**
	 * The list order is ON2021 (only while the device year is 2021 or earlier), then ON2022, then
	 * the array entries. The last entry of the list is the one that opens the rate dialog.
	 */
	protected void initDiscountSpinner(int spinnerId) {
		discountSpinner = (Spinner) findViewById(spinnerId);

        // rates to be used for discounting; the ON Rule 53.09 rates are put in front
		LinkedList<String> l = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.present_value_rates)));
		l.addFirst(getResources().getString(R.string.ON2022));
        if (Calendar.getInstance().get(Calendar.YEAR) <= 2021) {
            l.addFirst(getResources().getString(R.string.ON2021));
        }
		// The adapter's remove and add calls in onItemSelected and onDismiss change this list, so
		// it has to be a resizable list rather than the fixed-size Arrays.asList view.
		List<String> discountRates = new ArrayList<String>(l);

		// set entries of the "Rate" spinner to the rates shown in the array
		// resource
		adapter = new ArrayAdapter<String>(this, R.layout.spinner_text_view, discountRates);
		adapter.setDropDownViewResource(R.layout.spinner_text_view);

		discountSpinner.setAdapter(adapter);
		discountSpinner.setOnItemSelectedListener(this);
	}
    /**
     * Years input takes initial focus and is checked against the 0 to 99 range as the user types.
     */
    protected void initNumYearsEditText(int numYears_id) {
        // validate editText (years)
        numYearsEditText = (EditText) findViewById(numYears_id);
        numYearsEditText.requestFocus();
        DecimalValidator numYearsValidator = new DecimalValidator(YEARS_MIN, YEARS_MAX);
        numYearsEditText.addTextChangedListener(new DecimalRangeTextWatcher(numYearsEditText,
                numYearsValidator));
    }

    /**
     * One CurrencyTextWatcher serves as both the text and the focus listener; it is kept in a
     * field because isDollarAmountIsValid reads its parsed value.
     */
    protected void initAnnualDollarAmountEditText(int annualDollarAmount_id) {
        annualDollarAmountEditText = (EditText) findViewById(annualDollarAmount_id);
        currencyEditTextListener = new CurrencyTextWatcher(annualDollarAmountEditText);
        annualDollarAmountEditText.addTextChangedListener(currencyEditTextListener);
        annualDollarAmountEditText.setOnFocusChangeListener(currencyEditTextListener);
    }

    /**
     * Clicks go to this activity's onClick, which each subclass has to implement.
     */
    protected void initCalculateButton(int calculate_id) {
        ((Button) findViewById(calculate_id)).setOnClickListener(this);
    }
    /**
     * showDialog creates each managed dialog once and reuses it, so the listeners set in
     * createRateDialog stay attached across shows; unknown ids give null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DIALOG_RATE_ID:
            return createRateDialog();
        case HELP_DIALOG_ID:
            return createHelpDialog();
        }
        return null;
    }

	/**
	 * OK dismisses only when the rate is in range. Cancel and back both go through onCancel, and
	 * because cancel also dismisses, onDismiss then runs with an already-emptied field and falls
	 * into its else branch.
	 */
	protected Dialog createRateDialog() {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.rate_dialog);

		final EditText rateEditText = (EditText) dialog
				.findViewById(R.id.rate_editText);
		rateEditText.setHint(R.string.rate_hint);

        final DecimalValidator rateValidator = new DecimalValidator(RATE_MIN, RATE_MAX);
		rateEditText.addTextChangedListener(new DecimalRangeTextWatcher(
				rateEditText, rateValidator));

		// INFO: setup button listeners using anonymous OnClickListener
		// classes
		final Button okButton = (Button) dialog.findViewById(R.id.rate_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only dismiss when the entered rate is valid, otherwise
				// show the validation error
				String s = rateEditText.getText().toString();
				if (rateValidator.isValid(s)) {
					dialog.dismiss();
				} else {
					rateEditText.setError(rateValidator.errorMessage());
				}
			}
		});

		final Button cancelButton = (Button) dialog
				.findViewById(R.id.rate_cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}

		});

		// INFO: OnCancelListener responds to the case where the user hits the
		// 'back'
		// button instead of one of the 'OK','Cancel' dialog buttons
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Clearing here is what keeps the following onDismiss from turning the typed text
				// into a rate.
				rateEditText.setText(EMPTY_STRING);
				discountSpinner.setSelection(0);
				rateEditText.setError(null);
			}
		});

		// INFO: if OK is clicked with a valid rate, the dialog is dismissed.
		// While an error is displayed, OK does not dismiss; the dismiss
		// does not fire until the error is corrected or the dialog is
		// cancelled
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// only physically remove "other" from list if it had a non-
				// empty entry in the dialog EditText field
				if (!EMPTY_STRING
						.equals(rateEditText.getText().toString().trim())) {
					// Entering "5" gives 5.0, and the label becomes "Other (5.0%)"; "-2.50" gives
					// "Other (-2.5%)". Removing the last item and adding the new label keeps the
					// custom entry in last place, so picking it again reopens the dialog.
					rate = String.valueOf(Double.valueOf(rateEditText.getText()
							.toString()));
					String otherValue = adapter
							.getItem(adapter.getCount() - 1);
					adapter.remove(otherValue);
					rate = "Other (" + rate + "%)";
					adapter.add(rate);
				} else {
					// need to set the spinner back to the beginning of the list
					// if the dialog is dismissed without a valid value being
					// entered
					discountSpinner.setSelection(0);
				}
				// The field is reset so the reused dialog opens blank next time.
				rateEditText.setText(EMPTY_STRING);
				rateEditText.setError(null);
			}
		});
		return dialog;
	}

    /**
     * "Other (5.0%)" yields "5.0%"; preset labels that don't match the pattern come back
     * unchanged.
     */
    protected String getRate() {
        Pattern p = Pattern.compile("Other \\((.+)\\)");
        Matcher m = p.matcher(rate);
        if (m.matches()) {
            return m.group(1);
        }
        return rate;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long arg3) {
        // The raw label is stored even for the last entry; onDismiss overwrites it if a custom
        // rate is entered.
        rate = adapter.getItem(pos);
        if (pos == discountSpinner.getAdapter().getCount() - 1) {
            showDialog(DIALOG_RATE_ID);
        } else {
            // Choosing a preset entry throws away any earlier "Other (x%)" label and restores
            // plain "Other" in last place.
            String otherValue = adapter.getItem(adapter.getCount() - 1);
            adapter.remove(otherValue);
            adapter.add("Other");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    
    /**
     * Requires non-empty text and a non-zero parsed amount, so "0.00" is rejected.
     */
    protected boolean isDollarAmountIsValid() {
        return !EMPTY_STRING.equals(currencyEditTextListener.getString())
                && currencyEditTextListener.getDouble() != 0;
    }
}
