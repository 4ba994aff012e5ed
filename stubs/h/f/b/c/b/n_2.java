// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.n_2 is its LoadAdError, the error every load
// reports here, since ads never fill.
package h.f.b.c.b;

import android.os.Handler;
import android.os.Looper;

public class n_2 extends a {
    /** The SDK's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public n_2(int code, String message) {
        super(code, message);
    }

    /** The error a load reports when no ad is available. */
    public static n_2 noFill() {
        return new n_2(ERROR_CODE_NO_FILL, "No fill.");
    }

    /** Runs a load's failure callback later on the main looper, as the SDK reports load results. */
    public static void post(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
