/*
 * Main menu screen. It shows the EULA on create, sends three buttons to their screens, and on
 * resume shows a warning once the calendar year is past rateValidYear. updateMsgDisplayed limits
 * the warning to once per instance. Both fields are saved and restored through the instance-state
 * bundle, so a rotation doesn't repeat the warning, while a fresh launch starts from the defaults
 * and can warn again.
 */
package com.norrirex.android.sliderule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

public class SlideRuleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Save the year that the last set of rates were published so that user can
	 * be prompted to update the app
	 */
	public static final int DEFAULT_RATE_VALID_YEAR = 2022;
	/**
	 * Keys under which onSaveInstanceState stores both fields; onRestoreInstanceState reads them
	 * back together.
	 */
	private static final String RATE_VALID_YEAR_KEY = "RATE_VALID_YEAR_KEY";
	private static final String UPDATE_MSG_DISPLAYED_KEY = "UPDATE_MSG_DISPLAYED_KEY";

	private static final int DIALOG_UPDATE_ID = 0;

	/**
	 * Set once the update warning has been shown, so later resumes skip it.
	 */
	private boolean updateMsgDisplayed = false;
	private int rateValidYear = DEFAULT_RATE_VALID_YEAR;

	public int getRateValidYear() {
		return rateValidYear;
	}

	public void setRateValidYear(int rateValidYear) {
		this.rateValidYear = rateValidYear;
	}

	public boolean isUpdateMsgDisplayed() {
		return updateMsgDisplayed;
	}

	public void setUpdateMsgDisplayed(boolean msgDisplayed) {
		this.updateMsgDisplayed = msgDisplayed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Eula.showEulaRequireAcceptance(this);

		Button lifeExpButton = (Button) findViewById(R.id.lifeExpButton);
		lifeExpButton.setOnClickListener(this);

		Button presValButton = (Button) findViewById(R.id.presValButton);
		presValButton.setOnClickListener(this);

		Button contactButton = (Button) findViewById(R.id.contact_button);
		contactButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(RATE_VALID_YEAR_KEY, rateValidYear);
		outState.putBoolean(UPDATE_MSG_DISPLAYED_KEY, updateMsgDisplayed);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		rateValidYear = savedInstanceState.getInt(RATE_VALID_YEAR_KEY);
		updateMsgDisplayed = savedInstanceState
				.getBoolean(UPDATE_MSG_DISPLAYED_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Warn users if the app might need to be updated
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		// With rateValidYear 2022, a device year of 2023 shows the dialog on the first resume
		// only, and a year of 2022 shows nothing.
		if (!updateMsgDisplayed && currentYear > rateValidYear) {
			// pop a dialog warning that app may not contain current rates
			showDialog(DIALOG_UPDATE_ID);
			updateMsgDisplayed = true;
		}
	}

	/**
	 * Only the update id builds a dialog; the OK button has no listener, so a tap just closes it.
	 * Other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == DIALOG_UPDATE_ID) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The current rates may be expired. "
					+ "Please check the Market for an app update.");
			builder.setPositiveButton("OK", null);
			dialog = builder.create();
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lifeExpButton:
            startActivity(new Intent(SlideRuleIntent.LIFE_EXP_CALC));
			break;
		case R.id.presValButton:
			startActivity(new Intent(SlideRuleIntent.PRES_VALUE_CHOICE));
			break;
		case R.id.contact_button:
            startActivity(new Intent(SlideRuleIntent.CONTACT));
			break;
		default:
            break;
		}
	}
}
