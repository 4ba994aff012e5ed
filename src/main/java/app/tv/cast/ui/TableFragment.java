/*
 * Shows one stored IPTV table as a two-column grid and turns a tap on a row into a channel list.
 * onCreateView reads the table from PlaylistPrefs on the main thread. A tap passes the row to
 * openPlaylist, which downloads and parses the row's M3U link on a worker thread through
 * readChannels. Back on the UI thread it either shows a failure toast, or saves the channels as
 * JSON under PlaylistPrefs.CHANNELS and then starts ChannelsActivity. The index each subclass
 * passes to the constructor picks which element of the stored JSON array is shown.
 */
package app.tv.cast.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.PlaylistAdapter2;
import app.ads.AppUtils;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.ChannelsActivity;
import app.model.Channel;
import app.model.Playlist;
import media.cast.core.helper.PlaylistPrefs;
import media.cast.core.helper.RecyclerItemClickListener;

/**
 * One IPTV tab: the rows of one stored table (0 categories, 1 languages, 2 countries, in the
 * source page's order). A tap fetches that row's M3U playlist, stores its channels and opens
 * ChannelsActivity titled with the row's name.
 */
abstract class TableFragment extends Fragment {
    /**
     * Captures the quoted value of the first tvg-logo attribute; an info line without that
     * attribute gets an empty logo in readChannels.
     */
    private static final Pattern LOGO = Pattern.compile("tvg-logo=\"([^\"]*)\"");

    /**
     * Index into the stored JSON array of tables, fixed per subclass.
     */
    private final int table;

    TableFragment(int table) {
        this.table = table;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        final PlaylistAdapter2 adapter = new PlaylistAdapter2(getActivity());
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.setAdapter(adapter);
        // The listener reports an adapter position, which getItem maps back to the tapped
        // Playlist; long presses do nothing.
        rv.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rv,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        openPlaylist(adapter.getItem(position));
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }));
        // Rows are read afresh each time the view is created, so a table stored later shows up the
        // next time the view is built.
        adapter.addItems(readTable());
        return view;
    }

    private List<Playlist> readTable() {
        try {
            // optJSONArray yields null when the index is past the end or that element is not an
            // array. Stored text that is not a JSON array throws JSONException. Both cases end in
            // the empty list below.
            JSONArray rows = new JSONArray(new PlaylistPrefs(getActivity()).load()).optJSONArray(table);
            if (rows != null) {
                return Arrays.asList(new Gson().fromJson(rows.toString(), Playlist[].class));
            }
        } catch (JSONException e) {
            // nothing stored yet
        }
        return new ArrayList<>();
    }

    private void openPlaylist(final Playlist playlist) {
        // The Activity is taken once, before the thread starts, so the callback below does not
        // depend on getActivity() after the fragment may have detached.
        final Activity activity = getActivity();
        AppUtils.showProgressDialog(activity);
        // Network I/O runs off the main thread, where Android refuses it; the result comes back
        // through runOnUiThread.
        new Thread(() -> {
            String json = null;
            try {
                // Any exception, such as a timeout or a malformed link, leaves json null and leads
                // to the failure toast. An empty playlist still serialises to "[]" and opens the
                // screen.
                json = new Gson().toJson(readChannels(playlist.getLink()));
            } catch (Exception e) {
                // unreachable host, bad link or an http error: json stays null
                e.printStackTrace();
            }
            final String channels = json;
            activity.runOnUiThread(() -> {
                AppUtils.hideProgressDialog();
                if (channels == null) {
                    Toast.makeText(activity, R.string.iptv_playlist_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before startActivity, under the key that PlaylistPrefs.getPlaylist reads
                // back.
                new PlaylistPrefs(activity).putString(PlaylistPrefs.CHANNELS, channels);
                activity.startActivity(new Intent(activity, ChannelsActivity.class)
                        .putExtra("title", playlist.getName()));
            });
        }).start();
    }

    /** Reads an M3U file: each #EXTINF line gives logo and name, the next non-# line the url. */
    private static List<Channel> readChannels(String link) throws IOException {
        List<Channel> channels = new ArrayList<>();
        URLConnection connection = new URL(link).openConnection();
        // Connect and read each give up after 15000 ms and throw an IOException, which
        // openPlaylist turns into the toast.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            // info holds the latest #EXTINF line still waiting for its url; null means no channel
            // is pending, so url lines before any #EXTINF are skipped.
            String line, info = null;
            while ((line = reader.readLine()) != null) {
                // Trimming lets indented lines match and turns blank lines into the empty string
                // that the url test rejects.
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    // A second #EXTINF before any url replaces the first, and the first line's
                    // channel is dropped.
                    info = line;
                } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                    Matcher logo = LOGO.matcher(info);
                    // The regex strips everything up to the first comma that is not inside double
                    // quotes. For #EXTINF:-1 tvg-logo="a,b.png",News, Today the name is "News,
                    // Today" and the logo is "a,b.png".
                    channels.add(new Channel(info.replaceFirst("^(?:[^,\"]|\"[^\"]*\")*,", "").trim(), line,
                            logo.find() ? logo.group(1) : ""));
                    // Cleared so that a later url line without its own #EXTINF is not paired with
                    // the same info.
                    info = null;
                }
            }
        }
        return channels;
    }
}
