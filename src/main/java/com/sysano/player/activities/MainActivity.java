/*
 * Shows a fixed list of ten tracks and lets the user pick one and open it in DetailActivity.
 * titles and urls are parallel lists filled in onCreate. A pick at index i sets currentTitle and
 * currentUrl from position i of each list and shows the title in songTitleView. The FAB launches
 * DetailActivity with those two values as "title" and "url" extras, and with a shared-element
 * transition for the cover, title, time, duration and progress views. The same titles list also
 * feeds the RecyclerView adapter, and the background colour comes from the BG_CLR_CODE preference.
 */
package com.sysano.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.parthibankanavu.R;
import com.sysano.player.view.TrackListAdapter;

import core.common.util.AppHelper;

import java.util.ArrayList;

public class MainActivity extends PlayerActivity {

    /**
     * These views serve only as shared-element sources for openDetail. Each carries a transition
     * name that the detail layout must match for the element to animate across.
     */
    private View coverView;
    private View titleView;
    private View timeView;
    private View durationView;
    private View progressView;
    private View fabView;
    TextView songTitleView;
    /**
     * Index-aligned with urls: titles.get(i) names the stream at urls.get(i). Both lists must be
     * filled in the same order and stay the same length.
     */
    ArrayList<String> titles;
    ArrayList<String> urls;
    /**
     * The current selection, read by openDetail. It starts as entry 0 and changes on each pick.
     */
    String currentUrl;
    String currentTitle;
    AppHelper adHelper = AppHelper.getInstance();

