package app.lordatra.tvcast.SFT;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.AdHelper;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The app goes to the background and comes back; true if an app-open ad was requested. */
    private static boolean returnFromBackground(ActivityController<?> screen) {
        AdHelper.interstitialLoadCallback = null;
        screen.pause().stop().restart().resume();
        return AdHelper.interstitialLoadCallback != null;
    }

    /** A process that Android restores into a later screen (no splash) until the app returns to the front. */
    @Test
    public void returningToTheAppTriesAnAppOpenAdOnlyWithIptvOn() {
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "prefcheckiptv", true);
        MyApplication.foreground = true;
        AdHelper.interstitialLoadCallback = null;
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertFalse(AdHelper.interstitialLoadCallback != null);
        assertTrue(returnFromBackground(screen));
        AdHelper.interstitialLoadCallback = null;
        screen.recreate(); // e.g. turned: the app stays in front
        assertFalse(AdHelper.interstitialLoadCallback != null);

        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "prefcheckiptv", false);
        assertFalse(returnFromBackground(screen));
    }
}
