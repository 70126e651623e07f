/*
 * Action strings that start each screen through implicit intents. Each one is the package name
 * plus ".intent." and a screen name, and it must match an activity's intent filter for
 * startActivity to find a target.
 */
package com.norrirex.android.sliderule;

public interface SlideRuleIntent {
	static final String MAIN = "com.norrirex.android.sliderule.intent.MAIN";
	static final String LIFE_EXP_CALC = "com.norrirex.android.sliderule.intent.LIFE_EXP_CALC";
	static final String PRES_VALUE_CALC = "com.norrirex.android.sliderule.intent.PRES_VALUE_CALC";
	static final String DEFERRED_PRES_VALUE_CALC = "com.norrirex.android.sliderule.intent.DEFERRED_PRES_VALUE_CALC";
	static final String PRES_VALUE_CHOICE = "com.norrirex.android.sliderule.intent.PRES_VALUE_CHOICE";
	static final String LIFE_EXP_DISP = "com.norrirex.android.sliderule.intent.LIFE_EXP_DISP";
	static final String PRES_VALUE_DISP = "com.norrirex.android.sliderule.intent.PRES_VALUE_DISP";
	static final String CONTACT = "com.norrirex.android.sliderule.intent.CONTACT";
}
