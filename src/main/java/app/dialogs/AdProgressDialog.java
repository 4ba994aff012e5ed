package app.dialogs;

import android.content.Context;
import android.widget.TextView;

import app.lordatra.tvcast.R;

/**
 * The loading dialog, shown while an interstitial ad is requested.
 */
public class AdProgressDialog extends LoadingDialog {
    public AdProgressDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.lblLoading)).setText(R.string.core_loading_ad);
    }
}
