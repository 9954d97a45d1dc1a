/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served on Maven Central and not
 * rebuilt here): only the members this app calls. It shows no ad and never pays.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

/** The banner: an empty view that takes no space, as a banner with no ad does. */
public class PublisherAdView extends View {

    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
    }
}
