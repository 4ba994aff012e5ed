package app.lordatra.tvcast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.lordatra.tvcast.activity.SplashActivity;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.iptv.PlaylistServer;
import standin.media.MediaStoreProvider;
import standin.settings.SettingsServer;

/**
 * The start: runs the app in Robolectric as Android would. It brings up the stand-ins the screens
 * need (settings server, playlist host, the device's media store), launches SplashActivity, follows
 * every activity the app starts, prints each screen's name and saves a PNG of it under
 * target/screenshots/. Run with: mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;

    @Test
    public void start() throws Exception {
        // The host's part: the stand-ins for the settings server, the playlist host and the
        // device's media store, and no Google Play billing service (as on a device without Play).
        SettingsServer settings = new SettingsServer().start();
        PlaylistServer.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.fillFromSamples(app.getContentResolver(), new File("target/tmp/media"));
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        try {
            System.out.println("== first run");
            follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            System.out.println("== later run");
            follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        } finally {
            settings.stop();
            PlaylistServer.stop();
        }
    }

    /** Shows each screen in turn until the app starts no further activity. */
    private void follow(Activity activity) throws Exception {
        while (activity != null) {
            Intent next = waitForNextActivity();
            if (next != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                grantFromPermissionScreen(next);
                next = waitForNextActivity();
            }
            screenshot(activity);
            if (next != null && next.getComponent() == null) {
                System.out.println("outside the app: " + next);
                next = null;
            }
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private Intent waitForNextActivity() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(app).getNextStartedActivity();
            // the system's permission dialog that Dexter's screen opens is answered there
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
                return next;
        }
        return null;
    }

    /** Dexter's own permission screen asks; the user grants the storage permissions. */
    private void grantFromPermissionScreen(Intent intent) throws Exception {
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        System.out.println("screen: DexterActivity (asks for the storage permissions; granted)");
        String[] permissions = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, permissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenshot(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + name);
        try {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        } catch (Throwable t) {
            System.out.println("  no screenshot on this machine: " + t);
        }
    }
}
