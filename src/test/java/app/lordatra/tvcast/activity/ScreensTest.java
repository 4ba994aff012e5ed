/*
 * Robolectric tests for four smaller screens: the intro pager, feedback, the privacy and help
 * pages, and the subscription plans. Each test builds its activity directly and checks control
 * visibility, toasts, loaded asset URLs, started screens or whether the screen finishes.
 */
package app.lordatra.tvcast.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Visibility of previous, skip and next, and the page shown. */
    private static int[] controls(AppInfoActivity intro) {
        // Packs the three control visibilities and the page index, so one assertArrayEquals checks
        // the whole state after each tap.
        return new int[]{intro.previousLayout.getVisibility(), intro.skipLayout.getVisibility(),
                intro.nextLayout.getVisibility(), intro.pager.getCurrentItem()};
    }

    @Test
    public void introNextPreviousAndSkip() {
        AppInfoActivity intro = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertEquals(3, intro.introAdapter.getCount());
        // With three pages, the trace runs as follows. Page 0 shows only next. Page 1 shows
        // previous and next. Page 2 shows previous and skip and hides next. Previous brings back
        // the page 1 state.
        assertArrayEquals(new int[]{View.INVISIBLE, View.INVISIBLE, View.VISIBLE, 0}, controls(intro));
        intro.nextLayout.performClick();
        assertArrayEquals(new int[]{View.VISIBLE, View.INVISIBLE, View.VISIBLE, 1}, controls(intro));
        intro.nextLayout.performClick();
        assertArrayEquals(new int[]{View.VISIBLE, View.VISIBLE, View.INVISIBLE, 2}, controls(intro));
        intro.previousLayout.performClick();
        assertArrayEquals(new int[]{View.VISIBLE, View.INVISIBLE, View.VISIBLE, 1}, controls(intro));
        intro.nextLayout.performClick();
        // Skip is tapped from the last page and must start MainActivity.
        intro.skipLayout.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsAReview() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty review shows a toast and keeps the screen open. Any text lets submit finish it.
        feedback.submitLabel.performClick();
        assertEquals("Enter your review", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        feedback.feedbackInput.setText("Works with my TV");
        feedback.submitLabel.performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyAndHelpPagesLoadFromAssets() throws Exception {
        // Both values of EXTRA_IS_FROM are run: true loads privacy_policy.html with the privacy
        // title, and false loads help.html with the help title.
        for (boolean privacy : new boolean[]{true, false}) {
            Intent intent = new Intent(app, PrivacyActivity.class).putExtra(PrivacyActivity.EXTRA_IS_FROM, privacy);
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            String asset = privacy ? "privacy_policy.html" : "help.html";
            assertEquals("file:///android_asset/" + asset, shadowOf(page.webView).getLastLoadedUrl());
            assertEquals(app.getString(privacy ? R.string.privacy_policy : R.string.help), page.titleView.getText().toString());
            // The WebView shadow only records the URL, so the asset is also read directly to prove
            // it exists and holds a closing html tag.
            try (InputStream in = app.getAssets().open(asset)) {
                assertTrue(new String(in.readAllBytes()).contains("</html>"));
            }
        }
    }

    @Test
    public void subscriptionsStayUnpaidWithoutPlayBilling() {
        // Making the billing service unbindable keeps billing uninitialised, so each plan tap must
        // toast a message ending "Billing not initialized".
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        SubscriptionsActivity plans = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        for (View plan : new View[]{plans.btn1Month, plans.btn6Month, plans.btnYear}) {
            // The toast record is cleared first, so each plan is judged by its own toast.
            ShadowToast.reset();
            plan.performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Billing not initialized"));
        }
        assertNull(shadowOf(plans).getNextStartedActivityForResult());
        plans.closeButton.performClick();
        assertTrue(plans.isFinishing());
        // Without a purchase, removeads stays false.
        assertFalse(PrefsHelper.getBoolean(app, "removeads", false));
    }
}
