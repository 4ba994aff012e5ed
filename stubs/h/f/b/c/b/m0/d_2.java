// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.m0.d_2 is its NativeAdOptions, built by d_2.b.
package h.f.b.c.b.m0;

import h.f.b.c.b.b0;

public final class d_2 {
    public final b0 videoOptions;

    private d_2(b builder) {
        videoOptions = builder.videoOptions;
    }

    public static final class b {
        private b0 videoOptions;

        /** Sets the video options. */
        public b g(b0 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /** Builds the options. */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
