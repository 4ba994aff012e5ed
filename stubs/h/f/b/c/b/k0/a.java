// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.k0.a is its InterstitialAd. A load never fills:
// it reports the failure to the load callback, on the main looper.
package h.f.b.c.b.k0;

import android.app.Activity;
import android.content.Context;

import h.f.b.c.b.g_2;
import h.f.b.c.b.m_2;
import h.f.b.c.b.n_2;

public abstract class a {
    /** Loads an interstitial ad. */
    public static void e(Context context, String adUnitId, g_2 request, b loadCallback) {
        n_2.post(() -> loadCallback.a(n_2.noFill()));
    }

    /** Sets the full-screen content callback. */
    public abstract void f(m_2 callback);

    /** Shows the ad. */
    public abstract void i(Activity activity);
}
