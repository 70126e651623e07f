/*
 * Shows the licence dialog until it is accepted. It returns at once if the stored accepted flag is
 * set, and otherwise shows the licence text from a raw resource. Accepting stores the flag and
 * dismisses the dialog, while refusing or cancelling finishes the given activity.
 */
package com.norrirex.android.sliderule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Shows the end user licence agreement until the user accepts it; refusing it closes the activity.
 */
public class Eula {
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	public static void showEulaRequireAcceptance(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA,
				Activity.MODE_PRIVATE);
		// The default of false means a first run, or cleared app data, shows the dialog.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Licence Agreement");
		builder.setMessage(Utils.readFile(activity, R.raw.eula));
		builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// commit writes the flag synchronously, so the check above sees it on the very
				// next call.
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		// Back counts as refusing.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.show();
	}
}
