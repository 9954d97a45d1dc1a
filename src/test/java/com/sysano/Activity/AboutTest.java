/*
 * Robolectric tests of the About screen. Each action is tapped, and the intent it started is read
 * back from the activity's shadow. The test then checks that screen's website text against the
 * address VisitUs opens by itself, and checks that VisitUs finishes at once.
 */
package com.sysano.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.sysano.parthibankanavu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About screen's actions and the Visit Us tile. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static final String WEBSITE = "https://www.studio.example";

    /**
     * Returns the intent started by this click; if the click started nothing it returns null, and
     * the caller's next call on it fails.
     */
    private static Intent click(AboutUs about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutActionsSendTheirIntentsAndBackCloses() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();

        Intent rate = click(about, R.id.rateAppImg);
        assertEquals("market://details?id=com.example.parthibankanavu", rate.getDataString());

        // Share and mail are sent through a chooser, so the intent under test is the one inside
        // EXTRA_INTENT.
        Intent share = click(about, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the first string, a blank line, the second string, then a trailing
        // newline.
        assertEquals(about.getString(R.string.facebooktxt1) + "\n\n" + about.getString(R.string.facebooktxt2) + "\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = click(about, R.id.shareFriend).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"feedback@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The feedback body has to carry the device model and OS release; the body itself is the
        // failure message.
        assertTrue(body, body.contains(Build.MODEL) && body.contains(Build.VERSION.RELEASE));

        Intent privacy = click(about, R.id.privacyTV);
        assertEquals("https://studio.example/android/privacy-policy.html", privacy.getDataString());

        Intent devPage = click(about, R.id.rateAppImg1);
        assertEquals("market://search?q=pub:Example Studio", devPage.getDataString());

        // The title icon acts as back and finishes the screen.
        about.findViewById(R.id.title_icon).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void visitUsOpensTheWebsiteAboutNamesThenCloses() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The website named in the About text must be the same one VisitUs opens, which ties the
        // two screens together.
        assertTrue(((TextView) about.findViewById(R.id.contentTV)).getText().toString().contains(WEBSITE));

        VisitUs visit = Robolectric.buildActivity(VisitUs.class).setup().get();
        // VisitUs starts the view during setup, without any tap.
        Intent web = shadowOf(visit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WEBSITE, web.getDataString());
        assertTrue(visit.isFinishing());
    }
}
