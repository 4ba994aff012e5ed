/*
 * Drives the photo and video gallery screens under Robolectric. Each test seeds media rows and
 * sample files through GalleryHost.add, opens screens with GalleryHost.open, finds a tab's grid
 * and taps its rows, then checks the static lists, the ad counters and the intents the taps start.
 * The lists in AllPhotosFragment and MainActivity outlive each screen and several tests compare
 * them by identity, so setUp resets them, the media store and the ad counters before every test.
 * Each row is added with datetaken equal to its n, so newest-first ordering shows up as descending
 * n.
 */
package app.lordatra.tvcast.activity;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.PhotoFolderAdapter;
import app.adapter.VideoFolderAdapter;
import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.gallery.ui.AlbumPhotosFragment;
import app.gallery.ui.AlbumVideosFragment;
import app.gallery.ui.AllPhotosFragment;
import app.gallery.ui.AllVideoFragment;
import app.lordatra.tvcast.R;
import app.model.ImageFolder;

import java.time.Duration;

import com.karumi.dexter.DexterActivity;

import tcking.github.com.giraffeplayer.GiraffePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4's jobs, through the photo and video screens with the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    /**
     * Runs before each test so that static lists or ad counts left by one test cannot change the
     * counts the next one checks.
     */
    @Before
    public void setUp() {
        GalleryHost.reset(true);
    }

    /** A finger swipe over 70% of a page from page `from` (dir 1 forward, -1 back), and the frames that settle it. */
    private static int swipe(ViewPager pager, int from, int dir) {
        // Jumps to page from without animation so the drag starts exactly on it.
        pager.setCurrentItem(from, false);
        pager.beginFakeDrag();
        idle();
        // A negative offset for dir 1 drags the content left, toward the next page; for dir -1 it
        // drags right, toward the previous one.
        pager.fakeDragBy(-dir * pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Sixty 16 ms frames, about one second of looper time, give the settling scroll room to
        // finish; computeScroll is called by hand each frame so the pager's scroller moves on.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // The page it settled on, which callers compare with the page they expect past any skipped
        // slot.
        return pager.getCurrentItem();
    }

    /**
     * Reads a folder row as name and count, e.g. "Camera 3" for a bucket holding three images.
     */
    private static String folder(RecyclerView grid, int position) {
        PhotoFolderAdapter.FolderViewHolder folder = (PhotoFolderAdapter.FolderViewHolder) row(grid, position);
        return folder.nameView.getText() + " " + folder.countView.getText();
    }

    @Test
    public void photosAllTabShowsEveryImageWithAdSlotsAndOpensTheViewer() throws Exception {
        // Images 0 to 4 go to Camera and 5 to 7 to Shots, with datetaken 0 to 7.
        String[] p = new String[8];
        for (int i = 0; i < 8; i++)
            p[i] = add(IMAGES, i < 5 ? "Camera" : "Shots", i);
        PhotosActivity photos = open(PhotosActivity.class, null);
        RecyclerView all = grid(photos, AllPhotosFragment.class);
        // a blank first row, then the images, with an ad row at every adInterval-th position
        assertEquals(asList("", p[7], p[6], p[5], p[4], p[3], p[2], "", p[1], p[0]), AllPhotosFragment.photoPaths);
        // Eight images, the blank first row and one ad row make 10.
        assertEquals(10, all.getAdapter().getItemCount());
        assertTrue(row(all, 0) instanceof AllPhotosFragment.PhotoAdapter.EmptyViewHolder);
        assertTrue(row(all, 7) instanceof AllPhotosFragment.PhotoAdapter.AdViewHolder);
        assertTrue(row(all, 8) instanceof AllPhotosFragment.PhotoAdapter.PhotoViewHolder);
        // The ad row is more than twice as wide as a photo cell, so it spans the grid row instead
        // of sitting in one cell.
        assertTrue(row(all, 7).itemView.getWidth() > 2 * row(all, 6).itemView.getWidth());

        // Position 1 holds the newest image, p[7]; the tap raises photoAdCount once and yields the
        // viewer intent.
        Intent viewer = tap(photos, all, 1, R.id.linear);
        assertEquals(1, AppConfig.photoAdCount);
        FullScreenImageActivity screen = open(FullScreenImageActivity.class, viewer);
        // The viewer holds the very list the grid shows, so viewer page indexes match grid
        // positions, including the blank entry at 0 and the ad slot at 7.
        assertSame(AllPhotosFragment.photoPaths, screen.imageUrls);
        assertEquals(1, screen.viewPager.getCurrentItem());
        // swipes pass over the ad slot in both directions, and back from the first image stays on it
        assertEquals(8, swipe(screen.viewPager, 6, 1));
        assertEquals(6, swipe(screen.viewPager, 8, -1));
        // Page 0 is the blank entry, so backing off page 1 must leave the pager where it was.
        assertEquals(1, swipe(screen.viewPager, 1, -1));
    }

    @Test
    public void photoAlbumsTabShowsOneFolderPerBucketAndOpensItsGridAndTheViewer() throws Exception {
        // Camera gets dates 0, 1 and 3 and Shots gets 2, so the album grid holds the blank row
        // plus two folders.
        String c0 = add(IMAGES, "Camera", 0), c1 = add(IMAGES, "Camera", 1), c3 = add(IMAGES, "Camera", 3);
        add(IMAGES, "Shots", 2);
        PhotosActivity photos = open(PhotosActivity.class, null);
        RecyclerView albums = grid(photos, AlbumPhotosFragment.class);
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals("Camera 3", folder(albums, 1));
        assertEquals("Shots 1", folder(albums, 2));
        // Folder index 1 is Camera, and its first path is c3 because it has the newest datetaken,
        // 3.
        assertEquals(c3, AllPhotosFragment.photos.get(1).getPaths().get(0));

        Intent open = tap(photos, albums, 1, R.id.card);
        assertEquals(1, AppConfig.albumAdCount);
        AlbumPhotosActivity album = open(AlbumPhotosActivity.class, open);
        assertEquals("Camera", album.titleLabel.getText().toString());
        // The album list keeps the blank first entry, then Camera's images newest first.
        assertEquals(asList("", c3, c1, c0), album.photos);
        // Position 3 is c0, the oldest; the viewer opens at the same index because it shares
        // album.photos.
        Intent viewer = tap(album, album.findViewById(R.id.gv_folder), 3, R.id.linear);
        FullScreenImageActivity screen = open(FullScreenImageActivity.class, viewer);
        assertSame(album.photos, screen.imageUrls);
        assertEquals(3, screen.viewPager.getCurrentItem());
    }

    @Test
    public void videosAllTabShowsEveryVideoAndPlaysTheTappedOne() throws Exception {
        // Clips gets datetaken 2, so it is newest and sits at position 1 after the blank row.
        add(VIDEOS, "Movies", 1);
        String clip = add(VIDEOS, "Clips", 2);
        VideoActivity videos = open(VideoActivity.class, null);
        RecyclerView all = grid(videos, AllVideoFragment.class);
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((AllVideoFragment.VideoGridAdapter.PhotoHolder) row(all, 1)).playIcon.getVisibility());

        Intent play = tap(videos, all, 1, R.id.linear);
        // A video tap counts against adCount, not against photoAdCount or albumAdCount.
        assertEquals(1, AppConfig.adCount);
        open(FullScreenVideoActivity.class, play);
        // The player is handed the tapped file's path.
        assertEquals(clip, GiraffePlayer.getLastInstance().getUrl());
        // with no scan from the main screen, the screen's own scan fills the albums tab
        assertEquals(3, grid(videos, AlbumVideosFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void videoAlbumsTabOpensTheAlbumGridAndPlaysFromIt() throws Exception {
        String m1 = add(VIDEOS, "Movies", 1), m3 = add(VIDEOS, "Movies", 3);
        add(VIDEOS, "Clips", 2);
        // Opening the main screen first runs its scan, which fills MainActivity.videoFolders
        // before the video screen reads it.
        open(MainActivity.class, null);
        VideoActivity videos = open(VideoActivity.class, null);
        RecyclerView albums = grid(videos, AlbumVideosFragment.class);
        assertEquals(3, albums.getAdapter().getItemCount());
        VideoFolderAdapter.FolderViewHolder movies = (VideoFolderAdapter.FolderViewHolder) row(albums, 1);
        // Movies holds m1 and m3, hence the count 2.
        assertEquals("Movies 2", movies.nameView.getText() + " " + movies.countView.getText());

        AlbumVideoActivity album = open(AlbumVideoActivity.class, tap(videos, albums, 1, R.id.card));
        assertEquals("Movies", album.titleLabel.getText().toString());
        // Blank row, then newest first, so position 2 is m1, the clip played below.
        assertEquals(asList("", m3, m1), album.videos);
        open(FullScreenVideoActivity.class, tap(album, album.findViewById(R.id.gv_folder), 2, R.id.linear));
        assertEquals(m1, GiraffePlayer.getLastInstance().getUrl());
    }

    @Test
    public void deniedStorageIsAskedAgainUntilDeniedForGoodAndAnEmptyDeviceShowsTheScreens() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions start denied so that each screen asks through Dexter.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        for (Class<? extends Activity> screen : asList(PhotosActivity.class, VideoActivity.class)) {
            Activity activity = open(screen, null);
            // The screen's first started activity is Dexter's request; denying it without "for
            // good" must make the screen ask again.
            Intent again = GalleryHost.deny(activity, shadowOf(activity).getNextStartedActivity(), false);
            assertEquals(DexterActivity.class.getName(), again.getComponent().getClassName());
            // Denied for good, the screen starts nothing more and never gives its pager an
            // adapter, so no scan runs and photoPaths stays null.
            assertNull(GalleryHost.deny(activity, again, true));
            assertNull(((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter());
        }
        assertNull(AllPhotosFragment.photoPaths);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Storage is now granted on an empty store, so every grid holds only its blank row.
        open(MainActivity.class, null);
        PhotosActivity photos = open(PhotosActivity.class, null);
        VideoActivity videos = open(VideoActivity.class, null);
        // one blank row each, and nothing else
        assertEquals(1, grid(photos, AllPhotosFragment.class).getAdapter().getItemCount());
        assertEquals(1, grid(photos, AlbumPhotosFragment.class).getAdapter().getItemCount());
        assertEquals(1, grid(videos, AllVideoFragment.class).getAdapter().getItemCount());
        assertEquals(1, grid(videos, AlbumVideosFragment.class).getAdapter().getItemCount());

        // with ads removed, no blank rows at all
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "removeads", true);
        // The test relies on the removeads flag staying set across reset, which rebuilds only the
        // lists and counters.
        GalleryHost.reset(true);
        open(MainActivity.class, null);
        assertEquals(0, grid(open(PhotosActivity.class, null), AlbumPhotosFragment.class).getAdapter().getItemCount());
        assertEquals(0, grid(open(VideoActivity.class, null), AlbumVideosFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void mainScanFillsTheListsThatTheGalleryScreensShow() throws Exception {
        // Dates 1, 2 and 3 give photoPaths c, b, a after the blank; Camera holds c and a, Shots
        // holds b.
        String a = add(IMAGES, "Camera", 1), b = add(IMAGES, "Shots", 2), c = add(IMAGES, "Camera", 3);
        String v = add(VIDEOS, "Movies", 1);
        open(MainActivity.class, null);
        assertEquals(asList("", c, b, a), AllPhotosFragment.photoPaths);
        ImageFolder camera = AllPhotosFragment.photos.get(1);
        assertEquals(3, AllPhotosFragment.photos.size());
        assertEquals("Camera", camera.getFolderName());
        assertEquals(asList(c, a), camera.getPaths());
        assertEquals(asList(b), AllPhotosFragment.photos.get(2).getPaths());
        // The blank entry at index 0 plus one Movies folder.
        assertEquals(2, MainActivity.videoFolders.size());
        assertEquals(asList(v), MainActivity.videoFolders.get(1).getPaths());

        // the screens show these very lists
        Object scanned = AllPhotosFragment.photoPaths;
        PhotosActivity photos = open(PhotosActivity.class, null);
        // Opening the photo screen after the main scan keeps the same list object instead of
        // building a new one.
        assertSame(scanned, AllPhotosFragment.photoPaths);
        assertEquals(4, grid(photos, AllPhotosFragment.class).getAdapter().getItemCount());
        // The album adapter's folders field is the static list itself, not a copy.
        assertSame(AllPhotosFragment.photos, ((PhotoFolderAdapter) grid(photos, AlbumPhotosFragment.class).getAdapter()).folders);
        VideoActivity videos = open(VideoActivity.class, null);
        assertSame(MainActivity.videoFolders, ((VideoFolderAdapter) grid(videos, AlbumVideosFragment.class).getAdapter()).albums);
    }
}
