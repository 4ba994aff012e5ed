// Stand-in for the Google Mobile Ads SDK (no served version fits this build): called when MobileAds.initialize
// completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
