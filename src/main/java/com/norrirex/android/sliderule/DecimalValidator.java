package com.norrirex.android.sliderule;

import java.util.Locale;

/**
 * This class is used as a callback by DecimalRangeTextWatcher to validate the user input when entered
 * on screen interactively
 * Errors are only displayed interactively onscreen by DecimalRangeTextWatcher if this fails at that time
*/
public class DecimalValidator {
    private double min;
    private double max;

	public DecimalValidator(double min, double max) {
		this.min = min;
        this.max = max;
	}
	
	/**
	 * Range is inclusive at both ends; unparsable text, such as a lone "-", is invalid.
	 */
	public boolean isValid(String text) {
		try {
			double num = Double.valueOf(text);
			if ((num < min) || (num > max)) {
                return false;
			}
            return true;
		} catch (NumberFormatException e) { //handles '-' etc;
		}
		return false;
	}
	
	public String errorMessage() {
		// Bounds are cast to int, so fractional limits show truncated.
		return String.format(Locale.US, "Enter a payment duration between %d and %d.", (int)min, (int)max);
	}
}
