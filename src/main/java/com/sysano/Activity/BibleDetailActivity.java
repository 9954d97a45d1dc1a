/*
 * Shows a swipeable pager with one page per entry of BooksListPage.sectionDescriptions, using the
 * entry of sectionNames at the same index as the subtitle. onCreate sets the layout, then
 * initViews wires the share button and the arrows, builds the pager at the page given in the Bspos
 * extra, applies the BG_CLR_CODE colour and requests a banner. initAds then loads an interstitial.
 * onResume reapplies the colour and rebuilds the pages. Two static fields let a returning result
 * move the pager to a saved page.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crystalviewpager.widgets.CrystalViewPager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysano.parthibankanavu.R;

import core.common.database.StartupHelper;
import core.common.util.AppHelper;
import core.common.util.TransitionConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity {
    /**
     * Page to show when a started activity returns. onActivityResult uses it only while resumeFlag
     * is false.
     */
    public static int pendingPosition;
    /**
     * True means no jump is pending. Because the field is static, setting it to false from
     * anywhere makes the next onActivityResult here move to pendingPosition and reset the flag to
     * true.
     */
    public static Boolean resumeFlag = true;
    /**
     * Both fields reference BooksListPage's lists directly, not copies, so the same index in
     * titles and verses refers to the same page.
     */
    ArrayList<String> titles, verses;
    CrystalViewPager viewPager;
    TextView titleView, nextText, prevText;
    LinearLayout topLayout;
    RelativeLayout nextLayout, prevLayout, rootLayout;
    VersePagerAdapter pagerAdapter;
    Toolbar toolbar;
    StartupHelper dbHelper;
    AppHelper helper = AppHelper.getInstance();

    /**
     * Looks up views and wires listeners, then calls setupPager, applyBackgroundColor and
     * loadAdBanner in that order. setupPager has to run first because it creates the adapter whose
     * pages applyBackgroundColor refreshes. Everything sits in one try block, so an exception,
     * such as a null extras Bundle at getInt, skips every later step.
     */
    private void initViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView view = (TextView) findViewById(R.id.bookTV);
            // The header always shows the first chapter name, whichever page opens.
            view.setText(BooksListPage.chapterNames.get(0));
            view.setTypeface(AppHelper.titleFont);
            titleView = (TextView) findViewById(R.id.title_sub);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_button);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVerse();
                }
            });

            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            prevLayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
            nextLayout = (RelativeLayout) findViewById(R.id.next_rlayout);
            Bundle bundle = getIntent().getExtras();
            // Starting page index. Without the extra it opens page 1, which is the second entry,
            // not page 0.
            int updatedPosition = bundle.getInt("Bspos", 1);
            verses = BooksListPage.sectionDescriptions;
            titles = BooksListPage.sectionNames;

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            nextText = (TextView) findViewById(R.id.next);
            prevText = (TextView) findViewById(R.id.prev);
            // The next and previous arrows are single letters shown in AppHelper.symbolFont.
            nextText.setText("I");
            nextText.setTypeface(AppHelper.symbolFont);
            prevText.setText("H");
            prevText.setTypeface(AppHelper.symbolFont);
            // Steps one page back. From page 0 it requests -1, which ViewPager clamps to 0, so the
            // tap changes nothing.
            prevLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (pagerAdapter != null && viewPager != null) {
                            int previousPosition = viewPager.getCurrentItem();
                            if (previousPosition >= 0) {
                                viewPager.setCurrentItem(previousPosition - 1);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
            // Steps one page forward. On the last page ViewPager clamps the requested index to
            // count - 1, so the pager stays where it is.
            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (pagerAdapter != null) {
                            int dataSize = pagerAdapter.getCount();

                            int currentPosition = 0;
                            if (viewPager != null) {
                                currentPosition = viewPager.getCurrentItem();
                                if (dataSize >= currentPosition) {
                                    viewPager.setCurrentItem(currentPosition + 1);
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            setupPager(updatedPosition);
            applyBackgroundColor();
            loadAdBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the database through StartupHelper, opens it and returns the verses cursor. It
     * returns null if opening or querying throws an Exception. An IOException from createDatabase
     * is rethrown as an Error. Neither the catch (Exception) here nor the ones in the calling
     * methods catch an Error.
     */
    private Cursor openDatabase() {
        Cursor bookCurser = null;
        try {

            try {
                dbHelper.createDatabase();
            } catch (IOException ioe) {

                throw new Error("Unable to create database");
            }

            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            bookCurser = dbHelper.queryVerses();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookCurser;
    }

    /**
     * Touches the database, installs the page-change listener and the transition, then builds the
     * adapter over the verses list and moves to updatedPosition.
     */
    private void setupPager(int updatedPosition) {

        try {
            dbHelper = new StartupHelper(this);
            Cursor bookCursor = openDatabase();
            // The pager reads BooksListPage's lists, not this cursor, so it and the database are
            // closed at once.
            if (bookCursor != null) {
                bookCursor.close();
            }
            dbHelper.close();
            viewPager = (CrystalViewPager) findViewById(R.id.viewpager);
            // onPageScrolled fires repeatedly during a swipe with the index of the leftmost
            // visible page, so the subtitle follows the drag. An index outside titles throws, and
            // the exception is printed.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    try {
                        titleView.setText(titles.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            try {
                // A list holding a single transition config, with duration 16 and the name
                // Accordion. Only its first entry is applied.
                List<TransitionConfig> list = new ArrayList<TransitionConfig>();
                TransitionConfig config = new TransitionConfig();
                config.setDuration(16);
                config.setName("Accordion");
                list.add(config);

                viewPager.setTransition(list.get(0).build());

            } catch (Exception e) {
                e.printStackTrace();
            }


            // setAdapter must come before setCurrentItem, because ViewPager ignores the index
            // until it has an adapter with at least one page.
            pagerAdapter = new VersePagerAdapter(this, titles, verses);
            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(updatedPosition);
            // The subtitle is set directly so that it matches the opening page without waiting for
            // a scroll callback.
            titleView.setText(titles.get(updatedPosition));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Paints the app bar, the content layout and the status bar with the BG_CLR_CODE colour,
     * defaulting to #424470, then asks the adapter to rebuild its pages. It is called from
     * initViews and again on every onResume, so changes made on another screen show on return.
     * Before setupPager runs, the adapter is null and only the colours change.
     */
    private void applyBackgroundColor() {
        try {
            String bgColor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).getString("BG_CLR_CODE", "#424470");
            AppBarLayout abar = (AppBarLayout) findViewById(R.id.AppBarLayout1);
            RelativeLayout deLayout = (RelativeLayout) findViewById(R.id.deLayout);
            abar.setBackgroundColor(Color.parseColor(bgColor));
            deLayout.setBackgroundColor(Color.parseColor(bgColor));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Window window = this.getWindow();
                    window.setStatusBarColor(Color.parseColor(bgColor));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the current page as plain text: a heading, the page title, a preview of the text and
     * AppHelper's share footer, separated by blank lines. For a 120-character text the preview is
     * its first 50 characters plus "...". A 30-character text is kept whole, with "..." appended.
     */
    private void shareVerse() {
        try {
            String hiStr = "பார்த்திபன் கனவு";
            hiStr = hiStr + "<br/><br/>";
            hiStr += titles.get(viewPager.getCurrentItem());
            hiStr = hiStr + "<br/><br/>";
            // The raw page text may contain HTML tags. They are shared as typed, unlike the pager,
            // which renders them, and the 50-character cut can end inside a tag.
            String verse = verses.get(viewPager.getCurrentItem());
            // preview of at most the first 50 characters
            hiStr += verse.substring(0, Math.min(50, verse.length())) + "...";
            hiStr = hiStr + "<br/><br/>";
            hiStr += AppHelper.getShareFooter(this);
            // The parts were joined with <br/> so that a single replace turns every separator into
            // a newline for the text/plain intent.
            hiStr = hiStr.replace("<br/>", "\n");


            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, hiStr);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " 1.0");
            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(R.string.app_name) + " 1.0"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same banner setup as on the other screens: SDK initialization with an empty completion
     * listener, then a banner in ad_view_container.
     */
    private void loadAdBanner() {
        try {
            FrameLayout layout = (FrameLayout) findViewById(R.id.ad_view_container);

            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });

            helper.loadBannerAd(this, AppHelper.bannerAdUnitId, layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the shared static interstitial with a new one for this context, attaches the
     * listener and starts loading.
     */
    public void initAds(Context context) {

        try {

            AppHelper.interstitialAd = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(context);
            AppHelper.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);

            PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
            AppHelper.interstitialAd.setAdListener(new SongsActivity.InterstitialAdListener());
            // Interstitial Ad
            AppHelper.interstitialAd.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a result comes back and resumeFlag is false, moves to pendingPosition and sets the flag
     * back to true, so the jump happens only once. The Log call writes a fixed debug message on
     * every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Test", "Test");
        try {
            if (!resumeFlag) {
                viewPager.setCurrentItem(pendingPosition);
                resumeFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default back handling; any exception is printed instead of propagating.
     */
    @Override
    public void onBackPressed() {

        try {

            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The content view must be set before initViews looks up views. initAds runs afterwards, once
     * the screen has been built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_bible);
            topLayout = (LinearLayout) findViewById(R.id.topLayout1);
            rootLayout = (RelativeLayout) findViewById(R.id.allLayout);
            initViews();
            initAds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours and pages are refreshed before super.onResume. applyBackgroundColor catches its own
     * exceptions, so super.onResume is still reached.
     */
    @Override
    protected void onResume() {
        try {
            applyBackgroundColor();
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one inflated page per entry of its verses list. The page count, the content and the
     * positions all come from that list.
     */
    class VersePagerAdapter extends PagerAdapter {
        ArrayList<String> verses;
        private Context context;
        private LayoutInflater inflater;

        public VersePagerAdapter(Context context, ArrayList<String> titles, ArrayList<String> verses) {
            try {
                this.context = context;
                this.verses = verses;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                AnimationUtils.loadAnimation(this.context, R.anim.fab_open);
                AnimationUtils.loadAnimation(this.context, R.anim.fab_close);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes the exact view that instantiateItem returned, which is the object ViewPager
         * hands back here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            int count = 0;
            try {
                // A null list throws inside the try, so the count stays 0.
                count = verses.size();
            } catch (Exception e) {
                // no data: report an empty pager
            }
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild every page, which is how a
            // changed AppHelper.fontSize takes effect after applyBackgroundColor.
            return POSITION_NONE;
        }

        /**
         * Inflates without attaching to the container, fills the text view with the HTML-rendered
         * text for this position, adds the page to the container explicitly and returns it as the
         * page's key object.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = container;
            try {
                itemView = inflater.inflate(R.layout.bibledetail_viewpager_adapter,
                        container, false);

                VerseHolder holder = new VerseHolder();
                holder.recycler = (RecyclerView) itemView.findViewById(R.id.listView);
                holder.verseText = (TextView) itemView.findViewById(R.id.Versetxt);

                itemView.setTag(holder);

                holder.verseText.setText(Html.fromHtml(verses.get(position)));
                // The one-argument setTextSize takes sp units. AppHelper.fontSize is read when
                // each page is built, so pages already built keep the old size until they are
                // rebuilt.
                holder.verseText.setTextSize(AppHelper.fontSize);


                container.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
                itemView = container;
            }
            return itemView;
        }


        /**
         * Pages are identified by the view object itself, which matches what instantiateItem
         * returns.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Keeps a page's views together; instantiateItem stores it as the item view's tag.
         */
        class VerseHolder {

            TextView verseText;
            RecyclerView recycler;

        }

    }


}
