/*
 * Streams one of ten fixed audio tracks from the network and shows its progress, with a banner ad
 * and an interstitial ad loaded on the side. onCreate fills two parallel lists of titles and URLs,
 * wires every title view to copy one pair into currentTitle and currentUrl, and ends by calling
 * playMedia for the first track. playMedia swaps in a new MediaPlayer and prepares it
 * asynchronously; its onPrepared callback sets the seek bar range and time texts, starts playback
 * if the play button asked for it, and schedules updateTask, which repeats each second only while
 * playing. The handlers all share the one mediaPlayer field and the millisecond values
 * currentPosition and duration, so whichever player is current is the one they read, seek, pause
 * or stop.
 */
package com.sysano.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.parthibankanavu.R;
import core.common.util.AppHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A single activity owns the player, the views and the playback state; every handler reads the
 * fields at the moment it runs rather than capturing values.
 */
public class SongsActivity extends AppCompatActivity {

    private ImageView playPauseButton;  // Play/pause button
    private ImageView rewindButton;     // Separate for rewind
    private ImageView forwardButton;    // Separate for forward
    private ImageView resetButton; // Refreshes the time display

    /**
     * Replaced by playMedia on each load, so listeners that read this field act on the newest
     * player, not the one they were registered on; onCreate must assign it before the first
     * playMedia, which releases it.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    /**
     * Both are in milliseconds and are only snapshots: updateTask, onPrepared, the reset handler
     * and the seek buttons write them, and the seek buttons compare against these stored values
     * rather than asking the player.
     */
    private double currentPosition = 0.0, duration = 0.0;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so
     * updateTask runs on the UI thread and may touch views directly.
     */
    private Handler progressHandler = new Handler();
    /**
     * Jump sizes in milliseconds for the forward and rewind buttons.
     */
    private int seekForwardMs = 5000;
    private int seekBackMs = 5000;

    private ImageView albumArtView; //Album Art Image View

    private TextView currentTimeText; //Current Timer's TextView
    private TextView totalTimeText;//Total Timer's TextView
    private TextView titleText;
    /**
     * Parallel to songUrls: index i in one list pairs with index i in the other, and the title
     * views use fixed indexes 0 to 9, so both lists need at least ten entries in matching order.
     */
    ArrayList<String> songTitles; //Store the songTitles
    ArrayList<String> songUrls;//Audio Urls of Selected Songs
    String currentTitle; // String to Hold the Current Title
    String currentUrl; // Url of the current audio
    /**
     * Shown only during the first prepare, for the 4000 ms delay set in onPrepared.
     */
    ProgressBar loadingBar;


