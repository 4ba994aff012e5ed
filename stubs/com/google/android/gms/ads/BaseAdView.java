// Stand-in for the Google Mobile Ads SDK (no served version fits this build): BaseAdView, the view that holds a
// banner. A load never fills: it reports the failure to the listener set at that time, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.post(() -> {
            if (adListener != null) {
                LoadAdError error = LoadAdError.noFill();
                adListener.onAdFailedToLoad(error);
                adListener.onAdFailedToLoad(error.getCode());
            }
        });
    }

    /** No ad ever fills here, so the view takes no space. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
