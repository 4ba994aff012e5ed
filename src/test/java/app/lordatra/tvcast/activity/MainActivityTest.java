/*
 * Robolectric tests that drive MainActivity through its drawer, info dialog, section cards, cast
 * controls, rate prompt and back-to-exit flow, and check which screen each tap starts. Before
 * every test, setUp resets the static ad click count to 0 and grants storage. Most tests then take
 * a settled screen from main(), which waits for the loading dialog to clear and discards the
 * intents queued during launch. click() taps a view, drains the main looper and returns the next
 * started intent, so a null result means the tap started nothing. Static state in AppConfig,
 * AppUtils and the prefs carries from one step to the next within a test.
 */
package app.lordatra.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;

import com.karumi.dexter.DexterActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shared.prefs.Prefs;
import standin.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The action the mirroring card and the cast icon must start; tests compare it with getAction
     * rather than with a component.
     */
    private static final String CAST_SETTINGS = "android.settings.CAST_SETTINGS";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user grants storage (a request that an earlier test left open on Dexter's screen ends as it closes). */
    static void grantStorage() {
        // The Dexter screen is built and destroyed before the grant, so that a request still open
        // from an earlier test ends first.
        Robolectric.buildActivity(DexterActivity.class).setup().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaStoreProvider under the "media" authority, so the main screen's media
        // scan has a provider to query.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Before
    public void setUp() {
        // adClickCount is static and survives between tests, so starting from 0 is what lets the
        // first three section cards open directly.
        AppConfig.adClickCount = 0;
        grantStorage();
    }

    /** The main screen once its media scan has finished. */
    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan finishes off the main thread and clears loadingDialog through the main looper.
        // The loop therefore sleeps and idles up to 750 times of 20 ms, about 15 s, and the
        // assertNull below fails the test if the scan never ends.
        for (int i = 0; i < 750 && main.loadingDialog != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(main.loadingDialog);
        // Later calls to getNextStartedActivity then see only what the test itself starts, not
        // what launch started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Runs the drawer's slide frame by frame, as drawing the screen would (the host draws nothing). */
    private static void settle(MainActivity main) {
        // 50 steps of 20 ms advance 1 s of looper time, and computeScroll moves the drawer's
        // scroller forward on each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.mDrawerLayout.computeScroll();
        }
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started no activity, and several tests assert exactly that.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // Only the target class name is compared, so extras and actions are checked separately
        // where they matter.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void storageDeniedForGoodIsNotAskedAgain() {
        // Both storage permissions are denied before launch, so the new screen's first started
        // intent is the one handed to GalleryHost.deny.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A denial with false must lead to another Dexter request. A denial with true must start
        // nothing, which is what the test name calls denied for good.
        Intent again = GalleryHost.deny(main, shadowOf(main).getNextStartedActivity(), false);
        assertOpens(DexterActivity.class, again);
        assertNull(GalleryHost.deny(main, again, true));
    }

    @Test
    public void versionDrawerEntriesAndInfoDialog() throws Exception {
        MainActivity main = main();
        assertEquals("Version 1.0", main.lblVersion.getText().toString());
        main.ivMenu.performClick();
        settle(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it. isFinishing staying false tells this case
        // apart from the exit flow in backOpensExitScreenNoReturnsYesClosesApp.
        main.onBackPressed();
        settle(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // The same details suffix ends both the market URI opened by rate and the web link inside
        // the share text.
        String store = "details?id=" + app.getPackageName();
        assertEquals("market://" + store, click(main.rateLout).getDataString());
        // The share tap starts a chooser, so the real share intent is read from its EXTRA_INTENT
        // extra.
        Intent share = click(main.shareLout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/" + store,
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(click(main.moreLout).getDataString().startsWith("market://search?q=pub:"));
        Intent policy = click(main.policyLout);
        assertOpens(PrivacyActivity.class, policy);
        // EXTRA_IS_FROM is true from the policy entry and false from the info dialog's help entry,
        // and PrivacyActivity picks its page from it.
        assertTrue(policy.getBooleanExtra(PrivacyActivity.EXTRA_IS_FROM, false));
        assertOpens(AppInfoActivity.class, click(main.useLout));
        Intent about = click(main.aboutUsLout);
        assertOpens(AboutUsActivity.class, about);
        // The about screen, built from the captured intent, must show the same version label as
        // the drawer.
        assertEquals("Version 1.0", Robolectric.buildActivity(AboutUsActivity.class, about).setup().get().versionLabel.getText().toString());
        assertOpens(SubscriptionsActivity.class, click(main.appLout));

        main.infoImg.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.supportLout).performClick();
        // Support shows a second dialog on top, while the info dialog itself stays reachable for
        // the next taps.
        assertNotSame(info, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent help = click(info.findViewById(R.id.helpLout));
        assertOpens(PrivacyActivity.class, help);
        assertFalse(help.getBooleanExtra(PrivacyActivity.EXTRA_IS_FROM, true));
        assertOpens(FeedbackActivity.class, click(info.findViewById(R.id.lblFeedback)));
        // Opening feedback dismisses the info dialog; the cancel check that follows needs a
        // freshly shown dialog.
        assertFalse(info.isShowing());
        main.infoImg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lblCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mirroringCardAndCastIconOpenCastSettings() throws Exception {
        MainActivity main = main();
        // The mirroring card starts cast settings at once. The cast icon first shows the progress
        // dialog and starts nothing until the looper is idled.
        assertEquals(CAST_SETTINGS, click(main.screenCard).getAction());
        main.castImage.performClick();
        assertTrue(AppUtils.progressDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CAST_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // With checkActivities(true), Robolectric throws when no activity resolves an intent. The
        // card then starts nothing and shows the "Device not supported" toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(click(main.screenCard));
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionCardsOpenDirectlyUntilClickLimitThenThroughInterstitial() throws Exception {
        MainActivity main = main();
        // Starting from a count of 0, these three taps open their screens directly and must leave
        // adClickCount equal to adClickLimit.
        assertOpens(PhotosActivity.class, click(main.photoCard));
        assertOpens(VideoActivity.class, click(main.videoCard));
        assertOpens(AudioMusicActivity.class, click(main.audioCard));
        assertEquals(AppConfig.adClickLimit, AppConfig.adClickCount);
        // Once the limit is reached, the next card goes through the progress dialog, and its
        // screen starts only after the looper runs.
        main.ipTVCard.performClick();
        assertTrue(AppUtils.progressDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(IpTVActivity.class, shadowOf(app).getNextStartedActivity());

        // At the limit and with no active network, a card tap opens the offline dialog instead of
        // a screen.
        AppConfig.adClickCount = AppConfig.adClickLimit;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(main.photoCard));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("Retry", ((TextView) offline.findViewById(R.id.btn_enable)).getText().toString());
        // Retry replaces the offline dialog with a new one, and cancelling that one finishes the
        // main screen.
        offline.findViewById(R.id.btn_enable).performClick();
        assertNotSame(offline, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void removeAdsSkipsEveryAdPathAndArea() throws Exception {
        // removeads is set before launch together with the limit count and no network, which would
        // otherwise force the offline dialog. The photo card must still open directly, and the
        // cast icon must start settings without the progress step.
        PrefsHelper.putBoolean(app, "removeads", true);
        AppConfig.adClickCount = AppConfig.adClickLimit;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = main();
        assertEquals(View.GONE, main.adLayout.getVisibility());
        main.photoCard.performClick();
        assertOpens(PhotosActivity.class, shadowOf(app).getNextStartedActivity());
        main.castImage.performClick();
        assertEquals(CAST_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The exit and feedback screens must also hide their ad layouts when removeads is set.
        assertEquals(View.GONE, Robolectric.buildActivity(ExitActivity.class).setup().get().adLayout.getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(FeedbackActivity.class).setup().get().adLayout.getVisibility());
    }

    @Test
    public void ratePromptFromFourthScanLaterResetsRateStops() throws Exception {
        // Each of the first three launches adds one to ratecount. The fourth launch shows the rate
        // dialog.
        for (int launch = 1; launch <= 3; launch++) {
            main();
            assertEquals(launch, Prefs.getInt("ratecount", 0));
        }
        main();
        // "Later" resets ratecount to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_skal_me_latter).performClick();
        assertEquals(0, Prefs.getInt("ratecount", -1));

        // Storing 3 makes the next launch show the prompt again, and this time rate is tapped,
        // opening the https store page.
        Prefs.putInt("ratecount", 3);
        main();
        Intent store = click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rateapp));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // After rating, a further launch leaves ratecount at 3, and the latest dialog is not
        // showing, so the prompt has stopped.
        main();
        assertEquals(3, Prefs.getInt("ratecount", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOpensExitScreenNoReturnsYesClosesApp() throws Exception {
        MainActivity main = main();
        // With the drawer closed, back finishes the main screen and starts ExitActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertOpens(ExitActivity.class, exit);
        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // No returns to MainActivity and finishes the exit screen.
        assertOpens(MainActivity.class, click(screen.noButton));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting System.exit end the test JVM, and checkPermission
        // allows everything else. The earlier manager is restored in finally, even if the click
        // fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.yesButton.performClick();
            fail("Yes must end the app");
        } catch (SecurityException e) {
            // The message carries the status passed to exit, which must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(screen.isFinishing());
    }
}
