/*
 * Tests the splash against a local SettingsServer and against having no network. launchWith serves
 * a settings JSON, waits until the served version is stored, lets the splash move on, then returns
 * a settled main screen from MainActivityTest.main. The offline test walks the internet dialog:
 * cancel closes the splash, enable opens Wi-Fi settings, and the result that comes back rechecks
 * the connection.
 */
package app.lordatra.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.ads.AppUtils;
import app.lordatra.tvcast.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import shared.prefs.Prefs;
import standin.settings.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the splash's timers until it starts another screen (null if none within 5 s). */
    static Intent next(Activity activity) {
        Intent next = null;
        // Up to 10 steps of 500 ms give the 5 s limit, and the loop stops at the first started
        // intent.
        for (int i = 0; i < 10 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** A launch with the settings server serving these values; the stored version is awaited. */
    private MainActivity launchWith(String checkIptv, String version) throws Exception {
        // The JSON is built from the two arguments, and its app_text repeats the version. The
        // server is stopped in finally, even if an assertion fails, so the next launch can use the
        // same port.
        SettingsServer server = new SettingsServer(SettingsServer.DEFAULT_PORT, "{\"enabled\":\"1\",\"check_iptv\":\""
                + checkIptv + "\",\"app_version\":\"" + version + "\",\"app_text\":\"Version " + version + " is out\"}").start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The fetch runs off the main thread, so this polls up to 300 times with 50 ms sleeps,
            // about 15 s, until preappversion holds the served version.
            for (int i = 0; i < 300 && !Prefs.getString("preappversion").equals(version); i++) Thread.sleep(50);
            assertEquals(version, Prefs.getString("preappversion"));
            assertNotNull(next(splash));
        } finally {
            server.stop();
        }
        return MainActivityTest.main();
    }

    @Test
    public void servedSettingsDriveIptvCardAndUpdateDialog() throws Exception {
        MainActivityTest.grantStorage();
        MainActivity main = launchWith("1", "9.5");
        // With check_iptv "1", prefcheckiptv is stored true and the IPTV card is shown. With "0",
        // the card is hidden.
        assertTrue(Prefs.getBoolean("prefcheckiptv", false));
        assertEquals(View.VISIBLE, main.ipTVCard.getVisibility());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // Serving version 9.5 must bring up the update dialog, with app_text as its message.
        assertEquals("Version 9.5 is out", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
        update.findViewById(R.id.btn_positive).performClick();
        assertFalse(update.isShowing());
        // The positive button dismisses the dialog and starts the market page for a result.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getDataString());

        // updateDialog is static, so clearing it lets the assertNull below show that the 1.0
        // launch created no dialog.
        AppUtils.updateDialog = null;
        main = launchWith("0", "1.0");
        assertEquals(View.GONE, main.ipTVCard.getVisibility());
        assertNull(AppUtils.updateDialog);
    }

    @Test
    public void offlineDialogCancelClosesSplashAndEnableRechecksOnReturn() {
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        // A null active network makes the splash treat the device as offline.
        network.setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the splash show its internet dialog before the cancel tap.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Enable dismisses the dialog and starts Wi-Fi settings for a result. The started intents
        // are then cleared, so next() later sees only new starts.
        splash.internetDialog.findViewById(R.id.btn_enable).performClick();
        assertFalse(splash.internetDialog.isShowing());
        Intent wifi = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());
        shadowOf(splash).clearNextStartedActivities();

        // A cancelled return while still offline starts nothing within 5 s and shows the dialog
        // again.
        shadowOf(splash).receiveResult(wifi, Activity.RESULT_CANCELED, null);
        assertNull(next(splash));
        assertTrue(splash.internetDialog.isShowing());

        // With a connected Wi-Fi network and an OK result, the recheck lets the splash move on to
        // the intro.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        splash.internetDialog.findViewById(R.id.btn_enable).performClick();
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(splash).receiveResult(wifi, Activity.RESULT_OK, null);
        assertEquals(AppInfoActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
