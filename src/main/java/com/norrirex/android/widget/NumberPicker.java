package com.norrirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Android's NumberPicker under the range and current-value names that the screens call.
 */
public class NumberPicker extends android.widget.NumberPicker {
	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both ends are inclusive, as the platform's minimum and maximum values are.
	 */
	public void setRange(int start, int end) {
		setMinValue(start);
		setMaxValue(end);
	}

	public void setCurrent(int current) {
		setValue(current);
	}

	public int getCurrent() {
		return getValue();
	}
}
