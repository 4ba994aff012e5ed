// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.j_2 is its AdView (a banner).
package h.f.b.c.b;

import android.content.Context;

public final class j_2 extends l_2 {
    public j_2(Context context) {
        super(context);
    }
}
