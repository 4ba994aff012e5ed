/*
 * Exercises the IPTV flow: MainActivity fetching the playlist tables into PlaylistPrefs,
 * IpTVActivity listing them in three tabs, ChannelsActivity's grid, search and load button, and
 * PlayerActivity getting the chosen channel. setUp starts PlaylistServer and tearDown stops it;
 * some tests stop and restart it midway so that a fetch fails. Network work runs on real
 * background threads, so await alternates idling the main looper with real sleeps until a value
 * appears, and next waits for the next intent the app starts. openCategory stores TABLES under
 * "spPlaylist" first, so those tests begin from known tables instead of a first-start fetch.
 */
package app.lordatra.tvcast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistAdapter2;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;
import app.tv.cast.ui.CategoryFragment;
import app.tv.cast.ui.CountryFragment;
import app.tv.cast.ui.LanguageFragment;
import tcking.github.com.giraffeplayer.GiraffePlayer;
import media.cast.core.helper.PlaylistPrefs;
import shared.prefs.Prefs;
import standin.iptv.PlaylistServer;
import standin.media.MediaStoreProvider;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IPTV jobs through the app's screens, against the playlist host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IptvScreensTest {
    /**
     * Prefix of every playlist link in TABLES, also used to check fetched links.
     */
    static final String LINK = "https://iptv-org.github.io/iptv/";
    /** The tables as the main screen stores them: categories, languages, countries. */
    static final String TABLES = "[[{'title':'Auto','link':'" + LINK + "categories/auto.m3u'},"
            + "{'title':'Movies','link':'" + LINK + "categories/movies.m3u'}],"
            + "[{'title':'English','link':'" + LINK + "languages/eng.m3u'}],"
            + "[{'title':'France','link':'" + LINK + "countries/fr.m3u'}]]";
    /**
     * JUnit makes a new instance per test, so these are built afresh for each one.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final PlaylistPrefs prefs = new PlaylistPrefs(app);

    @Before
    public void setUp() throws Exception {
        // Prefs must be set up before any screen reads preferences.
        Prefs.init(app);
        // Each test starts with the server up; tests that need a failing fetch stop it themselves.
        PlaylistServer.start();
    }

    @After
    public void tearDown() {
        PlaylistServer.stop();
    }

    /** Idles the main looper until value gives non-null (background threads run in real time). */
    public static <T> T await(Callable<T> value) throws Exception {
        // Gives up after 300 rounds, which is at least 15 seconds of real sleeping.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.call();
            if (v != null) return v;
            // Looper time is faked but background threads need real time, hence the real sleep
            // between checks.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static Intent next() throws Exception {
        // The shadow returns null until some activity has started and consumes the intent it
        // returns, so each call to next sees a new one.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A finger tap on a row of the list. */
    public static void tap(RecyclerView rv, int position) {
        // A second of looper time lets layout finish before row positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rv.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the row's parent, the list, so this is the row's centre in
        // the list's own coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 20 ms apart read as a tap, not a scroll or a long
        // press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The list of the IPTV screen's tab shown by the given fragment class. */
    public static RecyclerView rows(FragmentActivity tv, Class<?> tab) {
        // Running pending work first lets the tab's fragment create its view before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tv.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv);
        throw new AssertionError(tab + " not shown");
    }

    /** Opens the IPTV screen, taps a category row and starts the channels screen it asks for. */
    ChannelsActivity openCategory(int row) throws Exception {
        // Seeded tables mean the IPTV screen needs no fetch to list categories.
        prefs.putString("spPlaylist", TABLES);
        tap(rows(Robolectric.buildActivity(IpTVActivity.class).setup().get(), CategoryFragment.class), row);
        // next waits for the channel fetch to finish and the tap's intent to be started.
        return Robolectric.buildActivity(ChannelsActivity.class, next()).setup().get();
    }

    static RecyclerView grid(ChannelsActivity channels) {
        return channels.findViewById(R.id.rv);
    }

    /** Opens the action bar's search and returns its box. */
    static SearchView search(ChannelsActivity channels) {
        // Clicking the search action expands it; the box is then found by walking the whole
        // window.
        channels.findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(channels.getWindow().getDecorView());
    }

    static SearchView find(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        // The loop condition checks for a ViewGroup each round, so a leaf view ends the search at
        // once; depth first, the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstStartFetchesTablesAndAFailedFetchIsRetriedNextStart() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // With the server down the first start's fetch fails, and the wait holds until "[]" is
        // stored.
        PlaylistServer.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> prefs.load().equals("[]") ? true : null);

        PlaylistServer.start();
        // A second start with the server up must retry the fetch.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A length over 2 means something more than "[]" was stored.
        JSONArray tables = await(() -> prefs.load().length() > 2 ? new JSONArray(prefs.load()) : null);
        assertEquals(3, tables.length());
        assertEquals("Auto", tables.getJSONArray(0).getJSONObject(0).getString("title"));
        assertEquals(LINK + "categories/auto.m3u", tables.getJSONArray(0).getJSONObject(0).getString("link"));
        // The second language and the second country come from the fetched tables, which are
        // longer than TABLES.
        assertEquals("French", tables.getJSONArray(1).getJSONObject(1).getString("title"));
        assertEquals("United Kingdom", tables.getJSONArray(2).getJSONObject(1).getString("title"));
    }

    @Test
    public void tabsListTheirTablesAndARowOpensItsChannels() throws Exception {
        prefs.putString("spPlaylist", TABLES);
        IpTVActivity tv = Robolectric.buildActivity(IpTVActivity.class).setup().get();
        String[] titles = {"Category", "Country", "Language"}, firstRows = {"Auto", "France", "English"};
        Class<?>[] tabs = {CategoryFragment.class, CountryFragment.class, LanguageFragment.class};
        for (int i = 0; i < 3; i++) {
            tv.tabLayout.getTabAt(i).select();
            assertEquals(titles[i], tv.tabLayout.getTabAt(i).getText().toString());
            PlaylistAdapter2 list = (PlaylistAdapter2) rows(tv, tabs[i]).getAdapter();
            // Only the categories table has two rows in TABLES.
            assertEquals(i == 0 ? 2 : 1, list.getItemCount());
            assertEquals(firstRows[i], list.getItem(0).getName());
        }
        tv.tabLayout.getTabAt(0).select();
        tap(rows(tv, CategoryFragment.class), 1);
        Intent open = next();
        assertEquals(ChannelsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Movies", open.getStringExtra("title"));
        // The tap stores the Movies channels in prefs before the channels screen opens.
        assertEquals(2, new JSONArray(prefs.getPlaylist()).length());
        assertEquals("Cinema One", new JSONArray(prefs.getPlaylist()).getJSONObject(0).getString("name"));
    }

    @Test
    public void channelsGridShowsNamesAndLogosAndSearchFiltersIgnoringCase() throws Exception {
        ChannelsActivity auto = openCategory(0);
        RecyclerView rv = grid(auto);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        View carChannel = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("Car Channel", ((TextView) carChannel.findViewById(R.id.name)).getText().toString());
        ImageView noLogo = carChannel.findViewById(R.id.logo);
        // Car Channel has no logo and shows the placeholder; the row at 0 loads its logo as a
        // bitmap from the server.
        assertEquals(R.drawable.iv_screen_mirr, shadowOf(noLogo.getDrawable()).getCreatedFromResId());
        ImageView logo = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.logo);
        await(() -> logo.getDrawable() instanceof BitmapDrawable ? true : null);

        SearchView search = search(auto);
        // An upper-case query still matches "Motor News", so the filter ignores case.
        search.setQuery("NEWS", false);
        assertEquals(1, auto.channelAdapter.getItemCount());
        assertEquals("Motor News", auto.channelAdapter.getItem(0).getName());
        search.setQuery("", false);
        assertEquals(3, auto.channelAdapter.getItemCount());
    }

    @Test
    public void autoPlaysOtherCategoriesNeedAdsRemovedAndSearchPlaysTheShownChannel() throws Exception {
        ChannelsActivity auto = openCategory(0);
        // Auto channels play straight away.
        tap(grid(auto), 1);
        Intent play = next();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(PlayerActivity.class, play).setup();
        assertEquals("Car Channel", GiraffePlayer.getLastInstance().getTitle());
        assertEquals("https://streams.standin.test/auto/car.m3u8", GiraffePlayer.getLastInstance().getUrl());

        SearchView search = search(auto);
        search.setQuery("news", false);
        // With the filter on, position 0 is the first match, Motor News, so taps follow the shown
        // list.
        tap(grid(auto), 0);
        assertEquals("Motor News", next().getStringExtra("name"));
        search.setQuery("", false);
        tap(grid(auto), 0);
        assertEquals("Auto Motors TV", next().getStringExtra("name"));

        ChannelsActivity movies = openCategory(1);
        tap(grid(movies), 0);
        // Without removeads, a Movies channel leads to the subscriptions screen instead of the
        // player.
        assertEquals(SubscriptionsActivity.class.getName(), next().getComponent().getClassName());
        PrefsHelper.putBoolean(app, "removeads", true);
        tap(grid(movies), 0);
        play = next();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Cinema One", play.getStringExtra("name"));
    }

    @Test
    public void loadRefetchesTablesAndReopensKeepingTheCategory() throws Exception {
        ChannelsActivity auto = openCategory(0);
        PlaylistServer.stop();
        auto.findViewById(R.id.btn_load).performClick();
        // With the server down, load still starts a screen, which next consumes.
        next();
        assertEquals(TABLES, prefs.load()); // a failed fetch keeps the stored tables
        PlaylistServer.start();
        // Emptying the stored tables makes the refetch's result visible in the check below.
        prefs.putString("spPlaylist", "[]");
        auto.findViewById(R.id.btn_load).performClick();
        Intent reopen = next();
        assertEquals(ChannelsActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("Auto", reopen.getStringExtra("title"));
        // Only the server's tables have a third category, News.
        assertEquals("News", new JSONArray(prefs.load()).getJSONArray(0).getJSONObject(2).getString("title"));

        // The reopened screen keeps Auto, so position 1 is still Car Channel.
        tap(grid(Robolectric.buildActivity(ChannelsActivity.class, reopen).setup().get()), 1);
        assertEquals("Car Channel", next().getStringExtra("name"));
    }
}
