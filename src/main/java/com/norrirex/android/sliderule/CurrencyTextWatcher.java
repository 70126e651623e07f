/*
 * Keeps an EditText formatted as US dollars while typing: each edit strips '$', ',' and '.', reads
 * the digits as cents and rewrites the field, storing the result in current so the re-entrant
 * onTextChanged fired by that setText is ignored. Input beyond fifteen digits is rolled back with
 * a toast; losing focus clears a zero value.
 */
package com.norrirex.android.sliderule;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyTextWatcher implements TextWatcher, View.OnFocusChangeListener {

	private EditText editText;
	private String current = "";



	public CurrencyTextWatcher(EditText editText) {
		super();
		if (editText == null) {
			throw new IllegalArgumentException("editText cannot be null");
		}
		this.editText = editText;
	}

	// Maximum number of digits (in cents) accepted in the field
	private static final int MAX_DIGITS = 15;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (!s.toString().equals(current)) {


			String cleanString = this.cleanString(s.toString());

			if (cleanString.length() > MAX_DIGITS) {
				editText.setText(current);
				editText.setSelection(current.length());

				Context context = editText.getContext();
				Toast toast = Toast.makeText(context, context.getString(R.string.field_full), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();

			} else {
				// If every digit is deleted, the empty string fails to parse and 0.0 stays, so the
				// field shows $0.00.
				double parsed = 0.0;

				try {
					parsed = Double.valueOf(cleanString);
				} catch (NumberFormatException e) {

				}



				// Example: digits 12345 parse to 12345.0, divided by 100 give 123.45, formatted as
				// $123.45.
				String formatted = NumberFormat.getCurrencyInstance(Locale.US).format((parsed / 100));

				current = formatted;
				editText.setText(formatted);
				editText.setSelection(formatted.length());

			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) { // lost focus - clear the field if the value is zero
			String cleanString = this.cleanString(editText.getText().toString());

			if ("".equals(cleanString) || Long.parseLong(cleanString) == 0) {
				current = "";
				editText.setText("");
			}
		}
	}

	public String getString() {
		return current;
	}

	public double getDouble() {

		// Only '$' and ',' are removed, keeping the decimal point; an empty current, as left by
		// focus loss, makes Double.valueOf throw NumberFormatException.
		String valueString = current.replaceAll("[$,]", "");

		return Double.valueOf(valueString);
	}


	/**
	 * @param s the text to clean
	 * @return if s is not null then returns the string with '$', ',' and '.' removed, otherwise returns null.
	 */
	public String cleanString(String s) {
		String retVal;
		if (s != null) {
			retVal = s.replaceAll("[$,.]", "");
		} else {
			retVal = null;
		}
		return retVal;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
