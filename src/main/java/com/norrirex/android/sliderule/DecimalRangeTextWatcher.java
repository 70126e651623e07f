/*
 * Cuts a decimal entry to two places after each edit, strips a leading minus sign and lets partial
 * entries like "." or "0" through or else asks the DecimalValidator. Zero values become "0." with
 * the sign put back; other text the validator rejects is left as typed and the field gets its
 * error message.
 */
package com.norrirex.android.sliderule;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input text Validator class that validates using the specified DecimalValidator
 */
public class DecimalRangeTextWatcher implements TextWatcher {
    private static final String DOT_STR="."; //$NON-NLS-1$
    private static final String ZERO_DOT_STR="0."; //$NON-NLS-1$
    private static final String ZERO_DOT_ZERO_STR="0.0"; //$NON-NLS-1$
    private static final String ZERO_STR="0"; //$NON-NLS-1$
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
    private static final String ZERO_ZERO_STR="00"; //$NON-NLS-1$
	private final EditText editText;
    private DecimalValidator validator;

	public DecimalRangeTextWatcher(EditText editText, DecimalValidator validator) {
		if (editText == null) {
			throw new IllegalArgumentException("editText cannot be null"); //$NON-NLS-1$
		}
		if (validator == null) {
			throw new IllegalArgumentException("validator cannot be null"); //$NON-NLS-1$
		}
		this.editText = editText;
		this.validator = validator;
	}

	public void afterTextChanged(Editable s) {
		String text = s.toString();
		boolean textValueEqualZero = false;
		try {
			// The minus sign is still present here, so "-00" counts as zero; unparsable text such
			// as "" or "-" leaves false.
			textValueEqualZero = Double.valueOf(text).doubleValue() == 0.0;
		} catch (NumberFormatException e) {
		} //ignore
		
		int index = text.indexOf(DOT_STR);
		// For "1.234" the dot is at 1 and 1 < 5-3, so the text becomes "1.23"; setText fires this
		// watcher again, and the shorter text no longer meets the test.
		if ((index != -1) && (index < text.length()-3)) {
			text = text.substring(0, index+3);
			editText.setText(text);
			editText.setSelection(text.length());
		}
		
		String sign = EMPTY_STRING;
		if (text.startsWith("-")) { //$NON-NLS-1$
			sign = "-"; //$NON-NLS-1$
			text = text.substring(1);
		}
		if (".".equals(text) || ZERO_ZERO_STR.equals(text) || EMPTY_STRING.equals(text) || //$NON-NLS-1$
				ZERO_DOT_STR.equals(text) || ZERO_STR.equals(text) || ZERO_DOT_ZERO_STR.equals(text)
				|| validator.isValid(text)) { 
			// "." and zero values like "00" or "0.00" become "0.", e.g. "-00" gives "-0."; "0." is
			// excluded, so the nested call from setText leaves it unchanged.
			if ((!ZERO_DOT_STR.equals(text) && !ZERO_STR.equals(text) && !ZERO_DOT_ZERO_STR.equals(text) && textValueEqualZero) || DOT_STR.equals(text)){
				text = sign+ZERO_DOT_STR;
				editText.setText(text);
				editText.setSelection(text.length());
			}
		} else {
			editText.setError(validator.errorMessage());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
