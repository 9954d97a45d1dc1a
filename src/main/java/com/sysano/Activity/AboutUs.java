/*
 * Shows an about screen. It styles icon and title text views with fonts held on AppHelper, colours
 * the root layout and status bar from the BG_CLR_CODE preference, and fills a body text from HTML.
 * It wires taps to close the screen, open a privacy page, rate the app, share it, send feedback or
 * open a store search. onCreate does all setup inside one try block, so a failure at any step
 * skips every later step, including the click listeners. Each action method catches its own
 * exceptions and only prints them.
 */
package com.sysano.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

public class AboutUs extends AppCompatActivity {

    /**
     * Shared AppHelper instance. Only its loadBannerAd method is used here; fonts and ad ids are
     * read from AppHelper's static fields.
     */
    AppHelper helper = AppHelper.getInstance();

    /**
     * Opens a store search through a market: URI. The intent is started from the application
     * context rather than the activity, so FLAG_ACTIVITY_NEW_TASK is required. If no app handles
     * the URI, startActivity throws ActivityNotFoundException; the catch prints it and the tap
     * does nothing.
     */
    private void openDevPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFeedback() {
        try {
            String[] emailArray = new String[]{"feedback@studio.example"};
            String Brand = Build.MODEL;
            String Version = Build.VERSION.RELEASE;
            String str = "I am using " + getResources().getString(R.string.app_name) + " 1.0 on an " + Brand + " running android version " + Version + "<br><br><br>";
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, emailArray);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:" + getResources().getString(R.string.app_name) + " 1.0");
            // The two-argument Html.fromHtml exists only from API 24 (N), where
            // FROM_HTML_MODE_LEGACY selects legacy mode. Older releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(str));
            }
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name) + " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares plain text made from two string resources. The pieces are first joined with <br/>
     * tags. Tildes and the wrapping font/strong/small tags are then stripped, and every <br/>
     * becomes a newline, because a text/plain intent carries no HTML. For example, resources "A"
     * and "B" give "A\n\nB\n".
     */
    private void shareApp() {
        try {
            String htmlshare = getString(R.string.facebooktxt1) + "<br/><br/>" + getString(R.string.facebooktxt2) + "<br/>";
            htmlshare = htmlshare.replace("~", "");
            htmlshare = htmlshare.replace("<font><strong><small>", "");
            htmlshare = htmlshare.replace("</small></strong></font>", "");
            htmlshare = htmlshare.replace("<br/>", "\n");
            // Removes only the literal token <b/>; any other tags in the resources pass through
            // unchanged.
            htmlshare = htmlshare.replace("<b/>", "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, htmlshare);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(R.string.app_name) + " 1.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Mobile Ads SDK with a listener that does nothing on completion, then asks
     * AppHelper to place a banner for the shared banner unit id in the ad_view_container frame.
     * The banner request is made right away and does not wait for initialization to complete.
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
     * Creates a new interstitial for the given context and stores it in the static
     * AppHelper.interstitialAd, replacing any instance already there. Any code that reads that
     * field afterwards gets this one. The listener is attached before loadAd so that load events
     * reach it.
     */
    public void initAds(Context context) {

        try {

            AppHelper.interstitialAd = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(context);
            AppHelper.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);

            PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
            AppHelper.interstitialAd.setAdListener(new SongsActivity.InterstitialAdListener());
            AppHelper.interstitialAd.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        try {
            TextView titleIcon = (TextView) findViewById(R.id.title_icon);
            TextView icon = (TextView) findViewById(R.id.iconTV);
            TextView religion = (TextView) findViewById(R.id.religionTV);
            TextView privacy = (TextView) findViewById(R.id.privacyTV);
            TextView cText = (TextView) findViewById(R.id.contentTV);
            TextView rateApp = (TextView) findViewById(R.id.rateAppImg);
            TextView devPage = (TextView) findViewById(R.id.rateAppImg1);
            TextView feedback = (TextView) findViewById(R.id.shareFriend);
            TextView share = (TextView) findViewById(R.id.share);
            TextView tvName = (TextView) findViewById(R.id.NameTV);
            TextView tvTitle = (TextView) findViewById(R.id.l_title);
            // These one-letter texts are drawn with the custom typefaces applied just below, so
            // what appears on screen depends on those fonts.
            icon.setText("x");
            icon.setTypeface(AppHelper.iconFont);

            titleIcon.setText("H");
            religion.setText("u");
            privacy.setText("O");
            titleIcon.setTypeface(AppHelper.symbolFont);
            religion.setTypeface(AppHelper.regularFont);
            privacy.setTypeface(AppHelper.symbolFont);
            // Opens the privacy policy page in whatever app handles web URLs. If no app can handle
            // it, the exception is caught and printed.
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent openURL = new Intent(Intent.ACTION_VIEW);
                        openURL.setData(Uri.parse("https://studio.example/android/privacy-policy.html"));
                        startActivity(openURL);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            try {
                initAds(this);
            } catch (Exception e) {
                e.printStackTrace();

            }
            tvTitle.setText("vq;fisg; gw;wp");
            tvName.setText("ghu;j;jpgd; fdT");
            tvTitle.setTypeface(AppHelper.titleFont);
            tvName.setTypeface(AppHelper.titleFont);
            // A contentStyle of 0 selects contentFontOne; any other value, such as 1, selects
            // contentFontTwo.
            cText.setTypeface((AppHelper.contentStyle == 0) ? AppHelper.contentFontOne : AppHelper.contentFontTwo);
            // Reads the saved colour string, falling back to #424470 when none is stored.
            // Color.parseColor throws IllegalArgumentException on a malformed value. The outer
            // catch swallows that exception, so the click listeners below are never attached.
            String bgColor = PreferenceManager.getDefaultSharedPreferences(AboutUs.this).getString("BG_CLR_CODE", "#424470");
            RelativeLayout aboutusFullLayout = (RelativeLayout) findViewById(R.id.aboutusFullayout);
            aboutusFullLayout.setBackgroundColor(Color.parseColor(bgColor));

            // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their
            // default status bar colour.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Window window = this.getWindow();
                    window.setStatusBarColor(Color.parseColor(bgColor));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The title icon works as a back button and simply finishes this activity.
            titleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            rateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens this app's store page by package id through a market: URI.
                        // NEW_TASK launches the store in its own task.
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.parthibankanavu"));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareApp();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        sendFeedback();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            devPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openDevPage();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // When Html.fromHtml renders this body, the \n and runs of spaces collapse to single
            // spaces, so only the <br> tags break lines. The website address is shown as plain
            // text, not as a link.
            String str = "Let's chat on Hangouts!\n      \"We are a dynamic team of young experts who are inclined in every way possible to cater to the most bespoke needs, our speciality includes quick responsive apps in versatile domains. We have developed a number of Apps in different domains. At a price which would never make you wince in distress, we bring you a dextrous, efficient and dependable app supply. This is us, but we welcomes you!<br><br> Parthiban Kanavu 1.0 <br><br>" +
                    "    Website : https://www.studio.example";

            cText.setText(Html.fromHtml(str));
            // The banner is requested last, after the content is in place, so an exception earlier
            // in this block means no banner is loaded.
            loadAdBanner();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
