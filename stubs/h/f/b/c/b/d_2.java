// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.d_2 is its AdListener; the methods the app
// overrides. Loads never fill here, so only the failure callbacks m and t are ever called.
package h.f.b.c.b;

public abstract class d_2 {
    /** The ad was closed. */
    public void k() {
    }

    /** The ad failed to load. */
    public void m(n_2 error) {
    }

    /** The ad was opened. */
    public void o() {
    }

    /** The ad loaded. */
    public void p() {
    }

    /** The ad was clicked. */
    public void s() {
    }

    /** The ad failed to load (the older form, with the error code only). */
    public void t(int errorCode) {
    }
}
