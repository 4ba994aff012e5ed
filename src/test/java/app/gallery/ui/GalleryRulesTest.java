/*
 * Runs the photo and video gallery screens under Robolectric against media added through
 * GalleryHost. It checks three rules: with "removeads" set no list has slots and the counters are
 * ignored; a recreated album screen keeps the entry at its start; and at each counter's limit a
 * tap goes through an interstitial attempt first, or through the offline dialog when there is no
 * network. Each test opens MainActivity before the screens it checks, and gate drives one grid
 * through all three counter states.
 */
package app.gallery.ui;

import static app.lordatra.tvcast.activity.GalleryHost.IMAGES;
import static app.lordatra.tvcast.activity.GalleryHost.VIDEOS;
import static app.lordatra.tvcast.activity.GalleryHost.add;
import static app.lordatra.tvcast.activity.GalleryHost.grid;
import static app.lordatra.tvcast.activity.GalleryHost.idle;
import static app.lordatra.tvcast.activity.GalleryHost.open;
import static app.lordatra.tvcast.activity.GalleryHost.row;
import static app.lordatra.tvcast.activity.GalleryHost.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumPhotosActivity;
import app.lordatra.tvcast.activity.AlbumVideoActivity;
import app.lordatra.tvcast.activity.FullScreenImageActivity;
import app.lordatra.tvcast.activity.FullScreenVideoActivity;
import app.lordatra.tvcast.activity.GalleryHost;
import app.lordatra.tvcast.activity.MainActivity;
import app.lordatra.tvcast.activity.PhotosActivity;
import app.lordatra.tvcast.activity.VideoActivity;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** The rules the gallery screens rest on: ad slots and "removeads", the tap counters and the offline path. */
@RunWith(RobolectricTestRunner.class)
public class GalleryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts from GalleryHost.reset(true).
        GalleryHost.reset(true);
    }

    @Test
    public void withAdsRemovedNoListHasBlankSlotsAndTapsOpenAtOnce() throws Exception {
        PrefsHelper.putBoolean(app, "removeads", true);
        String[] p = new String[8];
        // Indices 0 to 4 go to Camera and 5 to 7 go to Shots; add returns each file's path.
        for (int i = 0; i < 8; i++)
            p[i] = add(IMAGES, i < 5 ? "Camera" : "Shots", i);
        String video = add(VIDEOS, "Movies", 1);
        open(MainActivity.class, null);
        // The All list runs from the highest index down, starting with p7.
        assertEquals(asList(p[7], p[6], p[5], p[4], p[3], p[2], p[1], p[0]), AllPhotosFragment.photoPaths);
        // Two entries for the two folder names used above, and one video folder for Movies.
        assertEquals(2, AllPhotosFragment.photos.size());
        assertEquals(1, MainActivity.videoFolders.size());
        // the counters play no part: the limits are reached, yet every tap opens at once
        AppConfig.photoAdCount = AppConfig.albumAdCount = AppConfig.adCount = AppConfig.adLimit;

        PhotosActivity photos = open(PhotosActivity.class, null);
        RecyclerView all = grid(photos, AllPhotosFragment.class);
        // Position 7 is still a photo and is as wide as position 1, so no slot has shifted the
        // grid or changed its cell width.
        assertTrue(row(all, 7) instanceof AllPhotosFragment.PhotoAdapter.PhotoViewHolder);
        assertEquals(row(all, 1).itemView.getWidth(), row(all, 7).itemView.getWidth());
        // Without slots, grid position 0 is photo 0 of the list, and the viewer opens on it.
        Intent viewer = tap(photos, all, 0, R.id.linear);
        assertEquals(0, viewer.getIntExtra("pos", -1));
        assertEquals(0, open(FullScreenImageActivity.class, viewer).viewPager.getCurrentItem());
        // Album row 0 is Shots, whose photos keep the highest-first order p7, p6, p5.
        AlbumPhotosActivity album = open(AlbumPhotosActivity.class, tap(photos, grid(photos, AlbumPhotosFragment.class), 0, R.id.card));
        assertEquals(asList(p[7], p[6], p[5]), album.photos);

        VideoActivity videos = open(VideoActivity.class, null);
        assertEquals(video, tap(videos, grid(videos, AllVideoFragment.class), 0, R.id.linear).getStringExtra("video_path"));
        // The album tap starts AlbumVideoActivity at once even though its counter is at the limit.
        assertEquals(AlbumVideoActivity.class.getName(), tap(videos, grid(videos, AlbumVideosFragment.class), 0, R.id.card).getComponent().getClassName());
    }

    @Test
    public void aRecreatedAlbumScreenKeepsItsSlots() throws Exception {
        // "removeads" is not set here, so the lists keep their slots.
        String image = add(IMAGES, "Camera", 1), video = add(VIDEOS, "Movies", 1);
        open(MainActivity.class, null);
        PhotosActivity photos = open(PhotosActivity.class, null);
        // The album is tapped at position 1, where the first test used 0 with ads removed.
        Intent album = tap(photos, grid(photos, AlbumPhotosFragment.class), 1, R.id.card);
        // e.g. turned: the screen is built again from the same album
        assertEquals(asList("", image), Robolectric.buildActivity(AlbumPhotosActivity.class, album).setup().recreate().get().photos);
        VideoActivity videos = open(VideoActivity.class, null);
        album = tap(videos, grid(videos, AlbumVideosFragment.class), 1, R.id.card);
        // The video album likewise keeps its leading entry after recreate.
        assertEquals(asList("", video), Robolectric.buildActivity(AlbumVideoActivity.class, album).setup().recreate().get().videos);
    }

    @Test
    public void tapsAtEachCounterLimitGoThroughAnInterstitialAttemptOrTheOfflineDialog() throws Exception {
        add(IMAGES, "Camera", 1);
        add(VIDEOS, "Movies", 1);
        open(MainActivity.class, null);
        PhotosActivity photos = open(PhotosActivity.class, null);
        VideoActivity videos = open(VideoActivity.class, null);
        // Each grid is checked against its own counter and limit. Both album grids share
        // albumAdCount, which gate sets before each use.
        gate(photos, grid(photos, AllPhotosFragment.class), R.id.linear, FullScreenImageActivity.class,
                () -> AppConfig.photoAdCount, n -> AppConfig.photoAdCount = n, AppConfig.photoAdLimit);
        gate(photos, grid(photos, AlbumPhotosFragment.class), R.id.card, AlbumPhotosActivity.class,
                () -> AppConfig.albumAdCount, n -> AppConfig.albumAdCount = n, AppConfig.albumAdLimit);
        gate(videos, grid(videos, AllVideoFragment.class), R.id.linear, FullScreenVideoActivity.class,
                () -> AppConfig.adCount, n -> AppConfig.adCount = n, AppConfig.adLimit);
        gate(videos, grid(videos, AlbumVideosFragment.class), R.id.card, AlbumVideoActivity.class,
                () -> AppConfig.albumAdCount, n -> AppConfig.albumAdCount = n, AppConfig.albumAdLimit);
    }

    /** Taps row 1 below, at and (offline) at the limit of its counter. */
    private void gate(Activity screen, RecyclerView grid, int id, Class<?> opens, IntSupplier count, IntConsumer set, int limit) {
        // One below the limit: the tap opens the screen at once and brings the count up to the
        // limit.
        set.accept(limit - 1);
        assertEquals(opens.getName(), tap(screen, grid, 1, id).getComponent().getClassName());
        assertEquals(limit, count.getAsInt());

        // at the limit an interstitial attempt comes first (the stand-in reports no fill), then the screen
        // opens and the count starts again, as AdHelper reports every attempt as done
        row(grid, 1).itemView.findViewById(id).performClick();
        // Nothing has started yet, because the interstitial attempt is still pending.
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        assertEquals(opens.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The counter is back at 0 after the attempt.
        assertEquals(0, count.getAsInt());

        // At the limit again, this time with no network.
        set.accept(limit);
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Kept so the network can be restored for the next gate call.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // tap returns null because no activity starts; the dialog offers Retry and the counter
        // stays at the limit.
        assertNull(tap(screen, grid, 1, id));
        assertEquals("Retry", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_enable)).getText().toString());
        assertEquals(limit, count.getAsInt());
        // Restored so the next grid in the same test is checked online.
        network.setActiveNetworkInfo(online);
    }
}
