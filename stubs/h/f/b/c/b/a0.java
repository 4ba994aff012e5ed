// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.a0 is its VideoController. No ad fills here, so
// no native ad ever holds video.
package h.f.b.c.b;

public class a0 {
    private a callbacks;

    /** Whether the ad has video content. */
    public boolean c() {
        return false;
    }

    /** Sets the video lifecycle callbacks. */
    public void j(a callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks. */
    public abstract static class a {
        /** The video ended. */
        public void a() {
        }
    }
}
