package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the activity and listener for one request. A failed load reports true and hides the loading
 * dialog, while a loaded ad hands this object to an InterstitialContentCallback.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public final AdHelper.AdResultListener callback;

    public InterstitialLoadCallback(Activity activity, AdHelper.AdResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);
        ad.show(activity);
        ad.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
