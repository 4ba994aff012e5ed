package app.lordatra.tvcast.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.gallery.ui.AllPhotosFragment;
import app.lordatra.tvcast.R;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shared.prefs.Prefs;
import standin.media.MediaStoreProvider;

/** The host side of the gallery tests: the media store stand-in, storage permissions, media rows, taps. */
public final class GalleryHost {
    public static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /** An empty media store, storage permissions (when granted), the app's shared lists and counters as at a fresh start. */
    public static void reset(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.init(app);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (granted)
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the screens' AsyncTasks run their background part at once
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        AllPhotosFragment.photoPaths = null;
        AllPhotosFragment.photos.clear();
        MainActivity.videoFolders.clear();
        AppConfig.photoAdCount = AppConfig.albumAdCount = AppConfig.adCount = 0;
    }

    /** A small file bucket/n.png (or .mp4) and its media row, taken at time n; returns its path. */
    public static String add(Uri table, String bucket, int n) throws Exception {
        boolean image = table.equals(IMAGES);
        File file = new File(System.getProperty("java.io.tmpdir"), "gallery/" + bucket + "/" + n + (image ? ".png" : ".mp4"));
        file.getParentFile().mkdirs();
        try (InputStream in = GalleryHost.class.getResourceAsStream("/standin/media/samples/" + (image ? "Camera/beach.png" : "Movies/clip.mp4"))) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("bucket_display_name", bucket);
        values.put("datetaken", n);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file.getPath();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The grid of the given tab (fragment class) of a tabbed screen. */
    public static RecyclerView grid(FragmentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (tab.isInstance(fragment))
                return fragment.getView().findViewById(R.id.gv_folder);
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    public static RecyclerView.ViewHolder row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * Opens Dexter's screen for the storage request ask that screen made and denies it, for good or
     * as the system may still ask again; returns the screen that screen started next (null if none).
     */
    public static Intent deny(Activity screen, Intent ask, boolean forGood) {
        Activity dexter = open(DexterActivity.class, ask);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (String permission : asked.requestedPermissions)
            shadowOf(dexter.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !forGood);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the view id of the row at position and returns the screen that the tap started (null if none). */
    public static Intent tap(Activity screen, RecyclerView grid, int position, int id) {
        row(grid, position).itemView.findViewById(id).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }
}
