/*
 * Static helpers for progress dialogs, a network check, Play Store and share intents, cast
 * settings, and two fixed dialogs. Two independent dialog slots live in static fields:
 * progressDialog, used by showLoadingDialog and hideLoadingDialog, which the interstitial
 * callbacks call, and loadingDialog, used by showProgressDialog and hideProgressDialog. Each hide
 * call dismisses its dialog and nulls the field, so the next show builds a fresh dialog. The store
 * helpers try a market: URI first and fall back to a web address when no app handles it.
 * showNoInternetDialog and showUpdateDialog build non-cancelable dialogs from layouts.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.AdProgressDialog;
import app.dialogs.LoadingDialog;
import app.lordatra.tvcast.R;

import shared.prefs.Prefs;

public class AppUtils {
    /**
     * Reused across show calls while non-null; only hideLoadingDialog resets it.
     */
    public static AdProgressDialog progressDialog;
    public static LoadingDialog loadingDialog;
    public static Dialog updateDialog;

    // PROGRESS DIALOG
    public static void showLoadingDialog(Context mContext) {
        try {
            // A dialog that is already showing is dismissed and shown again, never stacked.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An existing dialog keeps the context it was built with until hideLoadingDialog nulls
            // the field.
            if (progressDialog == null) {
                progressDialog = new AdProgressDialog(mContext);
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            // Any exception while creating or showing is printed and ignored, so the caller goes
            // on without a dialog.
            e.printStackTrace();
        }
    }

    public static void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Nulled even when it wasn't showing, so the next showLoadingDialog creates a new dialog
        // for its context.
        progressDialog = null;
    }

    public static void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Same reset rule as hideLoadingDialog, but for the separate loadingDialog slot.
        loadingDialog = null;
    }

    // Utils
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network and counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void openDeveloperPage(final Context context) {
        try {
            // market: opens the Play Store app; if no activity handles it,
            // ActivityNotFoundException leads to the web search page.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Example Studio")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
        }
    }

    public static void openAppInPlayStore(final Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Same market-first, web-fallback order as openDeveloperPage, keyed by this app's
            // package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void openCastSettings(Context context) {
        try {
            // Any failure to launch cast settings shows a toast instead of propagating.
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            // NEW_TASK lets a non-activity context start it, and the added flags keep the screen
            // out of history and recents.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareApp(final Context context) {
        // The leading newline puts the store link on its own line after the share message.
        String shareBody = "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_message) + shareBody);
        sharingIntent.setType("text/plain");
        // The chooser shows the app picker on every share rather than a remembered default.
        context.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    public static void showNoInternetDialog(Activity context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet_alert_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the two buttons are the only way to close it.
        dialog.setCancelable(false);

        TextView cancel_btn = dialog.findViewById(R.id.btn_cancel);
        TextView enable_btn = dialog.findViewById(R.id.btn_enable);
        enable_btn.setText("Retry");
        cancel_btn.setText("Exit");

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Exit closes the dialog and finishes the activity that opened it.
                context.finish();
            }
        });
        enable_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry reopens this dialog while the network is still down; once connected it
                // only closes.
                if (!isNetworkAvailable(context)) {
                    showNoInternetDialog(context);
                }
            }
        });
        dialog.show();
    }

    public static void showProgressDialog(Context mContext) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showUpdateDialog(final Activity context) {

        // Each call builds a new dialog and stores it in the static field, which the button
        // listener reads.
        updateDialog = new Dialog(context);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.dialog_app_update);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textviewTitle = updateDialog.findViewById(R.id.textviewTitle);

        TextView btn_positive = updateDialog.findViewById(R.id.btn_positive);
        TextView btn_nagative = updateDialog.findViewById(R.id.btn_nagative);
        TextView tv_message = updateDialog.findViewById(R.id.tv_message);
        textviewTitle.setText("App Update");
        // The message comes from the preapptext preference.
        tv_message.setText(Prefs.getString("preapptext"));
        btn_positive.setText("Update");
        // With the negative button gone and cancel disabled, leaving through the store is the only
        // way out.
        btn_nagative.setVisibility(View.GONE);
        btn_positive.setOnClickListener(v -> {
            updateDialog.dismiss();
            // The result comes back to onActivityResult with request code 1.
            context.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())), 1);
        });
        updateDialog.show();
    }
}
