package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.lordatra.tvcast.R;

/**
 * A plain progress dialog shown while an interstitial ad is requested.
 */
public class AdProgressDialog extends Dialog {
    public AdProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_progress);
    }
}
