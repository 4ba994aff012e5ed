/*
 * Checks IPTV category rows against a local PlaylistServer. A saved playlist list with two
 * categories is stored. Tapping News opens its channel screen and stores the parsed channels, and
 * tapping the missing playlist gives a toast and starts nothing. tearDown stops the server after
 * each test, even after a failure.
 */
package app.tv.cast.ui;

import static app.lordatra.tvcast.activity.IptvScreensTest.await;
import static app.lordatra.tvcast.activity.IptvScreensTest.next;
import static app.lordatra.tvcast.activity.IptvScreensTest.rows;
import static app.lordatra.tvcast.activity.IptvScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.lordatra.tvcast.activity.IpTVActivity;
import app.model.Channel;
import media.cast.core.helper.PlaylistPrefs;
import shared.prefs.Prefs;
import standin.iptv.PlaylistServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PlaylistServer.stop();
    }

    /**
     * The News playlist has CRLF lines, an #EXTVLCOPT line and a blank line between entries, a comma
     * inside a quoted attribute, a name holding a comma and an empty tvg-logo. A row whose playlist
     * is missing only says so.
     */
    @Test
    public void readsM3uEdgeCasesAndAMissingPlaylistOpensNothing() throws Exception {
        // Prefs must be initialised before the screen reads from it.
        Prefs.init(app);
        PlaylistServer.start();
        PlaylistPrefs prefs = new PlaylistPrefs(app);
        String link = "https://iptv-org.github.io/iptv/categories/";
        prefs.putString("spPlaylist", "[[{'title':'News','link':'" + link + "news.m3u'},"
                + "{'title':'Gone','link':'" + link + "gone.m3u'}],[],[]]");
        IpTVActivity tv = Robolectric.buildActivity(IpTVActivity.class).setup().get();
        tap(rows(tv, CategoryFragment.class), 0);
        // The started intent carries the tapped row's title as its title extra.
        assertEquals("News", next().getStringExtra("title"));
        StringBuilder read = new StringBuilder();
        // The stored channels are read back as JSON and written one per line as name|url|logo. The
        // expected text shows an empty logo as nothing after the last bar.
        for (Channel c : new Gson().fromJson(prefs.getPlaylist(), Channel[].class))
            read.append(c.getName()).append('|').append(c.getUrl()).append('|').append(c.getLogo()).append('\n');
        assertEquals("World News|https://streams.standin.test/news/world.m3u8|https://iptv-org.github.io/iptv/logos/logo.png\n"
                + "Info Direct|https://streams.standin.test/news/info-direct.m3u8|\n"
                + "News, Weather & Sport|https://streams.standin.test/news/tonight.m3u8|\n", read.toString());

        tap(rows(tv, CategoryFragment.class), 1);
        // Tapping the missing "Gone" row must end in this toast.
        assertEquals("Could not load the playlist", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed load must leave the three News channels stored, not overwrite them.
        assertEquals(3, new Gson().fromJson(prefs.getPlaylist(), Channel[].class).length);
    }
}