    /**
     * Reschedules itself only while there is a network and the player is playing; on the first
     * tick where either fails the chain stops, and only onPrepared or the reset button posts it
     * again.
     */
    private Runnable updateTask = new Runnable() {
        public void run() {
            try {
                // Without a network the tick skips the update and does not reschedule, so the
                // display freezes at its last values.
                if (isNetworkAvailable()) {
                    if(mediaPlayer.isPlaying()) {
                        // Update current time and seek bar only when playing
                        duration = mediaPlayer.getDuration();
                        // The texts below split milliseconds into whole minutes and leftover
                        // seconds: 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as
                        // "2 min, 5 sec".
                        currentPosition = mediaPlayer.getCurrentPosition();

                        // Display the duration in minutes and seconds
                        currentTimeText.setText(String.format("%d min, %d sec",
                                TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                                TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));

                        // Update the total duration
                        totalTimeText.setText(String.format("%d min, %d sec",
                                TimeUnit.MILLISECONDS.toMinutes((long) duration),
                                TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))));
                        // Progress is in milliseconds, matching the max that onPrepared sets from
                        // the duration.
                        seekBar.setProgress((int) currentPosition);

                        // Schedule next update
                        progressHandler.postDelayed(this, 1000);
                    }
                }
            } catch (Exception e) {
                // Any failure in a tick is only logged, and since the repost comes after the
                // updates, an exception also ends the chain.
                e.printStackTrace();
            }

        }
    };


    /**
     * Public and reset to 0 in onCreate; onPrepared moves it to 1 after the first prepare, which
     * is what limits the loading bar to the first track.
     */
    public int loadState = 0;
    /**
     * One shared helper from AppHelper, used here to place the banner ad.
     */
    AppHelper adManager = AppHelper.getInstance();
    /**
     * Set by the play button: the player that playMedia prepares starts once it is ready.
     */
    private boolean startWhenPrepared = false;


    /**
     * Releases mediaPlayer and replaces it with a new player for currentUrl, prepared off the UI
     * thread; it starts once prepared only when the play button asked for it. A source that fails
     * to load or prepare is reported. Without network it only shows a toast and leaves the
     * existing player in place.
     */
    private void playMedia() {
        try {
            if (isNetworkAvailable()) {
                // Releasing before replacing frees the old player's resources in whatever state it
                // is in; it cannot be used afterwards, which is why the field is reassigned on the
                // next line.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // Routes output to the music stream, so the device's media volume controls it.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // setDataSource can throw for a bad or unreachable source; that exception reaches
                // the outer catch and shows the play error.
                mediaPlayer.setDataSource(currentUrl);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener for it.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        showPlayError();
                        return true;
                    }
                });
                // getDuration below is only meaningful once the stream is prepared.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            // Read from the field, which at this point is the player just prepared
                            // by this call unless another playMedia has replaced it meanwhile.
                            duration = mediaPlayer.getDuration();
                            currentPosition = mediaPlayer.getCurrentPosition();
                            // The seek bar range becomes the track length in milliseconds, so
                            // progress values need no conversion.
                            seekBar.setMax((int) duration);

                            // Set the total time text
                            totalTimeText.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes((long) duration),
                                    TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))));

                            // Set the initial current time text
                            currentTimeText.setText(String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                                    TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));
                            seekBar.setProgress((int) currentPosition);

                            // loadState is 0 only for the first player prepared here. Progress
                            // updates then begin about 5 s after prepare: 4000 ms here plus the
                            // 1000 ms post. Later players wait only 1000 ms.
                            if(loadState == 0) {
                                // First load: show the loading bar for a while before starting updates
                                loadingBar.setVisibility(View.VISIBLE);
                                // A separate Handler only for the one-off delay; the repeating
                                // updates stay on progressHandler.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // updateTask checks isPlaying when it fires; on the
                                            // first load nothing has started it, so that first run
                                            // does nothing and the chain waits for the next
                                            // prepare or a reset.
                                            progressHandler.postDelayed(updateTask, 1000);
                                            // The bar hides only after the delay, together with
                                            // the first scheduled update.
                                            loadingBar.setVisibility(View.GONE);
                                        }catch(Exception e){

                                        }
                                    }
                                }, 4000);
                                // Set right away rather than after the delay, so a second prepare
                                // within those 4 seconds already takes the short path.
                                loadState = 1;
                            }else{
                                // Start the progress update task
                                progressHandler.postDelayed(updateTask, 1000);
                            }
                            // The flag is cleared before starting so later prepares, such as one
                            // from a title tap, load without auto-playing. start runs before the
                            // first updateTask tick 1000 ms later, so that tick sees the player
                            // playing and keeps the chain going.
                            if (startWhenPrepared) {
                                startWhenPrepared = false;
                                mediaPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // prepareAsync returns at once; onPrepared above runs when the stream is ready.
                mediaPlayer.prepareAsync();
            } else {
                // The current track and title stay as they were; nothing is released or replaced.
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when setting the source or another setup step throws, after the stack trace
            // is logged.
            showPlayError();
        }

    }

    /**
     * A track that cannot be loaded or played: nothing starts, the play icon comes back and a
     * toast says so.
     */
    private void showPlayError() {
        // Clearing the flag stops a later successful prepare from auto-starting after this
        // failure.
        startWhenPrepared = false;
        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
        Toast.makeText(getApplicationContext(), "Unable to play this audio", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads a colour string from default shared preferences under BG_CLR_CODE, falling back to a
     * fixed hex value, and applies it to the root layout and the status bar.
     */
    private void changeBgColor(){
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String color = sharedPreferences.getString("BG_CLR_CODE", "#424470");
            RelativeLayout fullLayout = (RelativeLayout) findViewById(R.id.sfullLayout);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // outer catch then leaves both backgrounds unchanged.
            fullLayout.setBackgroundColor(Color.parseColor(color));
            try {
                // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the
                // default status bar; its own catch keeps a failure here from undoing the layout
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();

            }

        }catch(Exception p){
            p.printStackTrace();

        }
    }
    // Check network connectivity
    private boolean isNetworkAvailable() {
        // True only when there is an active network and it reports itself connected; checked
        // before every load, every play press and every progress tick.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Starts Mobile Ads SDK initialization with an empty callback and then asks the shared helper
     * to load a banner into the container without waiting for that callback.
     */
    private void loadBannerAd() {
        try {
            FrameLayout adContainer = findViewById(R.id.ad_view_container);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            adManager.loadBannerAd(SongsActivity.this, AppHelper.bannerAdUnitId, adContainer);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Both callbacks are empty, so load success or failure has no effect here; being a static
     * nested class it holds no reference to the activity.
     */
    public static class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int i) {


        }


    }
    /**
     * Builds a new interstitial with the helper's ad unit id, stores it in the static
     * AppHelper.interstitialAd in place of any earlier one, and starts a load with a default
     * request; nothing in this class shows it.
     */
    public void loadInterstitialAd(final Context con){
        try {
            AppHelper.interstitialAd = new PublisherInterstitialAd(con);
            AppHelper.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);
            final PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

            AppHelper.interstitialAd.setAdListener(new InterstitialAdListener());


            AppHelper.interstitialAd.loadAd(adRequestBuilder.build());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player_layout);

        // The whole setup sits in one try, so an exception at any step, such as a view id missing
        // from the layout, skips every later step, including the listeners and the first
        // playMedia.
        try {
            //Start Initialization here
            loadState = 0;
            // Initialize UI elements
            forwardButton = (ImageView) findViewById(R.id.button);
            playPauseButton= (ImageView) findViewById(R.id.button2); // Play/pause button
            // The layout ids button, button2, button3 and button4 map to forward, play/pause,
            // reset and rewind in that order; swapping ids swaps their roles.
            resetButton = (ImageView) findViewById(R.id.button3);
            rewindButton = (ImageView) findViewById(R.id.button4);
            albumArtView = (ImageView) findViewById(R.id.imageView);
            loadingBar = (ProgressBar) findViewById(R.id.progressBar_cyclic);

            currentTimeText = findViewById(R.id.textView2);
            totalTimeText = findViewById(R.id.textView3);
            titleText= findViewById(R.id.textView4);



            //Change the Background color based on the saved setting
            changeBgColor();


            // Filled in the order that the ten title views and their click listeners rely on.
            songTitles = new ArrayList<String>(); //Store the titles of the audio

            songUrls = new ArrayList<String>(); //Store the url of the audio files

            //set the default title and its url
            currentTitle = "\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b95\u0bbe\u0bae\u0bb0\u0bbe\u0b9c\u0bb0\u0bcd";
            // Entry 0 equals the initial currentTitle above; entry i goes to title view i+1 and
            // pairs with songUrls entry i.
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b95\u0bbe\u0bae\u0bb0\u0bbe\u0b9c\u0bb0\u0bcd");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0b85\u0ba9\u0bcd\u0ba9\u0bc8 \u0baa\u0bbe\u0bb0\u0ba4\u0bae\u0bc7 \u0b95\u0bb0\u0bcd\u0bae\u0bb5\u0bc0\u0bb0\u0bb0\u0bcd \u0b95\u0bbe\u0bae\u0bb0\u0bbe\u0b9c\u0bb0\u0bcd");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b89\u0ba9\u0bcd\u0ba9\u0bc8\u0baa\u0bcd\u0baa\u0bcb\u0bb2\u0bcd \u0ba4\u0bb2\u0bc8\u0bb5\u0bb0\u0bcd \u0b89\u0ba3\u0bcd\u0b9f\u0bcb?");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0baa\u0bc6\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bb2\u0bc8\u0bb5\u0bb0\u0bcd \u0ba8\u0bbe\u0bae\u0bae\u0bcd \u0bb5\u0bbe\u0bb4\u0bcd\u0b95!");
            songTitles.add("\u0b95\u0bbe\u0bae\u0bb0\u0bbe\u0b9c\u0bb0\u0bcd \u0bae\u0bc1\u0bb4\u0bc1 \u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bc1");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b9a\u0bcb\u0bb4 \u0bae\u0ba9\u0bcd\u0ba9\u0ba9\u0bcd \u0ba4\u0b9e\u0bcd\u0b9a\u0bc8\u0baf\u0bbf\u0bb2\u0bc7");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0b9a\u0bc6\u0ba8\u0bcd\u0ba4\u0bae\u0bbf\u0bb4\u0bb0\u0bcd \u0bae\u0bc8\u0ba8\u0bcd\u0ba4\u0bb0\u0bcd\u0b95\u0bb3\u0bc7");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0bae\u0bb2\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba8\u0b9f\u0bc1\u0bb5\u0bbf\u0ba9\u0bbf\u0bb2\u0bcd \u0b92\u0bb0\u0bc1 \u0bb0\u0bcb\u0b9c\u0bbe");
            songTitles.add("\u0baa\u0bc1\u0b95\u0bb4\u0bcd \u0baa\u0bbe\u0b9f\u0bb2\u0bcd - \u0ba8\u0bb0\u0bcd\u0bae\u0ba4\u0bc8 \u0b86\u0bb1\u0bcd\u0bb1\u0bbf\u0ba9\u0bcd \u0b95\u0bb0\u0bc8\u0baf\u0bbf\u0bb2\u0bc7");
            songTitles.add("\u0b95\u0bb0\u0bc1\u0ba3\u0bc8\u0b9a\u0bc7\u0bb0\u0bcd \u0bb5\u0bbf\u0bb4\u0bbf\u0b95\u0bb3\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bc7");

            //Fetch the textviews;
            TextView txt1 = (TextView) this.findViewById(R.id.title1);
            TextView txt2 = (TextView) this.findViewById(R.id.title2);
            TextView txt3 = (TextView) this.findViewById(R.id.title3);
            TextView txt4 = (TextView) this.findViewById(R.id.title4);
            TextView txt5 = (TextView) this.findViewById(R.id.title5);
            TextView txt6 = (TextView) this.findViewById(R.id.title6);
            TextView txt7 = (TextView) this.findViewById(R.id.title7);
            TextView txt8 = (TextView) this.findViewById(R.id.title8);
            TextView txt9 = (TextView) this.findViewById(R.id.title9);
            TextView txt10 = (TextView) this.findViewById(R.id.title10);




            // Each get uses a fixed index, so songTitles needs at least ten entries or this throws
            // and the catch ends setup.
            txt1.setText(songTitles.get(0));
            txt2.setText(songTitles.get(1));
            txt3.setText(songTitles.get(2));
            txt4.setText(songTitles.get(3));
            txt5.setText(songTitles.get(4));
            txt6.setText(songTitles.get(5));
            txt7.setText(songTitles.get(6));
            txt8.setText(songTitles.get(7));
            txt9.setText(songTitles.get(8));
            txt10.setText(songTitles.get(9));

            // Audio URL
            currentUrl = "https://audio.example/mp3/Kamarajar_pugal.mp3";
            // Entry 0 equals the initial currentUrl above, so the first load at the end of
            // onCreate prepares the track whose title is shown.
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal.mp3");
            songUrls.add("https://audio.example/mp3/Engal_annai_bharatham.mp3");
            songUrls.add("https://audio.example/mp3/Unnai_pol_thalaivar.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_six.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_history.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_four.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_three.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_sevan.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_five.mp3");
            songUrls.add("https://audio.example/mp3/Kamarajar_pugal_two.mp3");

            //Set the initial Title and its url


            titleText.setText(currentTitle);


            // Initialize MediaPlayer
            mediaPlayer = new MediaPlayer();

            // Fetch SeekBar
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            // No change listener is attached, so the bar only displays progress written by
            // updateTask, onPrepared and the reset handler; moving it does not seek the player.
            seekBar.setClickable(false);

            //Initialize the interstitial ad
            loadInterstitialAd(SongsActivity.this);


            //First Title
            txt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(0);
                    currentUrl = songUrls.get(0);


                    titleText.setText(currentTitle);
                    // Only a playing player is stopped here; playMedia releases it when it assigns
                    // a new one. The icon goes back to play because the new track is prepared but
                    // not started.
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    // startWhenPrepared is not set here, so the new track starts on its own only
                    // if an earlier play press is still waiting on a prepare; otherwise the user
                    // presses play, which loads it again.
                    playMedia();
                }
            });


            //Second Title
            txt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(1);
                    currentUrl = songUrls.get(1);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });


            //Third Title
            txt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(2);
                    currentUrl = songUrls.get(2);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });
            //Fourth Title
            txt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(3);
                    currentUrl = songUrls.get(3);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });
            //Fifth Title
            txt5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(4);
                    currentUrl = songUrls.get(4);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });

            //Sixth Title
            txt6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(5);
                    currentUrl = songUrls.get(5);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });


            //Seventh Title
            txt7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(6);
                    currentUrl = songUrls.get(6);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });



            //Eighth Title
            txt8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(7);
                    currentUrl = songUrls.get(7);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });



            //Ninth Title
            txt9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(8);
                    currentUrl = songUrls.get(8);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });



            //Tenth Title
            txt10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentTitle = songTitles.get(9);
                    currentUrl = songUrls.get(9);


                    titleText.setText(currentTitle);
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                    }

                    playMedia();
                }
            });


            // Set up reset button with listener
            resetButton.setOnClickListener(new View.OnClickListener() {
                // Re-reads length and position from the current player, redraws both texts and the
                // bar, and restarts the update chain; useful after the chain has stopped, for
                // example after a pause and resume.
                @Override
                public void onClick(View v) {
                    // Refresh the time display and restart the progress updates

                    duration = mediaPlayer.getDuration();
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setMax((int) duration);

                    // Set the total time text
                    totalTimeText.setText(String.format("%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes((long) duration),
                            TimeUnit.MILLISECONDS.toSeconds((long) duration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) duration))));

                    // Set the current time text
                    currentTimeText.setText(String.format("%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                            TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition))));
                    seekBar.setProgress((int) currentPosition);
                    // The restarted chain only continues if the player is playing when updateTask
                    // runs 100 ms later.
                    progressHandler.postDelayed(updateTask, 100);

                }
            });

    // Set up play/pause button with listener

            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Offline presses change neither the player nor the icon.
                    if(isNetworkAvailable()) {
                        if (mediaPlayer.isPlaying()) {
                            // After a pause isPlaying is false, so the update chain ends at its
                            // next tick.
                            mediaPlayer.pause();
                            playPauseButton.setImageResource(R.drawable.ic_play_vector); // Play icon
                        } else {
                                // The pause icon is shown before loading finishes; showPlayError
                                // puts the play icon back if the load fails.
                                playPauseButton.setImageResource(R.drawable.ic_pause_animatable); // Pause icon
                                // Play always goes through playMedia, which builds and prepares a
                                // fresh player for currentUrl, so the track begins from 0 rather
                                // than resuming a pause. It starts once it is prepared.
                                startWhenPrepared = true;
                                playMedia();

                        }
                    }else{
                        // Toast for no internet connection
                        Toast.makeText(getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Set up forward button with listener
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast forward the playback
                    if ((int) currentPosition + seekForwardMs <= duration) {
                        // Runs only when the jump stays inside the track: with currentPosition
                        // 58000 and duration 60000, 58000 + 5000 = 63000 exceeds the length, so
                        // nothing happens. The stored value is advanced here rather than re-read,
                        // so several taps between ticks add up.
                        currentPosition = currentPosition + seekForwardMs;
                        mediaPlayer.seekTo((int) currentPosition);
                    }
                }
            });

            // Set up rewind button with listener
            rewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rewind the playback
                    if ((int) currentPosition - seekBackMs > 0) {
                        // Needs more than 5000 ms of played time: from 12000 it goes to 7000, but
                        // from 4000 or exactly 5000 nothing happens and playback does not jump to
                        // 0.
                        currentPosition = currentPosition - seekBackMs;
                        mediaPlayer.seekTo((int) currentPosition);
                    }
                }
            });


            //Fire Banner ad
            loadBannerAd();

            //Play Audio
            playMedia();


        // The back control is a TextView whose single character is drawn with
        // AppHelper.iconTypeface; tapping it calls finish, which leads to onPause and onDestroy
        // stopping and releasing the player.
        TextView imgback = (TextView) findViewById(R.id.imgviewback);
        imgback.setText("H");
        imgback.setTypeface(AppHelper.iconTypeface);
        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The heading text is drawn with the shared AppHelper.titleTypeface instead of the
        // layout's font.
        TextView titleName = (TextView) findViewById(R.id.txtSong);
        titleName.setText("Gfo; kw;Wk; ghly;fs;");
        titleName.setTypeface(AppHelper.titleTypeface);

        }catch (Exception e){
            // Only logged; the screen stays open with whatever views and listeners were set up
            // before the failure.
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // Runs as the screen closes; the catch keeps a failing release from surfacing as a crash.
        try {
            // release stops the player in any state and frees it; the screen is gone.
            super.onDestroy();
            mediaPlayer.release();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Stops playback whenever the activity leaves the foreground. A stopped player must be
        // prepared again before it can play, which the play button does by calling playMedia for a
        // fresh player.
        try {
            super.onPause();
            // Once stopped, isPlaying is false, so the pending update chain ends at its next tick.
            mediaPlayer.stop();
        }catch(Exception e){
            e.printStackTrace();
        }

    }


}
