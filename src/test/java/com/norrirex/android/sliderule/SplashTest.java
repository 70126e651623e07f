package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher entry: the splash hands on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherSplashOpensMainMenuAfterItsWait() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norrirex.android.sliderule");
        // The splash finishes, then starts MAIN, from its own thread: polls for that last step with a
        // bound that no load reaches, and measures from before the activity (and so its thread) began.
        long start = System.nanoTime();
        Activity splash = Screens.start(launcher).get();
        assertTrue(splash instanceof SplashActivity);
        while (shadowOf(splash).peekNextStartedActivity() == null && System.nanoTime() - start < 30000000000L) {
            Thread.sleep(50);
            Screens.idle();
        }
        long waitedMillis = (System.nanoTime() - start) / 1000000;
        Intent main = shadowOf(splash).peekNextStartedActivity();
        assertNotNull("nothing started", main);
        assertTrue("handed on after " + waitedMillis + " ms", waitedMillis >= 3000);
        assertTrue(splash.isFinishing());
        assertEquals(SlideRuleIntent.MAIN, main.getAction());

        Activity menu = Screens.follow(splash);
        assertTrue(menu instanceof SlideRuleActivity);
        assertNotNull(menu.findViewById(R.id.lifeExpButton));
    }
}
