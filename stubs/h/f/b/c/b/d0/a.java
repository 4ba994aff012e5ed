// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.d0.a is its AppOpenAd. A load never fills: it
// reports the failure to the load callback, on the main looper.
package h.f.b.c.b.d0;

import android.app.Activity;
import android.content.Context;

import h.f.b.c.b.g_2;
import h.f.b.c.b.m_2;
import h.f.b.c.b.n_2;

public abstract class a {
    /** Loads an app-open ad. */
    public static void e(Context context, String adUnitId, g_2 request, int orientation, a_2 loadCallback) {
        n_2.post(() -> loadCallback.a(n_2.noFill()));
    }

    /** Sets the full-screen content callback. */
    public abstract void g(m_2 callback);

    /** Shows the ad. */
    public abstract void j(Activity activity);

    /** The load callback of an app-open ad. */
    public abstract static class a_2 {
        /** The ad failed to load. */
        public void a(n_2 loadAdError) {
        }

        /** The ad loaded. */
        public void b(a appOpenAd) {
        }
    }
}
