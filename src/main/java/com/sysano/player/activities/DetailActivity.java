/*
 * Plays one audio stream named by the "url" intent extra, showing the "title" extra, elapsed time
 * and duration over an animated cover. onCreate applies the saved background colour, loads a
 * banner ad and starts preparing a MediaPlayer. Once prepared, the player starts and
 * progressUpdater rewrites the elapsed time every 900 ms. When the shared-element enter transition
 * ends, the same player goes to the bound service and the cover starts rotating. Back and the FAB
 * both stop playback and the cover, and the activity finishes once the cover's morph ends.
 */
package com.sysano.player.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andremion.music.MusicCoverView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.parthibankanavu.R;
import com.sysano.player.view.InsetsPercentRelativeLayout;
import com.sysano.player.view.TransitionEndListener;

import core.common.util.AppHelper;

import java.util.concurrent.TimeUnit;

public class DetailActivity extends PlayerActivity {

    private MusicCoverView coverView;
    TextView timeView;
    TextView durationView;
    MediaPlayer mediaPlayer;
    View progressIndicator;
    double position;
    Handler handler = new Handler();
    String url = null;
    String title = null;
    AppHelper adHelper = AppHelper.getInstance();

    /**
     * Writes the position, in milliseconds, as minutes:seconds: 75000 ms is 1 minute and 75 - 60 =
     * 15 seconds, giving 1:15. Each run reposts itself after 900 ms. An exception is logged and
     * skips the repost, which ends the loop.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                double duration = mediaPlayer.getDuration();
                position = mediaPlayer.getCurrentPosition();

                timeView.setText(String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes((long) position),
                        TimeUnit.MILLISECONDS.toSeconds((long) position) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) position))));

                handler.postDelayed(this, 900);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * prepareAsync() prepares the stream off the UI thread, and the player starts in onPrepared. A
     * failure in setting the source or preparing is only logged.
     */
    private void startPlayer() {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The listener can be set after prepareAsync because onPrepared is delivered later through
        // the main thread's looper.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    mediaPlayer.start();
                    double duration = mediaPlayer.getDuration() / 1000.0f;

                    position = mediaPlayer.getCurrentPosition() / 1000.0f;
                    if (position == 0)
                        position = 0.00;

                    timeView.setText(String.format("%d:0%d",
                            TimeUnit.MILLISECONDS.toMinutes((long) position),
                            TimeUnit.MILLISECONDS.toSeconds((long) position) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) position))));

                    // Shows the duration in seconds as a decimal, e.g. 185500 ms becomes 185.5.
                    // PlayerActivity's polling loop writes this same view once the service is
                    // bound.
                    durationView.setText("" + duration);

                    handler.postDelayed(progressUpdater, 100);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reads BG_CLR_CODE, defaulting to #424470, and applies it to the root layout and, from
     * Lollipop where setStatusBarColor exists, to the status bar. A malformed code makes
     * Color.parseColor throw, and the outer catch logs it. The inner catch confines a status-bar
     * failure to the status bar, after the layout colour is already set.
     */
    private void applyBackgroundColor(){
        try{
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String bgColorCode = sharedPreferences.getString("BG_CLR_CODE", "#424470");

            InsetsPercentRelativeLayout mainLayout = findViewById(R.id.inFullLayout);
            mainLayout.setBackgroundColor(Color.parseColor(bgColorCode));

            try {
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.parseColor(bgColorCode));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * SDK initialization is not awaited before the banner request. Any failure is logged and the
     * screen opens without an ad.
     */
    private void loadAds(){
        try {

            final FrameLayout adContainer = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            adHelper.loadBannerAd(this, AppHelper.bannerAdUnitId, adContainer);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_detail);

        if (getIntent().getStringExtra("url") != null)
            url = getIntent().getStringExtra("url");

        if (getIntent().getStringExtra("title") != null)
            title = getIntent().getStringExtra("title");

        mediaPlayer = new MediaPlayer();
        coverView = (MusicCoverView) findViewById(R.id.cover);
        TextView songTitleView = (TextView) findViewById(R.id.songTitleTV);
        songTitleView.setText(title);
        progressIndicator = findViewById(R.id.progress);
        timeView = (TextView) findViewById(R.id.time);
        durationView = (TextView) findViewById(R.id.duration);

        // Once the cover's morph ends after stop(), the activity finishes with the reverse
        // shared-element transition.
        coverView.setCallbacks(new MusicCoverView.Callbacks() {
            @Override
            public void onMorphEnd(MusicCoverView musicCoverView) {
                supportFinishAfterTransition();


            }

            @Override
            public void onRotateEnd(MusicCoverView musicCoverView) {
            }
        });
        Window window = getWindow();

        // startPlayback uses the bound service, and both it and the rotation run only after the
        // enter transition completes.
        window.getSharedElementEnterTransition().addListener(new TransitionEndListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                startPlayback(mediaPlayer);
                coverView.start();
            }
        });

        applyBackgroundColor();
        loadAds();
        // Runs last, after url is read and after mediaPlayer and the text views exist, since
        // preparation and onPrepared use them.
        startPlayer();
    }

    /**
     * Back goes through onFabClick so the activity finishes from onMorphEnd after the cover
     * animation, not at once.
     */
    @Override
    public void onBackPressed() {
        onFabClick(null);
    }

    public void onFabClick(View view) {
        stopPlayback();
        coverView.stop();
    }

    @Override
    protected void onDestroy() {
        // PlayerActivity.onDestroy unbinds the service first. The player's clock is stopped and the
        // player released; the service lets go of it too, so no screen still polls a released
        // player.
        try {
            super.onDestroy();
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
            stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the stream whenever the screen leaves the foreground. A stopped MediaPlayer needs
        // preparing again before it can restart.
        mediaPlayer.stop();
    }

}
