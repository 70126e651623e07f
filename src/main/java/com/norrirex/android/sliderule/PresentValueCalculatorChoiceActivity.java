/*
 * Menu screen that offers the immediate or the deferred present-value calculator. Each button's
 * click goes through onClick, which starts the matching screen by its SlideRuleIntent action
 * string.
 */
package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PresentValueCalculatorChoiceActivity extends BaseActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.present_value_choice);

        Button presValChoice_immediate_button = (Button) findViewById(R.id.present_value_choice_immediate_Button);
        presValChoice_immediate_button.setOnClickListener(this);

        Button presValChoice_deferred_button = (Button) findViewById(R.id.present_value_choice_deferred_Button);
        presValChoice_deferred_button.setOnClickListener(this);

    }

    /**
     * Screens are started by implicit action strings; a view id that matches no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.present_value_choice_immediate_Button:
        	startActivity(new Intent(SlideRuleIntent.PRES_VALUE_CALC));
            break;
        case R.id.present_value_choice_deferred_Button:                
        	startActivity(new Intent(SlideRuleIntent.DEFERRED_PRES_VALUE_CALC));
            break;
        case R.id.contact_button:
        	startActivity(new Intent(SlideRuleIntent.CONTACT));
            break;
        }
    }
}
