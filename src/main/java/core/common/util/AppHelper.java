package core.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.sysano.parthibankanavu.R;

/**
 * Shared state of the app's screens: the typefaces loaded from assets by init, the text settings,
 * the ad unit ids with the banner loader, and small view helpers.
 */
public class AppHelper {

    private static AppHelper instance;

    public static Typeface titleTypeface, logoTypeface, iconTypeface, headerIconTypeface,
            backIconTypeface, secondaryIconTypeface, regularTypeface, boldTypeface, codaTypeface,
            centuryGothicTypeface, iconFont, symbolFont, regularFont, titleFont, contentFontOne,
            contentFontTwo;

    /**
     * fontStyle and contentStyle pick the regular (0) or the bold face; selectedFont is 0 for Coda
     * and 1 for Century Gothic; fontSize is the verse text size in sp.
     */
    public static int fontStyle = 0, selectedFont = 0, contentStyle = 0, fontSize = 16;

    public static String bannerAdUnitId = "banner-ad-unit";
    public static String interstitialAdUnitId = "interstitial-ad-unit";
    public static String adUnitId = "books-banner-ad-unit";
    public static String quotesBannerAdUnitId = "quotes-banner-ad-unit";
    public static String settingsBannerAdUnitId = "settings-banner-ad-unit";

    public static PublisherInterstitialAd interstitialAd;

    /**
     * A task that Homepage runs on resume while it reports itself ready.
     */
    public interface ResumeTask {
        boolean isReady();

        void run();
    }

    public static ResumeTask resumeTask;

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Loads every typeface from the fonts in assets.
     */
    public void init(Context context) {
        try {
            Typeface title = Typeface.createFromAsset(context.getAssets(), "fonts/Bamini.ttf");
            Typeface icons = Typeface.createFromAsset(context.getAssets(), "fonts/icons.ttf");
            titleTypeface = logoTypeface = titleFont = regularTypeface = regularFont = contentFontOne = title;
            iconTypeface = headerIconTypeface = backIconTypeface = secondaryIconTypeface = iconFont = symbolFont = icons;
            boldTypeface = contentFontTwo = Typeface.create(title, Typeface.BOLD);
            codaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Coda.ttf");
            centuryGothicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/CenturyGothic.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a banner for adUnitId to the container and requests an ad for it.
     */
    public void loadBannerAd(Activity activity, String adUnitId, FrameLayout container) {
        try {
            PublisherAdView adView = new PublisherAdView(activity);
            adView.setAdUnitId(adUnitId);
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(new PublisherAdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a short press animation on the view; callers act when it ends.
     */
    public static Animator animateClick(Activity activity, View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.85f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.85f, 1f));
        animator.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.start();
        return animator;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The closing lines of shared text, with "<br/>" line breaks.
     */
    public static String getShareFooter(Context context) {
        return context.getString(R.string.facebooktxt2) + "<br/>" + context.getString(R.string.facebooktxt3);
    }
}
