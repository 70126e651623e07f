package com.norrirex.android.widget;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span that draws its text without an underline.
 */
public class NoUnderlineURLSpan extends URLSpan {
	public NoUnderlineURLSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// This runs after super, which sets the link colour and the underline, so the colour stays
		// and only the underline goes.
		ds.setUnderlineText(false);
	}

	/**
	 * Puts a NoUnderlineURLSpan in place of each URLSpan of the text, over the same range.
	 */
	public static void removeUnderlines(Spannable spannable) {
		for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
			int start = spannable.getSpanStart(span);
			int end = spannable.getSpanEnd(span);
			int flags = spannable.getSpanFlags(span);
			// The new span reuses the old start, end and flags, so the link covers the same text
			// and keeps the same span behaviour.
			spannable.removeSpan(span);
			spannable.setSpan(new NoUnderlineURLSpan(span.getURL()), start, end, flags);
		}
	}
}
