package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import h.f.b.c.b.n_2;

/**
 * Holds the activity and listener for one request. a() reports true and hides the loading dialog,
 * while b() hands this object to an InterstitialContentCallback.
 */
public final class InterstitialLoadCallback extends h.f.b.c.b.k0.b {
    public final Activity activity;

    public final AdHelper.AdResultListener callback;

    public InterstitialLoadCallback(Activity activity, AdHelper.AdResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull n_2 adError) {
        super.a(adError);
        callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void b(@NonNull h.f.b.c.b.k0.a ad) {
        super.b(ad);
        ad.i(activity);
        ad.f(new InterstitialContentCallback(this));
    }
}
