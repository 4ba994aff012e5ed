// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.h_2 is its AdSize.
package h.f.b.c.b;

import android.content.Context;

public final class h_2 {
    public final int width;
    public final int height;

    private h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored adaptive banner size for a width in dp (the SDK's standard 50 dp banner height here). */
    public static h_2 a(Context context, int width) {
        return new h_2(width, 50);
    }
}
