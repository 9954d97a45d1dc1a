/*
 * Drives the track list and the detail screen under Robolectric against a real PlayerService
 * object. Before every test the service is created and its binder is registered, so DetailActivity
 * binding to PlayerService reaches the instance held in the field, whose position and duration the
 * tests read. openDetail builds DetailActivity one lifecycle step at a time, gives the media
 * player a length, records the time view's texts and forces the shared-element entrance to finish.
 * The tests then advance the looper clock and check times, progress, cover rotation and teardown.
 */
package com.sysano.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.parthibankanavu.R;
import com.sysano.player.music.PlayerService;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The player screens: the track list (MainActivity) and the detail screen with its service clock. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private Application app;
    private PlayerService service;
    /**
     * Kept so a test can run the later lifecycle steps after openDetail returns only the activity.
     */
    private ActivityController<DetailActivity> detail;

    @Before
    public void registerPlayerService() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlayerService.class).create().get();
        // Any bindService for this component gets the binder from service.onBind, which is handed
        // an empty intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(new Intent()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsTenTitlesAndTheFabOpensTheSelectedTrack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending layout work so the RecyclerView has its rows attached before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tracks = activity.findViewById(R.id.tracks);
        assertEquals(10, tracks.getChildCount());
        View third = activity.findViewById(R.id.title3);
        // Rows are cast straight to TextView; the view with id title3 must show the same text as
        // the row at index 2.
        assertEquals(text(third), text(tracks.getChildAt(2)));

        third.performClick();
        assertEquals(text(third), text(activity.findViewById(R.id.songTitleTV)));
        activity.findViewById(R.id.fab).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://media.example/mp3/Unnai_pol_thalaivar.mp3", detail.getStringExtra("url"));
        assertEquals(text(third), detail.getStringExtra("title"));

        // Selecting another row replaces the selection, so the fab's next intent carries the fifth
        // track's url.
        tracks.getChildAt(4).performClick();
        assertEquals(text(activity.findViewById(R.id.title5)), text(activity.findViewById(R.id.songTitleTV)));
        activity.findViewById(R.id.fab).performClick();
        assertEquals("https://media.example/mp3/Kamarajar_history.mp3",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    /** Opens the detail screen on a track of the given length and ends its shared-element entrance. */
    private DetailActivity openDetail(String url, int lengthMillis, final Set<String> shown) {
        // Registers the url with ShadowMediaPlayer, giving it a length of lengthMillis and a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(lengthMillis, 0));
        Intent intent = new Intent(app, DetailActivity.class).putExtra("url", url).putExtra("title", "Track");
        detail = Robolectric.buildActivity(DetailActivity.class, intent).create();
        DetailActivity activity = detail.get();
        // The track is prepared off the UI thread.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(activity.mediaPlayer).getState());
        detail.start().postCreate(null).resume().visible();
        // Both clocks write the time view: the player's own ("%d:%d") and the service's.
        ((TextView) activity.findViewById(R.id.time)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records every text written to the time view; being a set, it keeps each value
                // once and loses their order.
                shown.add(s.toString());
            }
        });
        // The shared-element entrance ends: the service clock and the cover start.
        Transition enter = activity.getWindow().getSharedElementEnterTransition();
        // Calls Transition's non-public start and end, in that order, so listeners attached to the
        // entrance see it begin and finish.
        ReflectionHelpers.callInstanceMethod(enter, "start");
        ReflectionHelpers.callInstanceMethod(enter, "end");
        return activity;
    }

    private static int progress(DetailActivity activity) {
        return ReflectionHelpers.getField(activity.findViewById(R.id.progress), "progress");
    }

    @Test
    public void detailPlaysItsUrlFollowsTheServiceClockAndBackStopsAndCloses() {
        String url = "https://media.example/mp3/Kamarajar_history.mp3";
        Set<String> shown = new HashSet<>();
        DetailActivity activity = openDetail(url, 200000, shown);

        ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("Track", text(activity.findViewById(R.id.songTitleTV)));

        // After 76 s of looper time both clocks have passed 75 s: 75000 ms is 1 min 15 s, written
        // unpadded as 1:15 by the player's format and padded as 01:15 by the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(76));
        assertTrue(shown.contains("1:15"));
        assertTrue(shown.contains("01:15"));
        // 200000 ms is 200 s, that is 3 min 20 s.
        assertEquals("03:20", text(activity.findViewById(R.id.duration)));
        // Polled once a second.
        assertEquals(76, progress(activity), 1);
        View cover = activity.findViewById(R.id.cover);
        float turned = cover.getRotation();
        assertNotEquals(0f, turned, 0f);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back plus 2 s of looper time leaves the service reporting position and duration 0, the
        // cover still at the angle it had, and the activity finishing.
        assertEquals(0, service.getPosition());
        assertEquals(0, service.getDuration());
        assertEquals(turned, cover.getRotation(), 0f);
        assertTrue(activity.isFinishing());

        // Gone, the screen releases its player and neither clock keeps running.
        detail.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // Neither the per-second progressUpdater nor a message with what 0 on progressHandler may
        // remain queued after destroy.
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
        assertFalse(((Handler) ReflectionHelpers.getField(activity, "progressHandler")).hasMessages(0));
    }

    @Test
    public void theClockOfAShortTrackStopsAtItsEnd() {
        Set<String> shown = new HashSet<>();
        // A 10 s track run for 15 s, so the clocks have 5 s past its end in which they could keep
        // counting.
        DetailActivity activity = openDetail("https://media.example/mp3/Kamarajar_pugal.mp3", 10000, shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(activity.mediaPlayer).getState());
        assertEquals("00:10", text(activity.findViewById(R.id.duration)));
        assertTrue(shown.contains("00:10"));
        // 00:10 is reached but 00:11 is never written, so the service clock stops at the end
        // rather than running on.
        assertFalse(shown.contains("00:11"));
        // Progress and max are both 10, so the bar counts whole seconds: 10000 ms gives 10.
        assertEquals(10, progress(activity));
        assertEquals(10, (int) ReflectionHelpers.getField(activity.findViewById(R.id.progress), "max"));
    }
}
