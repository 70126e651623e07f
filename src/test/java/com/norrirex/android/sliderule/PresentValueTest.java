/*
 * Drives the immediate and deferred present value screens. It covers amount and years fields that
 * reformat as keys arrive, and a discount rate spinner with an Ontario default and an "Other"
 * entry that opens a rate dialog. It also covers input errors that block the result screen, the
 * result messages and the help menu.
 */
package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PresentValueTest {
    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the immediate screen and types both fields a key at a time, so each key passes through
     * the fields' formatting.
     */
    private static Activity immediate(String years, String amount) throws Exception {
        Activity input = Screens.open(SlideRuleIntent.PRES_VALUE_CALC);
        Screens.type(field(input, R.id.present_value_calc_num_years_editText), years);
        Screens.type(field(input, R.id.present_value_calc_annual_dollar_amt_editText), amount);
        return input;
    }

    /** Picks "Other" and answers the rate dialog with the given button. */
    private static Spinner otherRate(Activity input, int spinnerId, String rate, int buttonId) {
        Spinner spinner = input.findViewById(spinnerId);
        // The last entry is Other, and choosing it opens the rate dialog once the main looper
        // runs.
        spinner.setSelection(spinner.getCount() - 1);
        Screens.idle();
        // The latest dialog is the rate dialog just opened. The rate is typed in and the given
        // button, OK or cancel, is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.type((EditText) dialog.findViewById(R.id.rate_editText), rate);
        dialog.findViewById(buttonId).performClick();
        Screens.idle();
        return spinner;
    }

    @Test
    public void immediateOntarioRate() throws Exception {
        Activity input = immediate("10", "1200000");
        Spinner spinner = input.findViewById(R.id.present_value_calc_discount_rate_spinner);
        // The Ontario 2022 rate is the first and default entry.
        assertEquals("ON 2022", spinner.getItemAtPosition(0));
        assertEquals("Other", spinner.getItemAtPosition(spinner.getCount() - 1));
        // Typed digits fill from the cents: 1200000 becomes $12,000.00.
        assertEquals("$12,000.00", field(input, R.id.present_value_calc_annual_dollar_amt_editText).getText().toString());

        Activity result = Screens.press(input, R.id.present_value_calc_button);
        // Ten years lie wholly in the 0% part of the Ontario rate, so the value is 10 × 12000 =
        // 120000.
        assertEquals("The PV of $12,000.00/yr, paid monthly, for 10.00 years using the ON discount rate for 2022 is $120,000.00.",
                text(result, R.id.present_value_disp_msg_textView));
        assertEquals("Per Rule 53.09 " + System.lineSeparator() + "(0.0% for the first 15 years, then 2.5% after)",
                text(result, R.id.present_value_disp_rate_blurb_textView));
        assertEquals("Present Value (Immediate)", text(result, R.id.pres_value_display_header_textView));

        // press follows the next started intent, so each button is checked from the same result
        // screen.
        assertTrue(Screens.press(result, R.id.contact_button) instanceof ContactActivity);
        assertTrue(Screens.press(result, R.id.restart_button) instanceof SlideRuleActivity);
    }

    @Test
    public void customRateIsUsedForThePresentValue() throws Exception {
        Activity input = immediate("10", "1200000");
        // 5 is typed as a percentage, and the Other entry's label then shows it.
        Spinner spinner = otherRate(input, R.id.present_value_calc_discount_rate_spinner, "5", R.id.rate_ok_button);
        assertEquals("Other (5.0%)", spinner.getSelectedItem());

        Activity result = Screens.press(input, R.id.present_value_calc_button);
        // The expected amount is computed by Calc at 5% rather than written out, and a custom rate
        // shows no blurb.
        assertEquals("The PV of $12,000.00/yr, paid monthly, for 10.00 years using a discount rate of 5.0% is $"
                + Calc.moneyFormat(Calc.presentValue(10, 0.05, 12000)) + ".", text(result, R.id.present_value_disp_msg_textView));
        assertEquals("", text(result, R.id.present_value_disp_rate_blurb_textView));
    }

    @Test
    public void cancelledRateDialogReturnsSpinnerToFirstEntry() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.DEFERRED_PRES_VALUE_CALC);
        // Cancel sends the spinner back to the first entry and leaves the Other label unchanged.
        Spinner spinner = otherRate(input, R.id.deferred_pres_val_calc_discount_rate_spinner, "5", R.id.rate_cancel_button);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("Other", spinner.getItemAtPosition(spinner.getCount() - 1));
    }

    @Test
    public void outOfRangeCustomRateKeepsDialogOpen() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.PRES_VALUE_CALC);
        // 12 is out of range, so OK leaves the dialog open with an error on its field.
        otherRate(input, R.id.present_value_calc_discount_rate_spinner, "12", R.id.rate_ok_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enter a payment duration between -10 and 10.",
                ((EditText) dialog.findViewById(R.id.rate_editText)).getError().toString());
    }

    @Test
    public void deferredOntarioRate() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.DEFERRED_PRES_VALUE_CALC);
        Screens.type(field(input, R.id.deferred_pres_val_calc_num_years_deferral_editText), "10");
        Screens.type(field(input, R.id.deferred_pres_val_calc_num_years_payments_editText), "20");
        Screens.type(field(input, R.id.deferred_pres_val_calc_current_annual_dollar_amount_editText), "1200000");
        Activity result = Screens.press(input, R.id.deferred_pres_val_calc_button);
        // The expected amount comes from the Ontario deferred formula for 10 years deferred and 20
        // paid on 12000 a year.
        assertEquals("The PV of $12,000.00/yr (current dollars), paid monthly, deferred 10.00 years and payable for 20.00 years"
                + " using the ON discount rate for 2022 is $"
                + Calc.moneyFormat(Calc.deferredPresentValueOntario(10, 20, 12000, Calc.OnDiscountRate.YEAR_2022)) + ".",
                text(result, R.id.present_value_disp_msg_textView));
        assertEquals("Present Value (Deferred)", text(result, R.id.pres_value_display_header_textView));
    }

    @Test
    public void immediateInputErrors() throws Exception {
        // 120 years is past the 99 limit, so the error sits on the years field and no result
        // screen is started.
        Activity input = immediate("120", "1200000");
        Screens.click(input, R.id.present_value_calc_button);
        assertEquals("Enter a payment duration between 0 and 99 years.",
                field(input, R.id.present_value_calc_num_years_editText).getError().toString());
        assertNull(shadowOf(input).getNextStartedActivity());

        // An empty amount is refused in the same way.
        input = immediate("10", "");
        Screens.click(input, R.id.present_value_calc_button);
        assertEquals("Enter the annual amount.",
                field(input, R.id.present_value_calc_annual_dollar_amt_editText).getError().toString());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void deferredInputErrors() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.DEFERRED_PRES_VALUE_CALC);
        EditText deferral = field(input, R.id.deferred_pres_val_calc_num_years_deferral_editText);
        EditText payments = field(input, R.id.deferred_pres_val_calc_num_years_payments_editText);
        Screens.type(payments, "20");
        Screens.type(field(input, R.id.deferred_pres_val_calc_current_annual_dollar_amount_editText), "100");
        // Deferral is left empty, so its field gets the first error.
        Screens.click(input, R.id.deferred_pres_val_calc_button);
        assertEquals("Enter the years of deferral.", deferral.getError().toString());

        // 80 deferred plus 20 paid makes 100, which is past 99, and that error is put on the
        // payments field.
        Screens.type(deferral, "80");
        Screens.click(input, R.id.deferred_pres_val_calc_button);
        assertEquals("Deferral plus payment years must be between 0 and 99.", payments.getError().toString());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void helpShowsEachScreensText() throws Exception {
        // Each screen's help menu item opens an alert whose text starts with that screen's
        // heading.
        Activity input = Screens.open(SlideRuleIntent.PRES_VALUE_CALC);
        assertTrue(shadowOf(input).clickMenuItem(R.id.help_menu));
        Screens.idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Immediate present value\n"));

        input = Screens.open(SlideRuleIntent.DEFERRED_PRES_VALUE_CALC);
        assertTrue(shadowOf(input).clickMenuItem(R.id.help_menu));
        Screens.idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Deferred present value\n"));
    }

    @Test
    public void amountPastFifteenDigitsKeepsOldText() throws Exception {
        // Fifteen digits fill the field: 123456789012345 cents shows as $1,234,567,890,123.45. A
        // sixteenth key is refused with a toast and the text is kept.
        Activity input = immediate("10", "123456789012345");
        EditText amount = field(input, R.id.present_value_calc_annual_dollar_amt_editText);
        assertEquals("$1,234,567,890,123.45", amount.getText().toString());
        Screens.type(amount, "6");
        assertEquals("$1,234,567,890,123.45", amount.getText().toString());
        assertEquals("The field is full.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroAmountIsClearedOnLeavingTheField() throws Exception {
        // "00" shows as $0.00. Calling the focus listener with false acts as leaving the field,
        // which clears a zero amount.
        Activity input = immediate("10", "00");
        EditText amount = field(input, R.id.present_value_calc_annual_dollar_amt_editText);
        assertEquals("$0.00", amount.getText().toString());
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        assertEquals("", amount.getText().toString());

        // After the clear, typing 5 gives $0.05, and a non-zero amount stays when the field is
        // left.
        Screens.type(amount, "5");
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        assertEquals("$0.05", amount.getText().toString());
    }

    @Test
    public void yearsFieldKeepsTwoDecimalsAndZeroForms() throws Exception {
        Activity input = Screens.open(SlideRuleIntent.PRES_VALUE_CALC);
        EditText years = field(input, R.id.present_value_calc_num_years_editText);
        // Only two decimals are kept, and the value is in range, so no error is set.
        Screens.type(years, "1.234");
        assertEquals("1.23", years.getText().toString());
        assertNull(years.getError());

        // Text set directly also passes through the formatting: a lone point becomes "0.", "00"
        // becomes "0.", and "0.0" is kept.
        years.setText("");
        Screens.type(years, ".");
        assertEquals("0.", years.getText().toString());
        years.setText("00");
        assertEquals("0.", years.getText().toString());
        years.setText("0.0");
        assertEquals("0.0", years.getText().toString());

        // 100 is past 99, so the field shows an error at once but keeps the text.
        years.setText("100");
        assertEquals("Enter a payment duration between 0 and 99.", years.getError().toString());
        assertFalse(years.getText().toString().isEmpty());
    }
}
