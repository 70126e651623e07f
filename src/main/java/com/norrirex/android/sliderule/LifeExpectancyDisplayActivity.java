/*
 * Shows the remaining life expectancy for the age and sex in the launching intent's extras, and
 * for ages up to Calc.MAX_AGE_MALE_AND_FEMALE_TO_65 also the expectancy before 65. The computed
 * years are kept in fields so the click handler can pass either one to the present value
 * calculator as the payment period, with a header naming which. Other buttons open the contact
 * screen or return to the main screen.
 */
package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class LifeExpectancyDisplayActivity extends BaseActivity implements View.OnClickListener  {
	private static final String NEW_LINE = System.getProperty("line.separator");
	public static final String NUM_YEARS_PMT = "num_years_pmt";
	private TextView message;
	private double expected;
	/**
	 * Stays 0.0 above the to-65 age limit, where the button that would send it is disabled.
	 */
	private double expectedBefore65;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Be sure base class  call is at TOP
    super.onCreate(savedInstanceState);
   
    setContentView(R.layout.life_exp_disp);
    
    //set display to life expectancy calculation
    Intent i=getIntent();
    Bundle b=i.getExtras();
    int age=b.getInt(LifeExpectancyCalculatorActivity.BUNDLE_AGE);
    boolean isMale=b.getBoolean(LifeExpectancyCalculatorActivity.BUNDLE_SEX_IS_MALE);
    message = (TextView) findViewById(R.id.life_exp_disp_msg_textView);
    expected=Calc.getLifeExpectancy(isMale, age);
    String gender=isMale?"male":"female";
    String m=null;
    if(age <= Calc.MAX_AGE_MALE_AND_FEMALE_TO_65) {
    	expectedBefore65=Calc.getLifeExpectancyTo65(isMale, age);
    	// "year" gets an "s" unless the value is exactly 1.0; the two line separators leave a
    	// blank line between the sentences.
    	m= String.format(Locale.US, "A %d year old %s is expected to live another %.1f year%s.%s%sL.E. before age 65 is %.1f year%s.",
    			age, gender,expected, expected!=1.0?"s":"", NEW_LINE,NEW_LINE, expectedBefore65, expectedBefore65!=1.0?"s":"");
    } else {
    	m= String.format(Locale.US, "A %d year old %s is expected to live another %.1f year%s.",
    			age, gender, expected, expected!=1.0?"s":"");
    }
    message.setText(m);
    // Header with sex and age
    TextView tv = (TextView) findViewById(R.id.life_exp_disp_header_textView);
  	String h = String.format(Locale.US, "%s > %s > %d Years of Age", getString(R.string.life_expectancy),isMale?"Male":"Female", age);
  	tv.setText(h);

    //Present for calculation buttons
	Button b1 = (Button)findViewById(R.id.life_exp_disp_calc_pres_Button);
    b1.setOnClickListener(this);
    b1 = (Button)findViewById(R.id.life_exp_disp_calc_pres_to_65_Button);
    // Only within the limit does the to-65 button get a listener; otherwise it is disabled with
    // greyed text and icon.
    if(age <= Calc.MAX_AGE_MALE_AND_FEMALE_TO_65) {
        b1.setOnClickListener(this);
        b1.setTextColor(this.getResources().getColor(R.color.button_enabled_text_color));
        b1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pres_val_icon,0,0,0);
    } else {
    	// disable this button if age >= 65
    	b1.setEnabled(false);
        b1.setTextColor(this.getResources().getColor(R.color.button_disabled_text_color));
        b1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pres_val_icon_disabled,0,0,0);
    }
    b1=(Button) findViewById(R.id.restart_button);
    b1.setOnClickListener(this);
    b1=(Button) findViewById(R.id.contact_button);
    b1.setOnClickListener(this);
}
	
	@Override
	public void onClick(View view) {
		int id=view.getId();
		switch (id) {
		case R.id.contact_button:
			Intent i = new Intent("com.norrirex.android.sliderule.intent.CONTACT");
			startActivity(i);
			break;
		case R.id.life_exp_disp_calc_pres_Button:
			Intent i1 = new Intent("com.norrirex.android.sliderule.intent.PRES_VALUE_CALC");
			Bundle b = new Bundle();
			// NUM_YEARS_PMT carries the years, and header_override replaces the calculator's
			// header text.
			b.putDouble(NUM_YEARS_PMT, expected);
			b.putString("header_override", getString(R.string.present_value_to_life_exp));
			i1.putExtras(b);
			startActivity(i1);
			break;
		case R.id.life_exp_disp_calc_pres_to_65_Button:
			Intent i2 = new Intent("com.norrirex.android.sliderule.intent.PRES_VALUE_CALC");
			Bundle b1 = new Bundle();
			b1.putDouble(NUM_YEARS_PMT, expectedBefore65);
			b1.putString("header_override", getString(R.string.present_value_to_65));
			i2.putExtras(b1);
			startActivity(i2);
				break;
		case R.id.restart_button:
			Intent i3 = new Intent("com.norrirex.android.sliderule.intent.MAIN");
			// With CLEAR_TOP, if the main screen is already in the task, the activities above it
			// are closed instead of a copy being stacked on top.
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(i3);
			break;
		}
  }
}
