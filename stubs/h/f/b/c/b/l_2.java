// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.l_2 is its BaseAdView, the view that holds a
// banner. A load never fills: it reports the failure to the listener set at that time, on the main looper.
package h.f.b.c.b;

import android.content.Context;
import android.view.ViewGroup;

public abstract class l_2 extends ViewGroup {
    private String adUnitId;
    private h_2 adSize;
    private d_2 adListener;

    public l_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(d_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad for the request. */
    public void c(g_2 request) {
        n_2.post(() -> {
            if (adListener != null) {
                n_2 error = n_2.noFill();
                adListener.m(error);
                adListener.t(error.getCode());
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
