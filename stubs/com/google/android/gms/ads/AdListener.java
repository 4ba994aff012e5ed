// Stand-in for the Google Mobile Ads SDK (no served version fits this build): AdListener, with the methods the
// app overrides. Loads never fill here, so only the two onAdFailedToLoad callbacks are ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    /** The older form of the failure callback, with the error code only. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
