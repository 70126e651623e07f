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
        Activity splash = Screens.start(launcher).get();
        assertTrue(splash instanceof SplashActivity);

        Thread.sleep(2000);
        Screens.idle();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        Thread.sleep(1500);
        Screens.idle();
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(splash).peekNextStartedActivity();
        assertEquals(SlideRuleIntent.MAIN, main.getAction());

        Activity menu = Screens.follow(splash);
        assertTrue(menu instanceof SlideRuleActivity);
        assertNotNull(menu.findViewById(R.id.lifeExpButton));
    }
}
