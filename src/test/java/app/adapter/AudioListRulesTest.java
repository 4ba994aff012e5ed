/*
 * Checks rules shared by the song, album and artist lists: how durations and album track numbers
 * are shown, and how one click counter puts an interstitial attempt, or the no-internet dialog, in
 * front of album and artist taps. It reuses the store and helpers of AudioMusicActivityTest. Its
 * fillStore runs before each test and sets the counter back to 0.
 */
package app.adapter;

import static app.lordatra.tvcast.activity.AudioMusicActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.ads.AppUtils;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumDetailsActivity;
import app.lordatra.tvcast.activity.ArtistSongsActivity;
import app.lordatra.tvcast.activity.AudioMusicActivity;
import app.model.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioListRulesTest {

    @Before
    public void setUp() {
        fillStore();
    }

    /**
     * Pops the next activity the screen started, so each call sees a new start; returns null when
     * none was started.
     */
    static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void durationsReadMinutesAndSecondsOnEveryList() throws Exception {
        // Durations in ms show as minutes:seconds with the seconds truncated and no hour part:
        // 65000 is 1:05, 59999 is 0:59, 3661000 is 61:01 and 200000 is 3:20. Each list keeps its
        // own row order.
        assertEquals(Arrays.asList("1:05", "0:59", "61:01", "3:20"), texts(list(open().get(), R.id.songRecycle), R.id.lblSongMinute));
        AlbumDetailsActivity album = Robolectric.buildActivity(AlbumDetailsActivity.class, new Intent().putExtra("albumId", 1L)).setup().get();
        assertEquals(Arrays.asList("1:05", "3:20", "61:01"), texts(list(album, R.id.recyclerAlbumSongs), R.id.lblSongMinute));
        ArtistSongsActivity artist = Robolectric.buildActivity(ArtistSongsActivity.class, new Intent().putExtra("artistId", 1L)).setup().get();
        assertEquals(Arrays.asList("1:05", "61:01", "3:20"), texts(list(artist, R.id.artistSongRecycle), R.id.lblSongMinute));
    }

    @Test
    public void albumTrackNumbersLoseTheirThousands() throws Exception {
        AlbumDetailsActivity album = Robolectric.buildActivity(AlbumDetailsActivity.class, new Intent().putExtra("albumId", 1L)).setup().get();
        list(album, R.id.recyclerAlbumSongs);
        List<Integer> tracks = new ArrayList<>();
        for (Song song : album.songAdapter.songs)
            tracks.add(song.trackNumber);
        // The raw values are taken modulo 1000, listed in the album's track order Alpha, Delta,
        // Charlie.
        assertEquals(Arrays.asList(1, 2, 1), tracks); // 1001, 1002, 2001
    }

    @Test
    public void sharedClickCounterGatesAlbumAndArtistTapsWithAnInterstitial() throws Exception {
        AudioMusicActivity a = open().get();
        RecyclerView albums = list(a, R.id.recyclerAlbum);
        // Each tap below the limit opens the album at once and raises the counter by one, so after
        // the loop the counter equals clickLimit.
        for (int i = 1; i <= AppConfig.clickLimit; i++) {
            row(albums, 0).performClick();
            assertEquals(".activity.AlbumDetailsActivity", started(a));
            assertEquals(i, AppConfig.clickCount);
        }
        a.viewPager.setCurrentItem(2);
        RecyclerView artists = list(a, R.id.artistRecycle);
        // The artist tab shares the same counter, so its first tap already meets the limit.
        row(artists, 0).findViewById(R.id.cardView).performClick();
        assertTrue(AppUtils.progressDialog.isShowing()); // the interstitial attempt
        assertNull(started(a));
        idle(100); // no fill: the artist opens
        assertEquals(".activity.ArtistSongsActivity", started(a));

        AppConfig.clickCount = AppConfig.clickLimit; // offline at the limit: the no-internet dialog, nothing opens
        // With no active network, a tap at the limit cannot try an ad.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(albums, 1).performClick();
        idle(100);
        assertNull(started(a));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
