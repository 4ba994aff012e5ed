package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.lordatra.tvcast.R;

/**
 * A plain progress dialog shown while the media scan or a section opens.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
