/*
 * Runs the launch screen: it checks connectivity, fetches remote app settings into Prefs and,
 * after a short delay, shows an app-open ad. It then moves on to AppInfoActivity on the first run
 * or MainActivity after that. Every path that moves on goes through openNextScreen, which finishes
 * the splash. With no network, a non-cancelable dialog offers to quit or to open Wi-Fi settings,
 * and returning from settings refetches and rechecks two seconds later. Each onResume also sets up
 * billing, which rewrites the "removeads" preference that loadOpenAd reads.
 */
package app.lordatra.tvcast.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.AppSettings;
import app.lordatra.tvcast.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import shared.prefs.Prefs;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code for the Wi-Fi settings screen; onActivityResult acts only on this code and
     * ignores the result code.
     */
    public static final int REQUEST_CODE_WIFI = 555;

    public ApiService configCall;
    public Activity activity;
    private BillingProcessor billingHelper;
    /**
     * Holds the load callback built in loadOpenAd.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenAd;
    private boolean billingReady = false;
    /**
     * A single Handler, created with the activity on the main thread, schedules all three
     * runnables below, so they run on the main thread.
     */
    public Handler handler = new Handler();
    public Runnable proceedRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of itself, so a second scheduled proceed does not load
            // the ad twice.
            handler.removeCallbacks(proceedRunnable);
            loadOpenAd();
        }
    };
    public Runnable showDialogRunnable = new Runnable() {
        @Override
        public void run() {
            internetDialog.show();
        }
    };
    public Runnable checkNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            // Online: drops any queued copy of itself, checks again and proceeds after one second,
            // or shows the dialog at once if the second check fails. Offline: shows the dialog
            // again after one second. This runnable does not reschedule itself, so another check
            // happens only after another return from settings.
            if (isNetworkAvailable(SplashActivity.this)) {
                handler.removeCallbacks(checkNetworkRunnable);
                if (isNetworkAvailable(SplashActivity.this)) {
                    proceedDelayed(1000);
                } else {
                    handler.post(showDialogRunnable);
                }
            } else {
                handler.postDelayed(showDialogRunnable, 1000);
            }
        }
    };
    public Dialog internetDialog;

    /**
     * Returns true as soon as any network from getAllNetworkInfo is connected. A null context, no
     * connected network or any exception (which is printed) gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfoArray[] = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : networkInfoArray) {
                if (networkInfo.isConnected())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace);
        getWindow().setFlags(WindowManager
                .LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // Prefs must be initialized before fetchAppSettings stores values through it.
        Prefs.init(activity);
        // The dialog is built before any check, so showDialogRunnable finds internetDialog already
        // set.
        showInternetAlert();
        if (isNetworkAvailable(SplashActivity.this)) {
            fetchAppSettings();
            // The 1.5 second delay does not wait for the settings request, so the ad step may
            // start before the response arrives.
            proceedDelayed(1500);
        } else {
            handler.post(showDialogRunnable);
        }

    }


    private void fetchAppSettings() {

        configCall = ApiClient.getInstance().getService();

        // The request is asynchronous, onFailure does nothing, and no part of the splash flow
        // waits for it.
        configCall.fetchConfig("appsetting", getPackageName()).enqueue(new Callback<AppSettings>() {
            @Override
            public void onFailure(Call<AppSettings> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<AppSettings> call, Response<AppSettings> response) {

                if (response.isSuccessful()) {

                    Gson gson = new Gson();
                    // The body is turned back into JSON and parsed again into AppSettings.
                    String res = gson.toJson(response.body());

                    AppSettings appSettings = new Gson().fromJson(res, AppSettings.class);

                    // Values are stored only when enabled is "1" (any case). "prefcheckiptv" is
                    // true only for a checkIptv of "1"; anything else stores false.
                    if (appSettings.getEnabled().equalsIgnoreCase("1")) {
                        Prefs.putBoolean("prefcheckiptv", appSettings.getCheckIptv().equalsIgnoreCase("1"));
                        Prefs.putString("preappversion", appSettings.getAppVersion());
                        Prefs.putString("preapptext", appSettings.getAppText());
                    }


                }

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the Wi-Fi settings screen, whatever its result code, refetches settings
        // and reruns the network check two seconds later.
        if (requestCode == REQUEST_CODE_WIFI) {
            fetchAppSettings();
            handler.postDelayed(checkNetworkRunnable, 2000);
        }
    }

    private void proceedDelayed(long i) {
        handler.postDelayed(proceedRunnable, i);
    }

    @Override
    public void onDestroy() {
        // A splash left during its wait opens nothing.
        handler.removeCallbacks(proceedRunnable);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the splash builds a new BillingProcessor.
        setupBilling();
    }

    public void openNextScreen() {
        Intent intent;
        // "isFirstTime" defaults to true, so AppInfoActivity opens only while the flag is unset or
        // true; it is set to false before leaving.
        if (PrefsHelper.getBoolean(activity, "isFirstTime", true)) {
            PrefsHelper.putBoolean(activity, "isFirstTime", false);
            intent = new Intent(activity, AppInfoActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash, so back from the next screen does not return here.
        finish();
    }

    public void loadOpenAd() {
        // Reads whatever refreshPurchase last stored, which may come from an earlier launch if
        // billing has not initialized by the time this runs.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            AdHelper.loadNativeAd(this);
            try {
                // A load error, a dismissal or a failure to show all end in openNextScreen, so the
                // splash moves on whichever of them fires.
                appOpenAd = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        openNextScreen();
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdHelper.adDismissed = false;
                                openNextScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                openNextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // adDismissed stays true from here until a dismissal clears it.
                                AdHelper.adDismissed = true;
                            }
                        });
                        // The ad is shown as soon as it loads, straight from the load callback.
                        appOpenAd.show(activity);
                    }
                };


                // Loads in portrait, with the ad unit id from the am_open_ad string resource.
                AppOpenAd.load(this, getString(R.string.am_open_ad), new AdRequest.Builder().build(),
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAd);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        } else {
            openNextScreen();
        }
    }

    public void setupBilling() {
        String key = "YOUR_LICENSE_KEY";
        // onBillingInitialized is the only handler with a body; it marks billing ready and
        // refreshes the purchase state.
        billingHelper = new BillingProcessor(this, key, AppConfig.merchantId, new BillingProcessor.IBillingHandler() {
            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingInitialized() {
                billingReady = true;
                refreshPurchase();
            }

            @Override
            public void onProductPurchased(@NonNull String purchaseToken, @Nullable TransactionDetails record) {
            }

            @Override
            public void onBillingError(int type, @Nullable Throwable error) {
            }
        });
        billingHelper.initialize();
        billingHelper.loadOwnedPurchasesFromGoogle();

    }

    private void refreshPurchase() {
        // Only does anything after onBillingInitialized has set billingReady.
        if (billingReady) {
            billingHelper.loadOwnedPurchasesFromGoogle();
            // Holding any one of the three subscriptions sets removeads to true; holding none sets
            // it back to false, so ads return once no subscription is active.
            if (billingHelper.isSubscribed(AppConfig.skuOne) || billingHelper.isSubscribed(AppConfig.skuTwo) || billingHelper.isSubscribed(AppConfig.skuThree)) {
                PrefsHelper.putBoolean(activity, "removeads", true);
            } else {
                PrefsHelper.putBoolean(activity, "removeads", false);
            }
            Log.e("purchase resume==>", String.valueOf(PrefsHelper.getBoolean(activity, "removeads", false)));
        }
    }

    public void showInternetAlert() {
        internetDialog = new Dialog(this);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setContentView(R.layout.internet_alert_dialog);
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its two buttons: cancel also finishes
        // the splash, and enable opens Wi-Fi settings for a result.
        internetDialog.setCancelable(false);
        internetDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internetDialog.dismiss();
                finish();
            }
        });

        internetDialog.findViewById(R.id.btn_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internetDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, REQUEST_CODE_WIFI);
            }
        });
    }


}
