// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.b0 is its VideoOptions, built by b0.a.
package h.f.b.c.b;

public final class b0 {
    public final boolean startMuted;

    private b0(a builder) {
        startMuted = builder.startMuted;
    }

    public static final class a {
        private boolean startMuted = true;

        /** Starts video muted or not. */
        public a d(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** Builds the options. */
        public b0 a() {
            return new b0(this);
        }
    }
}
