/*
 * Reads a raw resource as text line by line and ends every line with '\n', whatever its original
 * line ending. An IOException returns an empty string instead. The reader is closed in the finally
 * block, and errors from closing it are ignored.
 */
package com.norrirex.android.sliderule;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {
	public static CharSequence readFile(Context context, int resId) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(context.getResources()
					.openRawResource(resId)));
			String line;
			StringBuilder buffer = new StringBuilder();
			while ((line = in.readLine()) != null) {
				buffer.append(line).append('\n');
			}
			// The StringBuilder itself is returned as the CharSequence, without converting it to a
			// String.
			return buffer;
		} catch (IOException e) {
			return "";
		} finally {
			closeStream(in);
		}
	}

	/**
	 * Closes the specified stream.
	 * 
	 * @param stream
	 *            The stream to close.
	 */
	private static void closeStream(BufferedReader stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// Ignore
			}
		}
	}
}
