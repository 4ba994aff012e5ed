// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.g_2 is its AdRequest, built by g_2.a.
package h.f.b.c.b;

public class g_2 {
    private g_2() {
    }

    public static class a {
        /** Builds the request. */
        public g_2 e() {
            return new g_2();
        }
    }
}
