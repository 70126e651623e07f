/*
 * Checks the main menu's licence dialog: that acceptance is remembered and that refusal closes the
 * menu. It also checks that the menu buttons reach their screens and that the expired-rates
 * warning is shown once across recreation.
 */
package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void eulaIsAskedUntilAccepted() throws Exception {
        // Each test starts with empty preferences, so the licence dialog is expected here.
        Activity menu = Screens.open(SlideRuleIntent.MAIN);
        // Dialogs are found by their positive button text, which reads "Accept" on the licence
        // dialog.
        AlertDialog eula = Screens.alertWithButton("Accept");
        assertNotNull(eula);
        assertTrue(shadowOf(eula).getMessage().toString().startsWith("End User Licence Agreement"));
        eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(eula.isShowing());
        assertFalse(menu.isFinishing());

        // The flag stored by Accept is read on this second opening, so no dialog appears.
        Screens.open(SlideRuleIntent.MAIN);
        assertNull(Screens.alertWithButton("Accept"));
    }

    @Test
    public void refusingEulaClosesMenu() throws Exception {
        Activity menu = Screens.open(SlideRuleIntent.MAIN);
        // The negative button is Refuse, which finishes the menu.
        Screens.alertWithButton("Accept").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        Activity menu = Screens.mainMenu();
        assertTrue(Screens.press(menu, R.id.lifeExpButton) instanceof LifeExpectancyCalculatorActivity);
        // The choice screen is kept so that its own buttons can be pressed below.
        Activity choice = Screens.press(menu, R.id.presValButton);
        assertTrue(choice instanceof PresentValueCalculatorChoiceActivity);
        assertTrue(Screens.press(menu, R.id.contact_button) instanceof ContactActivity);

        assertTrue(Screens.press(choice, R.id.present_value_choice_immediate_Button)
                instanceof PresentValueCalculatorActivity);
        assertTrue(Screens.press(choice, R.id.present_value_choice_deferred_Button)
                instanceof DeferredPresentValueCalculatorActivity);
    }

    @Test
    public void expiredRatesWarningShowsOnceAcrossRotation() throws Exception {
        ActivityController<? extends Activity> controller = Screens.start(new Intent(SlideRuleIntent.MAIN));
        // The warning is told apart from the licence dialog by its "OK" button.
        AlertDialog warning = Screens.alertWithButton("OK");
        assertNotNull(warning);
        assertTrue(shadowOf(warning).getMessage().toString().startsWith("The current rates may be expired."));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        // After recreation no OK dialog shows again, so its dismissal must carry through the
        // rebuild.
        controller.recreate();
        Screens.idle();
        assertEquals(null, Screens.alertWithButton("OK"));
    }
}
