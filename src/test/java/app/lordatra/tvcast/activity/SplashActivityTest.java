/*
 * Checks the splash's routing: on the first launch it moves on to the intro, and on a later launch
 * to the main screen, using SplashSettingsTest.next to run its timers.
 */
package app.lordatra.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launches the splash as Android would and returns the screen it moves on to. */
    private static Intent launchSplash() {
        return SplashSettingsTest.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void firstRunOpensIntroAndLaterRunsOpenMainScreen() {
        // Storage is granted so the main screen started by the second launch can be built without
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(AppInfoActivity.class.getName(), launchSplash().getComponent().getClassName());

        // The second launch runs in the same test, after the first has left its first-run state
        // behind.
        Intent later = launchSplash();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        // Builds MainActivity from the routed intent to show that the splash's intent can start
        // it.
        Robolectric.buildActivity(MainActivity.class, later).setup();
    }
}
