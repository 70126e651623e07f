/*
 * Collects a deferral period, a payment period, a discount rate and an annual dollar amount, and
 * starts the present value display with them. The two year fields share one validator that judges
 * them as a pair, so each edit in either field rechecks both through DecimalRangeTextWatcher. On
 * calculate, allFieldsValid runs its checks in a fixed order, marks the first failing field, and
 * the intent goes out only when every check passes.
 */
package com.norrirex.android.sliderule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class DeferredPresentValueCalculatorActivity extends PresentValueCalculatorBase  {

	protected EditText numYearsDeferredEditText;
	private static final String EMPTY_STRING = "";
	private static final int INVALID=(-1);
	
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	// Be sure base class  call is at TOP
    super.onCreate(savedInstanceState);
    setContentView(R.layout.deferred_present_value_calc);
    
    initNumYearsPayment(R.id.deferred_pres_val_calc_num_years_payments_editText);
    initDiscountSpinner(R.id.deferred_pres_val_calc_discount_rate_spinner );
    initAnnualDollarAmountEditText(R.id.deferred_pres_val_calc_current_annual_dollar_amount_editText);
    initCalculateButton(R.id.deferred_pres_val_calc_button);
    initNumYearsEditTexts(R.id.deferred_pres_val_calc_num_years_deferral_editText, R.id.deferred_pres_val_calc_num_years_payments_editText);
  }
  
	/**
	 * Single-field setup: the years field takes initial focus and its watcher checks it alone
	 * against the given validator.
	 */
	protected void initNumYearsEditText(int resourceId, DecimalValidator validator) {
		//Default focus; Note, this will display a blinking cursor here, 
		//we may need to replace this with setError based approach to manage focus
		numYearsEditText = (EditText)findViewById(resourceId);
		numYearsEditText.requestFocus();

		numYearsEditText.addTextChangedListener(new DecimalRangeTextWatcher(numYearsEditText, validator));
	}
	
	protected void initNumYearsEditTexts(int resourceIdDeferred, int resourceIdNormal) {
		//Default focus; Note, this will display a blinking cursor here, 
		//we may need to replace this with setError based approach to manage focus
		numYearsDeferredEditText = (EditText)findViewById(resourceIdDeferred);
		numYearsDeferredEditText.requestFocus();				
		numYearsEditText = (EditText)findViewById(resourceIdNormal);

		// The validator ignores its text argument and reads both fields: an empty field without
		// focus counts as 0.0, while the focused field must parse. It fails if either period is
		// below YEARS_MIN or their sum exceeds YEARS_MAX, e.g. 10 deferred plus 25 of payments is
		// checked as 35.
		DecimalValidator validator = new DecimalValidator(YEARS_MIN, YEARS_MAX) {

			@Override
			public boolean isValid(String text) {
				try {
					String numYearsDeferred = numYearsDeferredEditText.getText().toString();
					String numYears = numYearsEditText.getText().toString();
					double numYearsDeferredDouble = numYearsDeferredEditText.hasFocus()||!EMPTY_STRING.equals(numYearsDeferred.trim())?Double.valueOf(numYearsDeferred):0.0;
					double numYearsDouble = numYearsEditText.hasFocus()||!EMPTY_STRING.equals(numYears.trim())?Double.valueOf(numYears):0.0;
					if ((numYearsDeferredDouble+numYearsDouble > YEARS_MAX) || (numYearsDeferredDouble < YEARS_MIN) || (numYearsDouble < YEARS_MIN)) {
						return false;
					}
					return true;
				} catch (NumberFormatException e) {} //ignore

				return false;
			}

			@Override
			public String errorMessage() {
				// An empty deferral field is reported as missing even when the edit was in the
				// payment field; any other failure is reported as out of range.
				if (EMPTY_STRING.equals(numYearsDeferredEditText.getText().toString().trim())) {
					return DeferredPresentValueCalculatorActivity.this.getString(R.string.pv_deferred_missing_deferral);
				} else {
					return DeferredPresentValueCalculatorActivity.this.getString(R.string.pv_deferred_deferral_plus_payment_out_of_range);
				}
			}
		};
		
		
		// Because both watchers share this validator, an edit in one field can be flagged for a
		// value held in the other.
		numYearsDeferredEditText.addTextChangedListener(new DecimalRangeTextWatcher(numYearsDeferredEditText,  validator));
		numYearsEditText.addTextChangedListener(new DecimalRangeTextWatcher(numYearsEditText, validator));
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.deferred_pres_val_calc_button:
			if (allFieldsValid()) {
				double numYears = Double.valueOf(numYearsEditText.getText().toString());
				double numYearsDeferred = Double.valueOf(numYearsDeferredEditText.getText().toString());
				double annualDollarAmount = currencyEditTextListener.getDouble();
				String discountRate = getRate();

				Intent intent = new Intent("com.norrirex.android.sliderule.intent.PRES_VALUE_DISP");
				// The display reads these under the keys years, deferredYears, amount and rate.
				Bundle b = new Bundle();
				b.putDouble("years", numYears);
				b.putDouble("deferredYears", numYearsDeferred);
				b.putDouble("amount", annualDollarAmount);
				b.putString("rate", discountRate);
				intent.putExtras(b);
				
				startActivity(intent);
			}
		}
  }

	private boolean allFieldsValid() {
		// INVALID (-1) is kept when the text does not parse; the payments branch tests for it
		// directly.
		double numYearsDeferredDouble= INVALID;
		try {
			numYearsDeferredDouble = Double.valueOf(numYearsDeferredEditText.getText().toString());
		} catch (NumberFormatException e) {}
		
		double numYearsDouble= INVALID;
		try {
			numYearsDouble = Double.valueOf(numYearsEditText.getText().toString());
		} catch (NumberFormatException e) {}
		
		// Only the first failure is reported: missing deferral, missing payments, deferral out of
		// range, payments unparsable or below YEARS_MIN or pushing the sum past YEARS_MAX, then
		// the dollar amount. Each failure sets an error on one field and moves focus there.
		if (EMPTY_STRING.equals(numYearsDeferredEditText.getText().toString().trim())) {
			numYearsDeferredEditText.setError(this.getString(R.string.pv_deferred_missing_deferral));
			numYearsDeferredEditText.requestFocus();
		} else if (EMPTY_STRING.equals(numYearsEditText.getText().toString().trim())) {
			numYearsEditText.setError(this.getString(R.string.pv_deferred_missing_payment));
			numYearsEditText.requestFocus();
		} else if ((numYearsDeferredDouble < YEARS_MIN) || (numYearsDeferredDouble > YEARS_MAX)) {
			numYearsDeferredEditText.setError(this.getString(R.string.pv_deferred_deferral_plus_payment_out_of_range));
			numYearsDeferredEditText.requestFocus();
		} else if (numYearsDouble == INVALID || (numYearsDouble < YEARS_MIN) || (numYearsDouble+numYearsDeferredDouble > YEARS_MAX)) {
			numYearsEditText.setError(this.getString(R.string.pv_deferred_deferral_plus_payment_out_of_range));
			numYearsEditText.requestFocus();
		} else if (!isDollarAmountIsValid()) {
			annualDollarAmountEditText.setError(this.getString(R.string.pv_deferred_missing_dollar_amount));
			annualDollarAmountEditText.requestFocus();
			// Both year fields passed, so their errors are cleared; the dollar field keeps its new
			// error.
			numYearsDeferredEditText.setError(null);
            numYearsEditText.setError(null);
		} else {
			// All three errors are cleared only here, on the single path that returns true.
			numYearsDeferredEditText.setError(null);
    		numYearsEditText.setError(null);
    		annualDollarAmountEditText.setError(null);
    		return true;
		}
		return false;
	}
	
	@Override
	protected Dialog createHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The help text is read from a raw resource; OK has no listener and just dismisses the
        // dialog.
        builder.setMessage(Utils.readFile(this, R.raw.help_deferred));
        builder.setPositiveButton("OK", null);
        return builder.create();
	}
}
