/*
 * Sets up app-wide services at process start: preferences, the Mobile Ads SDK, and a lifecycle
 * watcher that counts started activities. When the count climbs from 0 without a configuration
 * change, the app has come to the front, and an app-open ad may load. The count rises in
 * onActivityStarted and falls in onActivityStopped. The flag saved on each stop tells a real
 * return apart from a screen being rebuilt. The instance is published only at the end of onCreate,
 * so getInstance returns null before that.
 */
package app.lordatra.tvcast.SFT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.ads.AdHelper;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import shared.prefs.Prefs;

public class MyApplication extends MultiDexApplication {
    /**
     * Starts true so that the first start after launch only clears it. From then on it stays false
     * for the life of the process.
     */
    public static boolean foreground = true;
    private static MyApplication instance;

    /**
     * Number of activities between onStart and onStop. It goes back to 0 when the last one stops.
     */
    private int activityCount = 0;
    /** Whether the last activity to stop did so to be built again (e.g. turned). */
    private boolean changingConfigurations = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Prefs is set up first, before any callback below reads "prefcheckiptv" through it.
        Prefs.init(this);
        // Starts the Mobile Ads SDK. The completion callback is empty, so nothing waits on or
        // reacts to the result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                }
        );

        MyApplication.this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("MyApplication", "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("MyApplication", "onActivityStarted");

                // Reaching 0 here, other than while a screen is built again, means the app is
                // coming to the front. On the first launch foreground is still true and is only
                // cleared, so no app-open ad loads. On later returns one loads when the
                // "prefcheckiptv" preference is on.
                if (activityCount == 0 && !changingConfigurations) {

                    Log.d("MyApplication", "foreground = " + foreground);
                    if (foreground) {
                        foreground = false;

                    } else {
                        if (Prefs.getBoolean("prefcheckiptv", false)) {
                            AdHelper.loadAppOpenAd(activity);
                        }
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("MyApplication", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("MyApplication", "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("activity", "onActivityStopped");
                // Example of a rotation: the stopping activity reports true and the count goes
                // from 1 to 0. The rebuilt activity then starts with the count at 0 but this flag
                // true, so no ad loads, and the count goes back to 1.
                changingConfigurations = activity.isChangingConfigurations();
                activityCount--;
                if (activityCount == 0) {
                    Log.d("activity", "background");
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("MyApplication", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("MyApplication", "onActivityDestroyed");
            }
        });

        try {
            // Loads and initializes the AsyncTask class on the thread running onCreate. Any
            // failure, including the class being absent, is swallowed.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // Set last, so getInstance returns null until onCreate has fully run.
        instance = this;
    }
}
