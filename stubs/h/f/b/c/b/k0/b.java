// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.k0.b is its InterstitialAdLoadCallback.
package h.f.b.c.b.k0;

import h.f.b.c.b.n_2;

public abstract class b {
    /** The ad failed to load. */
    public void a(n_2 loadAdError) {
    }

    /** The ad loaded. */
    public void b(a interstitialAd) {
    }
}
