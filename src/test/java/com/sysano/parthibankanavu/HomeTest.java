/*
 * Exercises the launch screens under Robolectric, moving time by advancing the main looper's clock
 * instead of waiting. Each test builds its own activity. The splash must show its title on the
 * saved colour, then start Homepage and finish. Homepage's grid must route each tile to its
 * screen, its share button must start a chooser only after a delay, and back must be pressed twice
 * within two seconds to finish.
 */
package com.sysano.parthibankanavu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sysano.Activity.AboutUs;
import com.sysano.Activity.BooksListPage;
import com.sysano.Activity.ReminderActivity;
import com.sysano.Activity.SettingsActivity;
import com.sysano.Activity.VisitUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash, the home menu, its share button and the double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs every task posted to the main looper that falls due within the next ms milliseconds of
     * its clock.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsTitleOnSavedColourThenOpensHomepageAndLeaves() {
        // commit writes synchronously, so the value is already stored when the splash reads it on
        // creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("BG_CLR_CODE", "#336699").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("ghu;j;jpgd; fdT", ((TextView) splash.findViewById(R.id.titleTV)).getText().toString());
        assertEquals(Color.parseColor("#336699"),
                ((ColorDrawable) splash.findViewById(R.id.splashBGLayout).getBackground()).getColor());

        // Nothing starts in the first 3000 ms but something does within the next 300, so the
        // handover fires after 3000 ms and no later than 3300 ms.
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Homepage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eightTilesOpenTheirScreens() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView1);
        assertEquals(8, grid.getAdapter().getCount());
        TextView title = grid.getAdapter().getView(7, null, grid).findViewById(R.id.menuTitle);
        assertEquals("vq;fisg; gw;wp", title.getText().toString());

        Class<?>[] targets = {BooksListPage.class, BooksListPage.class, BooksListPage.class,
                ReminderActivity.class, ReminderActivity.class, SettingsActivity.class,
                VisitUs.class, AboutUs.class};
        for (int i = 0; i < 8; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("tile " + i, targets[i].getName(), next.getComponent().getClassName());
            // Only the three book tiles carry pos, equal to the tile index plus one; the default 0
            // makes a missing extra fail.
            if (i < 3) {
                assertEquals(i + 1, next.getIntExtra("pos", 0));
            }
        }
    }

    @Test
    public void shareOffersPlainTextAfterTheClickAnimation() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        home.findViewById(R.id.share).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The chooser appears only once 1000 ms of looper time have run, so it is posted with a
        // delay of at most one second.
        idle(1000);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.facebooktxt1) + "\n\n" + home.getString(R.string.facebooktxt2)
                + "\n\n" + home.getString(R.string.facebooktxt3), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        home.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // 2100 ms exceeds the two-second window, so the next press counts as a first press again
        // and only the one right after it finishes the activity.
        idle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
