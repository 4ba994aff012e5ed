// Stand-in for Google Play services' GoogleApiAvailability (h.f.b.c.g.h_2 in the shrunk app), which
// no registry serves: v() is getInstance(), j(context) is isGooglePlayServicesAvailable(context).
// There are no Play services here, so the check answers SERVICE_MISSING (1), never SUCCESS (0).
package h.f.b.c.g;

import android.content.Context;

public class h_2 {
    public static final int SERVICE_MISSING = 1;

    private static final h_2 INSTANCE = new h_2();

    public static h_2 v() {
        return INSTANCE;
    }

    public int j(Context context) {
        return SERVICE_MISSING;
    }
}
