/*
 * Exercises the audio screens under Robolectric against a media store filled by fillStore. It
 * covers the songs, albums and artists tabs of AudioMusicActivity, the album and artist screens
 * they open, playback through a bound MusicService, and the permission flow. The static helpers
 * wait for lists that load in the background, lay rows out so they can be read or clicked, and
 * build the next started screen; AudioListRulesTest reuses them.
 */
package app.lordatra.tvcast.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.ads.MusicUtils;
import app.listener.PlaybackListener;
import app.lordatra.tvcast.R;
import app.playback.MusicService;

import com.karumi.dexter.DexterActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import shared.prefs.Prefs;
import standin.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioMusicActivityTest {
    /** Song ids as inserted (Charlie is 3); album ids Best 1, Hits 2; artist ids Bob 1, Ann 2. */
    public static final long DELTA = 1, ALPHA = 2, BRAVO = 4;

    Application app = RuntimeEnvironment.getApplication();
    /**
     * The service that fillStore created and bound; tests read the playing id and playing state
     * from it.
     */
    MusicService service;

    @Before
    public void setUp() {
        service = fillStore();
    }

    /** A fresh store with the songs below and a music service to bind; returns the service. */
    public static MusicService fillStore() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.init(app);
        // Static state lasts between tests in one JVM, so the service handle and the click counter
        // are cleared here.
        MusicUtils.service = null;
        AppConfig.clickCount = 0;
        // A new provider per call gives each test an empty store. Ids then follow insertion order:
        // Delta gets 1, Alpha 2, Charlie 3 and Bravo 4.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Tracks 1001, 1002 and 2001 put Best in the order Alpha, Delta, Charlie. The durations
        // 200000, 65000, 3661000 and 59999 ms show as 3:20, 1:05, 61:01 and 0:59.
        song("Delta", "Bob", "Best", 1002, 200000, 1);
        song("Alpha", "Bob", "Best", 1001, 65000, 1);
        song("Charlie", "Bob", "Best", 2001, 3661000, 1);
        song("Bravo", "Ann", "Hits", 1, 59999, 1);
        song("", "Cy", "Zeta", 1, 1000, 1);      // no title: not a listed song
        song("Ring", "Ann", "Tones", 1, 3000, 0); // not music
        // Built directly and registered for binding, so the screens' bindService reaches this same
        // instance, which the test can then query.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    static void song(String title, String artist, String album, int track, int duration, int music) {
        ContentValues v = new ContentValues();
        // Each song gets its own path under /sdcard/Music, named after its title.
        v.put("_data", "/sdcard/Music/" + title + ".mp3");
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("track", track);
        v.put("duration", duration);
        v.put("is_music", music);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        // Media info lets the shadow player prepare a song's uri and finish after its duration in
        // ms of looper time.
        if (!title.equals("Charlie")) // Charlie can't play
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    public static ActivityController<AudioMusicActivity> open() {
        // Granting both storage permissions first lets setup skip the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(AudioMusicActivity.class).setup();
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, including the end of
        // a playing song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The list with that id once its rows are filled (lists load in the background). */
    public static RecyclerView list(Activity a, int id) throws InterruptedException {
        // Up to 1500 rounds of 20 ms looper time and 10 ms real sleep, about 30 s of looper time
        // and 15 s of wall time, give the background load time to post its rows.
        for (int i = 0; i < 1500; i++) {
            idle(20);
            RecyclerView r = a.findViewById(id);
            if (r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0)
                return r;
            Thread.sleep(10);
        }
        throw new AssertionError("empty list " + a.getResources().getResourceEntryName(id));
    }

    /** A row of the list laid out in full. */
    public static View row(RecyclerView r, int position) {
        // Measured and laid out at 1000 by 20000 px so the rows of these short lists are all
        // bound. A position outside the laid-out rows would give a null holder and fail.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 20000);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> texts(RecyclerView r, int id) {
        List<String> out = new ArrayList<>();
        // Reads the text view with that id in every row, in adapter order.
        for (int i = 0; i < r.getAdapter().getItemCount(); i++)
            out.add(((TextView) row(r, i).findViewById(id)).getText().toString());
        return out;
    }

    /** The screen the last tap started, built as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the started intent off the queue and builds the screen from it, so extras such as
        // albumId reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void songsTabListsMusicTracksByTitle() throws Exception {
        RecyclerView songs = list(open().get(), R.id.songRecycle);
        // Sorted by title; the untitled song and the non-music Ring are left out.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), texts(songs, R.id.lblSongTitle));
        assertEquals(Arrays.asList("Bob", "Ann", "Bob", "Bob"), texts(songs, R.id.lblArtistName));
        assertEquals("1:05", texts(songs, R.id.lblSongMinute).get(0));
    }

    @Test
    public void albumTapOpensAlbumWithSongsInTrackOrder() throws Exception {
        AudioMusicActivity a = open().get();
        RecyclerView albums = list(a, R.id.recyclerAlbum);
        assertEquals(2, ((GridLayoutManager) albums.getLayoutManager()).getSpanCount());
        // Albums are sorted by name. Zeta, whose only song is untitled, is listed; Tones, which
        // holds only the non-music Ring, is not.
        assertEquals(Arrays.asList("Best", "Hits", "Zeta"), texts(albums, R.id.albumName));
        assertEquals(Arrays.asList("Bob", "Ann", "Cy"), texts(albums, R.id.artistName));

        row(albums, 0).performClick();
        AlbumDetailsActivity album = next(a, AlbumDetailsActivity.class);
        assertEquals("Best", album.albumName.getText().toString());
        assertEquals("Bob", album.artistName.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Delta", "Charlie"), texts(list(album, R.id.recyclerAlbumSongs), R.id.lblSongTitle));
    }

    @Test
    public void artistTapOpensArtistSongs() throws Exception {
        AudioMusicActivity a = open().get();
        a.viewPager.setCurrentItem(2);
        RecyclerView artists = list(a, R.id.artistRecycle);
        assertEquals(Arrays.asList("Ann", "Bob", "Cy"), texts(artists, R.id.lblTitle));
        // The counts include Cy's untitled song but not Ann's non-music Ring; a count of one uses
        // the singular.
        assertEquals(Arrays.asList("1 song", "3 songs", "1 song"), texts(artists, R.id.lblTotalSong));

        // Row 1 is Bob; the click goes to the card view inside the row.
        row(artists, 1).findViewById(R.id.cardView).performClick();
        ArtistSongsActivity artist = next(a, ArtistSongsActivity.class);
        assertEquals("Bob", artist.lblTitle.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Charlie", "Delta"), texts(list(artist, R.id.artistSongRecycle), R.id.lblSongTitle));
    }

    @Test
    public void songTapPlaysListThroughServiceAndLeavingStopsIt() throws Exception {
        ActivityController<AudioMusicActivity> screen = open();
        List<String> events = new ArrayList<>();
        screen.get().addListener(new PlaybackListener() {
            public void onPlaylistChanged() { events.add("playlist"); }
            public void notifyMetaChanged() { events.add("meta"); }
            public void notifyRefresh() { }
        });
        RecyclerView songs = list(screen.get(), R.id.songRecycle);

        // Row 0 is Alpha, id 2; the listener hears the playlist change before the metadata change.
        row(songs, 0).performClick();
        idle(200);
        assertEquals(ALPHA, service.getAudioId());
        assertTrue(service.isPlaying());
        assertEquals(Arrays.asList("playlist", "meta"), events);
        idle(65000); // Alpha ends: the list goes on with Bravo
        assertEquals(BRAVO, service.getAudioId());
        assertTrue(service.isPlaying());

        // Row 2 is Charlie, which has no media info, so playing fails with a toast and playback
        // stops.
        row(songs, 2).performClick();
        idle(200);
        assertEquals("Error playing Charlie", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());

        row(songs, 3).performClick();
        idle(200);
        assertEquals(DELTA, service.getAudioId());
        // Leaving the screen stops playback.
        screen.pause().stop();
        assertFalse(service.isPlaying());

        // The album and artist screens play through the same service and stop it on leaving.
        List<Activity> screens = Arrays.asList(
                Robolectric.buildActivity(AlbumDetailsActivity.class, new Intent().putExtra("albumId", 1L)).setup().get(),
                Robolectric.buildActivity(ArtistSongsActivity.class, new Intent().putExtra("artistId", 1L)).setup().get());
        // Album 1 (Best) and artist 1 (Bob) both list Alpha first, and pressing back stops
        // playback.
        for (Activity s : screens) {
            row(list(s, s instanceof AlbumDetailsActivity ? R.id.recyclerAlbumSongs : R.id.artistSongRecycle), 0).performClick();
            idle(200);
            assertEquals(ALPHA, service.getAudioId());
            assertTrue(service.isPlaying());
            s.onBackPressed();
            assertFalse(service.isPlaying());
        }
    }

    @Test
    public void deniedPermissionsAreAskedAgainUntilDeniedForGood() throws Exception {
        // No permissions are granted here, so setup starts the permission screen.
        AudioMusicActivity b = Robolectric.buildActivity(AudioMusicActivity.class).setup().get();
        // Denied for good: nothing is asked again and the pager gets no adapter.
        assertNull(GalleryHost.deny(b, shadowOf(b).getNextStartedActivity(), true));
        assertNull(b.viewPager.getAdapter());

        AudioMusicActivity a = Robolectric.buildActivity(AudioMusicActivity.class).setup().get();
        // Denied once: deny returns the intent that asks again.
        Intent again = GalleryHost.deny(a, shadowOf(a).getNextStartedActivity(), false);
        assertNull(a.viewPager.getAdapter());

        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, again).setup().get(); // asked again; granted this time
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ask.onRequestPermissionsResult(42, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        // Once the permissions are granted, the pager gets the screen's adapter and the songs list
        // fills.
        assertSame(a.pagerAdapter, a.viewPager.getAdapter());
        list(a, R.id.songRecycle);
    }
}
