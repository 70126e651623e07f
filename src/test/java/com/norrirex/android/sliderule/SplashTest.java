package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher entry: the splash hands on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherSplashOpensMainMenuAfterItsWait() throws Exception {
        // Measures the wait from before the activity (and so its thread) began.
        long start = System.nanoTime();
        // The wait is timed from before the activity started, since its timer starts with it.
        Activity splash = Screens.start(launcher()).get();
        assertTrue(splash instanceof SplashActivity);
        Intent main = awaitHandOn(splash);
        long waitedMillis = (System.nanoTime() - start) / 1000000;
        // At least 3000 ms must pass before MAIN is started.
        assertTrue("handed on after " + waitedMillis + " ms", waitedMillis >= 3000);
        assertTrue(splash.isFinishing());
        assertEquals(SlideRuleIntent.MAIN, main.getAction());

        Activity menu = Screens.follow(splash);
        assertTrue(menu instanceof SlideRuleActivity);
        assertNotNull(menu.findViewById(R.id.lifeExpButton));
    }

    @Test
    public void splashLeftDuringItsWaitHandsOnOnlyWhenShownAgainAndNeverAfterBack() throws Exception {
        ActivityController<? extends Activity> left = Screens.start(launcher());
        // Leaving the splash and waiting 4000 ms, past the 3000 ms wait, must start nothing while
        // the screen is hidden.
        left.pause().stop();
        Thread.sleep(4000);
        Screens.idle();
        assertNull("opened while the user was away", shadowOf(left.get()).peekNextStartedActivity());
        // Coming back to the screen is what lets it hand on.
        left.restart().resume();
        awaitHandOn(left.get());
        assertEquals(SlideRuleIntent.MAIN, shadowOf(left.get()).getNextStartedActivity().getAction());

        ActivityController<? extends Activity> closed = Screens.start(launcher());
        // Back and then destroy: the timer thread must end and nothing may start.
        closed.get().onBackPressed();
        closed.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The timer threads are found by their enclosing class, SplashActivity.
            if (thread.getClass().getEnclosingClass() == SplashActivity.class) {
                // Bounded at 30 s, so a stuck timer fails the test instead of hanging it.
                thread.join(30000);
                assertFalse("timer still running after destroy", thread.isAlive());
            }
        }
        Screens.idle();
        assertNull("opened after back", shadowOf(closed.get()).peekNextStartedActivity());
    }

    /** A new launcher intent each time: starting one sets its component, so it can't be shared. */
    private static Intent launcher() {
        // The package limits resolution to this app's launcher entry.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norrirex.android.sliderule");
    }

    /**
     * The splash finishes, then starts MAIN, from its own thread: polls for that last step with a
     * bound that no load reaches.
     */
    private static Intent awaitHandOn(Activity splash) throws Exception {
        long start = System.nanoTime();
        // 30000000000 ns is 30 s. Each 50 ms pass idles the main looper so the work the splash
        // posted can run.
        while (shadowOf(splash).peekNextStartedActivity() == null && System.nanoTime() - start < 30000000000L) {
            Thread.sleep(50);
            Screens.idle();
        }
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }
}
