package com.norrirex.android.sliderule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts screens as Android does, by resolving their intents through the manifest, and acts on
 * them as a user would.
 */
final class Screens {
    private Screens() {
    }

    /**
     * Resolving through the package manager means a missing intent filter fails here instead of
     * the screen being built directly.
     */
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume; idle then runs work it
        // posted, such as dialogs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static Activity open(String action) throws Exception {
        return start(new Intent(action)).get();
    }

    /** Starts the intent that the activity started last. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each started intent can be followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return start(next).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One character per append, so text watchers see each keystroke as typing would give them.
     */
    static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button and starts the screen that the click opened. */
    static Activity press(Activity activity, int id) throws Exception {
        click(activity, id);
        // Fails with "nothing started" if the click opened no screen.
        return follow(activity);
    }

    /** The shown dialog whose positive button reads the given text, or null. */
    static AlertDialog alertWithButton(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so dismissed ones are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && text.contentEquals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Opens the main menu, accepting the licence agreement if it is asked for. */
    static Activity mainMenu() throws Exception {
        Activity menu = open(SlideRuleIntent.MAIN);
        AlertDialog eula = alertWithButton("Accept");
        if (eula != null) {
            eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        return menu;
    }
}
