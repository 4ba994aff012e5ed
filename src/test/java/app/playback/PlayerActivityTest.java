/*
 * Checks that a track that cannot play gives one error toast on the album screen, and one more on
 * the song list after coming back to it. The store filling, screen opening, row lookup and idling
 * helpers come from AudioMusicActivityTest.
 */
package app.playback;

import static app.lordatra.tvcast.activity.AudioMusicActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumDetailsActivity;
import app.lordatra.tvcast.activity.AudioMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void trackErrorToastShowsOnceOnTheAlbumScreenAndAfterComingBack() throws Exception {
        fillStore();
        ActivityController<AudioMusicActivity> screen = open();
        RecyclerView songs = list(screen.get(), R.id.songRecycle);
        // Pausing and stopping the song list means its screen is not in front while the album
        // plays.
        screen.pause().stop(); // the album screen opens on top
        AlbumDetailsActivity album = Robolectric.buildActivity(AlbumDetailsActivity.class, new Intent().putExtra("albumId", 1L)).setup().get();
        row(list(album, R.id.recyclerAlbumSongs), 2).performClick(); // Charlie can't play
        // idle(200) gives the failed playback time to report before the toast count is read.
        idle(200);
        // Exactly one toast shows that the stopped list screen did not report the same error as
        // well.
        assertEquals(1, ShadowToast.shownToastCount());

        album.onBackPressed();
        // Restarting and resuming the list screen brings it back to the front. Its row 2 then
        // fails again, raising the count to 2, with a toast that names the track.
        screen.restart().resume();
        row(songs, 2).performClick();
        idle(200);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error playing Charlie", ShadowToast.getTextOfLatestToast());
    }
}
