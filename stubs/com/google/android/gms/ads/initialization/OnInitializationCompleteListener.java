/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not served on Maven Central and not
 * rebuilt here): only the members this app calls. It shows no ad and never pays.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
