/*
 * Checks the contact screen's version label and links. It also checks that screens pick their
 * window background by orientation, both at start and after a live rotation.
 */
package com.norrirex.android.sliderule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.norrirex.android.widget.NoUnderlineURLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ContactAndBackgroundTest {
    /**
     * Reads the resource id that the decor view's background drawable was created from, so
     * backgrounds are compared as drawable ids.
     */
    private static int background(Activity activity) {
        return shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId();
    }

    @Test
    public void contactShowsVersionAndLinksWithoutUnderline() throws Exception {
        Activity contact = Screens.open(SlideRuleIntent.CONTACT);
        assertEquals("1.0", ((TextView) contact.findViewById(R.id.versionTextView)).getText().toString());
        // Each of the three contact fields must carry exactly one link, and that link must be the
        // span drawn without an underline.
        for (int id : new int[] {R.id.contact_phone_number_textView, R.id.contact_email_textView, R.id.contact_url_textView}) {
            Spannable text = (Spannable) ((TextView) contact.findViewById(id)).getText();
            URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
            assertEquals(1, links.length);
            assertTrue(links[0] instanceof NoUnderlineURLSpan);
        }
        assertEquals(R.drawable.contact_background, background(contact));
    }

    @Test
    @Config(qualifiers = "land")
    public void screensStartedInLandscapeShowLandscapeBackground() throws Exception {
        // The land qualifier from Config applies before the activity starts, so these lines check
        // the background chosen at creation.
        assertEquals(R.drawable.background_landscape, background(Screens.open(SlideRuleIntent.PRES_VALUE_CHOICE)));
        assertEquals(R.drawable.contact_background_landscape, background(Screens.open(SlideRuleIntent.CONTACT)));
    }

    @Test
    public void rotationSwapsTheBackground() throws Exception {
        ActivityController<? extends Activity> controller = Screens.start(new Intent(SlideRuleIntent.LIFE_EXP_CALC));
        assertEquals(R.drawable.background, background(controller.get()));
        // "+land" adds landscape to the current qualifiers. controller.get() is read again after
        // the change, since the controller then holds the current instance.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Screens.idle();
        assertEquals(R.drawable.background_landscape, background(controller.get()));
    }
}