    /**
     * Uses the same preference key and default as the detail screen, applied here to the scroll
     * view. An invalid colour string is logged and leaves the default background.
     */
    private void applyBackgroundColor(){
        try{
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String bgColorCode = sharedPreferences.getString("BG_CLR_CODE", "#424470");

            ScrollView mainLayout = findViewById(R.id.scrollView);
            mainLayout.setBackgroundColor(Color.parseColor(bgColorCode));

            try {
                int currentApiVersion = Build.VERSION.SDK_INT;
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
     * Initialization is not awaited before the banner request, and failures are only logged.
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

    /**
     * Sets the selection from index selectedItem of both lists, e.g. 4 picks the fifth title and
     * the fifth URL. An index outside 0 to 9 throws on urls.get, which is caught and logged, so
     * the previous selection stays in place.
     */
    public void selectTrack(int selectedItem) {
        try {
            currentUrl = urls.get(selectedItem);
            currentTitle = titles.get(selectedItem);

            songTitleView.setText(currentTitle);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a scene transition from five view and transition-name pairs. It then starts
     * DetailActivity with currentUrl and currentTitle as extras, which DetailActivity.onCreate
     * reads under the same keys. Any failure while building or starting is logged and nothing
     * opens.
     */
    public void openDetail() {
        try {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    new Pair<>(coverView, ViewCompat.getTransitionName(coverView)),
                    new Pair<>(titleView, ViewCompat.getTransitionName(titleView)),
                    new Pair<>(timeView, ViewCompat.getTransitionName(timeView)),
                    new Pair<>(durationView, ViewCompat.getTransitionName(durationView)),
                    new Pair<>(progressView, ViewCompat.getTransitionName(progressView)));

            ContextCompat.startActivity(this, new Intent(this, DetailActivity.class).putExtra("url", currentUrl).putExtra("title", currentTitle), options.toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PlayerActivity's setContentView override also looks up the time, duration and progress
        // views, so the layout must be set before the findViewById calls below.
        setContentView(R.layout.content_list);

        coverView = findViewById(R.id.cover);
        titleView = findViewById(R.id.title);
        timeView = findViewById(R.id.time);
        durationView = findViewById(R.id.duration);
        progressView = findViewById(R.id.progress);
        songTitleView = findViewById(R.id.songTitleTV);

        // Ten fixed rows; the index each row uses must exist in both titles and urls.
        TextView title1View = (TextView) findViewById(R.id.title1);
        TextView title2View = (TextView) findViewById(R.id.title2);
        TextView title3View = (TextView) findViewById(R.id.title3);
        TextView title4View = (TextView) findViewById(R.id.title4);
        TextView title5View = (TextView) findViewById(R.id.title5);
        TextView title6View = (TextView) findViewById(R.id.title6);
        TextView title7View = (TextView) findViewById(R.id.title7);
        TextView title8View = (TextView) findViewById(R.id.title8);
        TextView title9View = (TextView) findViewById(R.id.title9);
        TextView title10View = (TextView) findViewById(R.id.title10);

        fabView = findViewById(R.id.fab);
        // The FAB only opens the detail screen; it never changes the selection.
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail();
            }
        });

        applyBackgroundColor();

        RecyclerView tracksView = (RecyclerView) findViewById(R.id.tracks);

        titles = new ArrayList<>();
        urls = new ArrayList<>();

        // The initial selection must match entry 0 of titles here and of urls below, so that the
        // first screen shows and opens the same track.
        currentTitle = "புகழ் பாடல் - காமராஜர்";
        songTitleView.setText("புகழ் பாடல் - காமராஜர்");
        titles.add("புகழ் பாடல் - காமராஜர்");
        titles.add("புகழ் பாடல் - எங்கள் அன்னை பாரதமே கர்மவீரர் காமராஜர்");
        titles.add("புகழ் பாடல் - உன்னைப்போல் தலைவர் உண்டோ?");
        titles.add("புகழ் பாடல் - பெருந்தலைவர் நாமம் வாழ்க!");
        titles.add("காமராஜர் முழு வரலாறு");
        titles.add("புகழ் பாடல் - சோழ மன்னன் தஞ்சையிலே");
        titles.add("புகழ் பாடல் - செந்தமிழர் மைந்தர்களே");
        titles.add("புகழ் பாடல் - மலர்களின் நடுவினில் ஒரு ரோஜா");
        titles.add("புகழ் பாடல் - நர்மதை ஆற்றின் கரையிலே");
        titles.add("கருணைசேர் விழிகள் எங்கே");


        // These calls need at least ten titles. A shorter list throws IndexOutOfBoundsException
        // here, outside any try, and onCreate fails.
        title1View.setText(titles.get(0));
        title2View.setText(titles.get(1));
        title3View.setText(titles.get(2));
        title4View.setText(titles.get(3));
        title5View.setText(titles.get(4));
        title6View.setText(titles.get(5));
        title7View.setText(titles.get(6));
        title8View.setText(titles.get(7));
        title9View.setText(titles.get(8));
        title10View.setText(titles.get(9));

        // Must equal urls.get(0) so the initial title and stream agree.
        currentUrl = "https://media.example/mp3/Kamarajar_pugal.mp3";
        urls.add("https://media.example/mp3/Kamarajar_pugal.mp3"); //currenturl
        urls.add("https://media.example/mp3/Engal_annai_bharatham.mp3");
        urls.add("https://media.example/mp3/Unnai_pol_thalaivar.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_six.mp3");
        urls.add("https://media.example/mp3/Kamarajar_history.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_four.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_three.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_sevan.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_five.mp3");
        urls.add("https://media.example/mp3/Kamarajar_pugal_two.mp3");


        // Each row listener selects its fixed index directly, like selectTrack but without its
        // catch. Row 1 maps to index 0 and row 10 to index 9.
        title1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(0);
                currentUrl = urls.get(0);
                songTitleView.setText(currentTitle);
            }
        });

        title2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(1);
                currentUrl = urls.get(1);
                songTitleView.setText(currentTitle);
            }
        });

        title3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(2);
                currentUrl = urls.get(2);
                songTitleView.setText(currentTitle);
            }
        });

        title4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(3);
                currentUrl = urls.get(3);
                songTitleView.setText(currentTitle);
            }
        });

        title5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(4);
                currentUrl = urls.get(4);
                songTitleView.setText(currentTitle);
            }
        });

        title6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(5);
                currentUrl = urls.get(5);
                songTitleView.setText(currentTitle);
            }
        });

        title7View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(6);
                currentUrl = urls.get(6);
                songTitleView.setText(currentTitle);
            }
        });

        title8View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(7);
                currentUrl = urls.get(7);
                songTitleView.setText(currentTitle);
            }
        });

        title9View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(8);
                currentUrl = urls.get(8);
                songTitleView.setText(currentTitle);
            }
        });

        // Last row, index 9, which is the final entry added to each list.
        title10View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTitle = titles.get(9);
                currentUrl = urls.get(9);
                songTitleView.setText(currentTitle);
            }
        });


        // Ads load before the list adapter is attached. A failure inside loadAds is logged and
        // does not stop the adapter setup.
        loadAds();

        tracksView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity and the same titles list that the rows use.
        tracksView.setAdapter(new TrackListAdapter(this, titles));
    }

}
