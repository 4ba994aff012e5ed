// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.f_2 is its AdLoader for native ads, built by
// f_2.a. A load never fills: it reports the failure to the builder's ad listener, on the main looper.
package h.f.b.c.b;

import android.content.Context;

import h.f.b.c.b.m0.b;

public class f_2 {
    private final d_2 adListener;

    private f_2(a builder) {
        adListener = builder.adListener;
    }

    /** Loads an ad for the request. */
    public void b(g_2 request) {
        n_2.post(() -> {
            if (adListener != null) {
                adListener.m(n_2.noFill());
            }
        });
    }

    public static class a {
        private d_2 adListener;

        public a(Context context, String adUnitId) {
        }

        /** Sets the listener for loaded native ads (never called here: nothing fills). */
        public a e(b.c_2 onNativeAdLoaded) {
            return this;
        }

        /** Sets the native ad options. */
        public a j(h.f.b.c.b.m0.d_2 options) {
            return this;
        }

        /** Sets the ad listener. */
        public a g(d_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Builds the loader. */
        public f_2 a() {
            return new f_2(this);
        }
    }
}
