package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismissal and a failure to show end the flow the same way: the listener gets true and the loading
 * dialog is hidden. An impression and the ad showing add nothing.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loadCallback.callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
