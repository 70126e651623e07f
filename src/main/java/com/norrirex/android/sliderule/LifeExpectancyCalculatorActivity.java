/*
 * Lets the user pick a sex with two toggle-styled buttons and an age with a number picker, then
 * starts the life expectancy display with both. isMale holds the choice and
 * setMaleFemaleButtonState paints the buttons from it. Focus changes paint a preview and restore
 * the real choice on focus loss. Age and sex survive recreation, and the buttons are repainted
 * from the restored flag.
 */
package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norrirex.android.widget.NumberPicker;

public class LifeExpectancyCalculatorActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener  {
	private static final String AGE_KEY = "AGE_KEY";
	private static final String IS_MALE_KEY = "IS_MALE_KEY";
	public static final String BUNDLE_AGE = "age";
	public static final String BUNDLE_SEX_IS_MALE = "sex_is_male";
	
	/**
	 * Defaults until the user chooses or state is restored: male, age 40.
	 */
	private boolean isMale=true;
	private int age=40;
	private Button maleButton;
	private Button femaleButton;
	private NumberPicker agePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Be sure base class  call is at TOP
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.life_exp_calc);
    
    // Setup tabbed button row; use isMale variable to determine state of Male & Female selection
    maleButton = (Button)findViewById(R.id.male_button);
    maleButton.setOnClickListener(this);
    maleButton.setOnFocusChangeListener(this);
    femaleButton = (Button)findViewById(R.id.female_button);
    femaleButton.setOnClickListener(this);
    femaleButton.setOnFocusChangeListener(this);
    agePicker = (NumberPicker) findViewById(R.id.life_exp_age_numberPicker);
    agePicker.setRange(Calc.MIN_AGE_MALE_AND_FEMALE, Calc.MAX_AGE_MALE_AND_FEMALE);
    agePicker.setCurrent(age);
    
    Button b = (Button)findViewById(R.id.life_exp_calc_button);
    b.setOnClickListener(this);
    // When the male button gains focus, onFocusChange paints it selected, matching the default
    // isMale of true.
    maleButton.requestFocus();
  }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
    // age is otherwise only refreshed on calculate, so the picker is read before saving.
    age = agePicker.getCurrent();
    outState.putInt(AGE_KEY, age);
    outState.putBoolean(IS_MALE_KEY, isMale);
		super.onSaveInstanceState(outState);
	}
  
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		isMale = savedInstanceState.getBoolean(IS_MALE_KEY);
    setMaleFemaleButtonState(isMale);
    age = savedInstanceState.getInt(AGE_KEY);
    agePicker.setCurrent(age);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.male_button:
				isMale = true;
				setMaleFemaleButtonState(isMale);
				break;
			case R.id.female_button:
				isMale = false;
				setMaleFemaleButtonState(isMale);
				break;
			case R.id.life_exp_calc_button:
				// Calculate life expectancy and launch display
				agePicker.clearFocus();
				age = agePicker.getCurrent();
				Intent i = new Intent("com.norrirex.android.sliderule.intent.LIFE_EXP_DISP");
				Bundle b = new Bundle();
				// The display activity reads these through the same public BUNDLE_ keys.
				b.putInt(BUNDLE_AGE, age);
				b.putBoolean(BUNDLE_SEX_IS_MALE, isMale);
				i.putExtras(b);

				startActivity(i);
				break;
		}
  }

	private void setMaleFemaleButtonState(boolean isMale) {
		// Exactly one button looks selected: its side's selected background with enabled text
		// colour, the other with the unselected background and disabled colour.
		if (isMale) {
			femaleButton.setBackgroundResource(R.drawable.button_right_unselected);
			femaleButton.setTextColor(getResources().getColor(R.color.button_disabled_text_color));
			maleButton.setBackgroundResource(R.drawable.button_left_selected);
			maleButton.setTextColor(getResources().getColor(R.color.button_enabled_text_color));
		} else {
			femaleButton.setBackgroundResource(R.drawable.button_right_selected);
			femaleButton.setTextColor(getResources().getColor(R.color.button_enabled_text_color));
			maleButton.setBackgroundResource(R.drawable.button_left_unselected);
			maleButton.setTextColor(getResources().getColor(R.color.button_disabled_text_color));
		} 
	}

	public void onFocusChange(View view, boolean hasFocus) {
	  int id=view.getId();
		switch (id) {
			case R.id.male_button:
				// Focus previews a button as selected without changing isMale; losing focus
				// repaints from isMale, so tabbing through leaves the real choice shown.
				if (hasFocus) {
					setMaleFemaleButtonState(true);
				} else {
					setMaleFemaleButtonState(isMale);
				}
		    break;
			case R.id.female_button:
				if (hasFocus) {
		    	setMaleFemaleButtonState(false);
		    } else {
		      setMaleFemaleButtonState(isMale);
		    }
		}
	}
}
