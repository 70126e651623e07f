/*
 * Collects a payment period, a discount rate and an annual dollar amount and starts the present
 * value display. When opened with a header_override extra, as the life expectancy display does,
 * that text replaces the header and is forwarded to the display. On calculate the years field is
 * checked first, then the dollar amount, and the first failure is marked and focused.
 */
package com.norrirex.android.sliderule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class PresentValueCalculatorActivity extends PresentValueCalculatorBase  {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	// Be sure base class  call is at TOP
    super.onCreate(savedInstanceState);
    setContentView(R.layout.present_value_calc);
    
    initNumYearsPayment(R.id.present_value_calc_num_years_editText);
    initDiscountSpinner(R.id.present_value_calc_discount_rate_spinner );
    // Same field id as the payment setup above.
    initNumYearsEditText(R.id.present_value_calc_num_years_editText);
    initAnnualDollarAmountEditText(R.id.present_value_calc_annual_dollar_amt_editText);
    initCalculateButton(R.id.present_value_calc_button);
     
    Intent i=getIntent();
    Bundle b = i.getExtras();
    // Extras may be absent, so a null bundle means no override.
    String headerOverride=b==null?null:  b.getString("header_override");
    if(headerOverride!= null) {
    	TextView tv=(TextView)findViewById(R.id.present_value_calc_header);
    	tv.setText(headerOverride);
    }
  }

	@Override
	public void onClick(View view) {
		int id=view.getId();
		switch (id) {
		case R.id.present_value_calc_button:
			// The YEARS_MIN to YEARS_MAX range check is inherited unchanged; only the error
			// message is specific to this screen.
			DecimalValidator validator = new DecimalValidator(YEARS_MIN, YEARS_MAX) {

				@Override
				public String errorMessage() {
					return PresentValueCalculatorActivity.this.getString(R.string.pv_immediate_payment_out_of_range);
				}
			};
			if (!validator.isValid(numYearsEditText.getText().toString())) {
	    		numYearsEditText.setError(validator.errorMessage());
	    		numYearsEditText.requestFocus();
			} else if (!isDollarAmountIsValid()) {
	    		annualDollarAmountEditText.setError(this.getString(R.string.pv_immediate_missing_dollar_amount));
	    		annualDollarAmountEditText.requestFocus();
			} else {
				double numYears = Double.valueOf(numYearsEditText.getText().toString().trim());
				double annualDollarAmount = currencyEditTextListener.getDouble();
				String discountRate = getRate();

				Intent i = new Intent("com.norrirex.android.sliderule.intent.PRES_VALUE_DISP");
				Bundle b = new Bundle();
				b.putDouble("years", numYears);
				b.putDouble("amount", annualDollarAmount);
				b.putString("rate", discountRate);
    			Bundle b1=getIntent().getExtras(); // grab info passed in from calling function
    			if(b1 != null) {
    				// Forwarded whenever the launching intent had extras, even if it carried no
    				// header_override key.
    				b.putString("header_override", b1.getString("header_override"));
    			}
				i.putExtras(b);
				startActivity(i);
			}
		}
  }

	@Override
	protected Dialog createHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Utils.readFile(this, R.raw.help_immediate));
        builder.setPositiveButton("OK", null);
        return builder.create();

	}
}
