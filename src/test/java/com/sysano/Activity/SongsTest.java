/*
 * Opens SongsActivity with ShadowMediaPlayer media info registered for three track sources, then
 * works its title rows, the play button and the time buttons. Each title tap puts a new player in
 * the activity's private mediaPlayer field, which is read by reflection each time. The startup
 * player uses FIRST, whose 60 s length appears after a reset. Times are shown as "m min, s sec".
 */
package com.sysano.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysano.parthibankanavu.R;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The song player (SongsActivity): its list, play and pause, and the time buttons. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    private static final String FIRST = "https://audio.example/mp3/Kamarajar_pugal.mp3";
    private static final String SECOND = "https://audio.example/mp3/Engal_annai_bharatham.mp3";
    private static final String THIRD = "https://audio.example/mp3/Unnai_pol_thalaivar.mp3";
    private static final String TENTH = "https://audio.example/mp3/Kamarajar_pugal_two.mp3";

    private SongsActivity activity;

    @Before
    public void openSongs() {
        // The shadow player throws on a data source that has no registered info or exception, so
        // these must be added before the activity is built. The second MediaInfo argument is a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(THIRD), new ShadowMediaPlayer.MediaInfo(125000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TENTH), new ShadowMediaPlayer.MediaInfo(8000, 0));
        activity = Robolectric.buildActivity(SongsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaPlayer player() {
        // The field is read by name, so renaming mediaPlayer in SongsActivity breaks every test
        // here.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private int playIcon() {
        // The resource id the icon's drawable was created from tells the play and pause icons
        // apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.button2)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTenTitlesAndTappingOnePreparesItsTrack() {
        int[] rows = {R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title5,
                R.id.title6, R.id.title7, R.id.title8, R.id.title9, R.id.title10};
        Set<String> titles = new HashSet<>();
        for (int row : rows) {
            titles.add(text(row));
        }
        // Ten distinct entries mean no two rows share a title.
        assertEquals(10, titles.size());
        assertFalse(titles.contains(""));

        MediaPlayer first = player();
        activity.findViewById(R.id.title3).performClick();
        // The track is prepared off the UI thread, and the player it replaces is released.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player()).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.id.title3), text(R.id.textView4));
        // The third track's 125000 ms comes out as 2 min 5 sec.
        assertEquals("2 min, 5 sec", text(R.id.textView3));
        assertEquals(DataSource.toDataSource(THIRD), shadowOf(player()).getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player()).getState());
    }

    @Test
    public void playStartsAndPausesWithItsIconAndNeedsANetwork() {
        click(R.id.button2);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause_animatable, playIcon());
        // Advancing 3500 ms lets the position updater run, and 3.5 s is shown truncated to 3 sec.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0 min, 3 sec", text(R.id.textView2));

        click(R.id.button2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        assertEquals(R.drawable.ic_play_vector, playIcon());

        // Offline, a title tapped during playback stops it and can be tapped again.
        click(R.id.button2);
        // A null active network makes the screen treat the device as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.title1);
        click(R.id.title1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertEquals(R.drawable.ic_play_vector, playIcon());
        click(R.id.button2);
        // The play button's own offline toast is checked, with the capitalisation the screen uses.
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(player().isPlaying());
    }

    @Test
    public void aTrackThatFailsToLoadIsReportedAndNotStarted() {
        // The exception makes setDataSource throw for SECOND, so the load fails before play is
        // tapped.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SECOND), new IOException("unreachable"));
        click(R.id.title2);
        click(R.id.button2);

        assertEquals("Unable to play this audio", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_vector, playIcon());
        assertFalse(player().isPlaying());
    }

    @Test
    public void forwardAndRewindMoveFiveSecondsWithinTheTrackAndResetRefreshesTheTimes() {
        click(R.id.button);
        // Two forward taps move 5000 ms each to 10000, but the position text is not refreshed
        // until reset is tapped.
        click(R.id.button);
        assertEquals(10000, player().getCurrentPosition());
        assertEquals("0 min, 0 sec", text(R.id.textView2));

        click(R.id.button3);
        // Reset refreshes both times: 10 s played of FIRST's 60 s.
        assertEquals("0 min, 10 sec", text(R.id.textView2));
        assertEquals("1 min, 0 sec", text(R.id.textView3));

        // The second rewind would reach 0 s, which is refused.
        click(R.id.button4);
        click(R.id.button4);
        // From 10000, the first rewind gives 5000, and a second would reach 0 and is refused.
        assertEquals(5000, player().getCurrentPosition());

        // An 8 s track: the second forward would pass its end.
        click(R.id.title10);
        click(R.id.button);
        click(R.id.button);
        // On the 8000 ms track, the first forward gives 5000, and a second would give 10000, past
        // the end, so it is refused.
        assertEquals(5000, player().getCurrentPosition());
    }
}
