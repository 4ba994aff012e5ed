// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.m_2 is its FullScreenContentCallback. No
// full-screen ad ever shows here, so none of these is called.
package h.f.b.c.b;

public abstract class m_2 {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a adError) {
    }

    /** The ad recorded an impression. */
    public void c() {
    }

    /** The ad showed its full-screen content. */
    public void d() {
    }
}
