/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served on Maven Central and not
 * rebuilt here): only the members this app calls. It shows no ad and never pays.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
