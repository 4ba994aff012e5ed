/*
 * Lists channels from a stored playlist in a two-column grid, with a live search filter. The list
 * is read once from PlaylistPrefs in onCreate. The "load" menu button fetches a fresh playlist on
 * a background thread, then restarts this screen so it reads the new list. Searching rebuilds the
 * adapter's contents from either the full list or the filtered one. Taps map adapter positions
 * back into the full list. What opens next depends on the category title and the "removeads" flag.
 */
package app.lordatra.tvcast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;

import app.lordatra.tvcast.R;

import app.adapter.ChannelAdapter;
import media.cast.core.helper.PlaylistPrefs;
import media.cast.core.helper.RecyclerItemClickListener;
import app.model.Channel;
import media.cast.core.model.ChannelList;
import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.PrefsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class ChannelsActivity extends AppCompatActivity {
    public Context context;

    public PlaylistPrefs preferences;

    public String categoryTitle;

    public TextView titleLabel;
    public LottieAnimationView castButton;
    public ImageView backButton;
    public RelativeLayout adLayout;

    /**
     * This is the full channel list. It starts empty, loadChannels replaces it, and it is never
     * filtered in place.
     */
    public List<Channel> channels = new ArrayList<>();
    /**
     * Rebuilt on each non-empty search. Adapter positions index into this list only while
     * showingAll is false.
     */
    public List<Channel> filteredChannels;
    public ChannelAdapter channelAdapter;
    public int selectedIndex;
    /**
     * When true, adapter positions are indexes into channels. When false, they are indexes into
     * filteredChannels.
     */
    public boolean showingAll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        context = this;
        preferences = new PlaylistPrefs(this);

        // The title must be present, because playChannel calls trim on it.
        categoryTitle = getIntent().getStringExtra("title");

        adLayout = findViewById(R.id.adlayout);

        if (!PrefsHelper.getBoolean(ChannelsActivity.this,"removeads",false)){
            AdHelper.loadBanner(ChannelsActivity.this, findViewById(R.id.ll_banner_container),
                    findViewById(R.id.lnr_ads));
        }else {
            adLayout.setVisibility(View.GONE);
        }
        titleLabel = findViewById(R.id.lblTitle);
        titleLabel.setText(categoryTitle);
        castButton = findViewById(R.id.castImg);
        castButton.setVisibility(View.VISIBLE);
        castButton.setOnClickListener(view -> onCastClicked(view));

        backButton = findViewById(R.id.backImg);
        backButton.setOnClickListener(view -> onBackClicked(view));

        channelAdapter = new ChannelAdapter(this);

        final RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(channelAdapter);
        // A tap passes the adapter position to playChannel. A long press does nothing.
        rv.addOnItemTouchListener(new RecyclerItemClickListener(
                this, rv, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                playChannel(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        // The adapter is cleared before loading, so the stored list is the only content.
        channelAdapter.clear();

        loadChannels();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        getMenuInflater().inflate(R.menu.menu_load, menu);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setQueryHint("Search...");

        // Each keystroke empties the adapter and refills it from scratch. An empty query restores
        // the full list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling.
                // Filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                channelAdapter.clear();

                if (newText.equals("")) {
                    showingAll = true;
                    channelAdapter.addItems(channels);
                } else {
                    showingAll = false;
                    filterChannels(newText);
                }

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem load = menu.findItem(R.id.load);
        // The button lives inside the load item's action view. Its listener is set again each time
        // the menu is prepared.
        final Button loadButton = MenuItemCompat.getActionView(load).findViewById(R.id.btn_load);
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until fetchPlaylists hides it on the UI thread.
                AppUtils.showProgressDialog(ChannelsActivity.this);
                fetchPlaylists();
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The match is a case-insensitive substring test. For example, the query "NEWS" matches a
     * channel named "BBC News".
     */
    private void filterChannels(String text) {
        filteredChannels = new ArrayList<>();

        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);

            if (c.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredChannels.add(c);
            }
        }

        channelAdapter.addItems(filteredChannels);
    }

    private void playChannel(int position) {
        Intent intent = null;
        if (!showingAll) {
            // The filtered position is mapped back through indexOf, which uses equals and returns
            // the first match. For example, with channels [A, B, C] and filtered [C], position 0
            // becomes index 2.
            position = channels.indexOf(filteredChannels.get(position));
        }

        selectedIndex = position;
        // The "Auto" category, compared ignoring case and surrounding spaces, always opens the
        // player with the channel's name and url.
        if (categoryTitle.trim().equalsIgnoreCase("Auto")){
            intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("name", channels.get(selectedIndex).getName());
            intent.putExtra("url", channels.get(selectedIndex).getUrl());
        }else {
            if (!PrefsHelper.getBoolean(context,"removeads",false)){
                 // Without the "removeads" flag, the subscriptions screen opens instead, and no
                 // channel extras are passed.
                 intent = new Intent(context,SubscriptionsActivity.class);

            }else {
                intent = new Intent(context,PlayerActivity.class);
                intent.putExtra("name", channels.get(selectedIndex).getName());
                intent.putExtra("url", channels.get(selectedIndex).getUrl());
            }
        }
        startActivity(intent);
    }

    private void loadChannels() {
        try {
            // The stored playlist is a JSON array. Wrapping it under "data" lets Gson read it as a
            // ChannelList. On a JSONException, channels keeps its earlier value, which starts
            // as an empty list.
            JSONArray playlists = new JSONArray(preferences.getPlaylist());
            JSONObject object = new JSONObject();
            object.put("data", playlists);

            Gson parser = new Gson();

            // getData returns the parsed channel list, which becomes the new full list.
            channels = parser.fromJson(object.toString(),
                    ChannelList.class).getData();

            channelAdapter.addItems(channels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchPlaylists() {
        // The network fetch runs off the UI thread. Results come back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray playlists = new JSONArray();

                try {
                    String url = "https://raw.githubusercontent.com/iptv-org/iptv/master/README.md";

                    JSONArray items;

                    // Each table Element becomes one inner JSONArray, so playlists is an array of
                    // arrays of {title, link} objects.
                    for (Element table : Jsoup.connect(url).get().getElementsByTag("table")) {
                        items = new JSONArray();

                        int count = 0;

                        Iterator<Element> rows = table.getElementsByTag("tr").iterator();

                        while (rows.hasNext()) {
                            Element tr = rows.next();

                            // Rows whose count is 0 are skipped, so the first row of each table is
                            // left out.
                            if (count > 0) {
                                JSONObject object = new JSONObject();
                                object.put("title", tr.getElementsByTag("td").get(0).text());
                                // The link is the text of the first <code> element in the row's
                                // third cell. The title is the text of the first cell.
                                object.put("link", tr.getElementsByTag("td").get(2).getElementsByTag("code").get(0).text());
                                items.put(object);
                            }

                            ++count;
                        }

                        playlists.put(items);
                    }
                } catch (IOException ignored) {
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog, the preferences and the restart are all handled back on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.hideProgressDialog();

                        // A fetch that collected nothing keeps the stored value.
                        if (playlists.length() > 0)
                            preferences.putString("spPlaylist", playlists.toString());

                        // This activity is relaunched in a fresh task with the old stack cleared,
                        // so the new instance runs loadChannels against the updated value.
                        Intent intent = new Intent(getApplicationContext(),
                                ChannelsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The reopened screen keeps its category, which playChannel reads.
                        intent.putExtra("title", categoryTitle);
                        ChannelsActivity.this.startActivity(intent);

                        // Passing 0 for both animations suppresses the transition, so the reload
                        // looks instant.
                        overridePendingTransition(0, 0);
                    }
                });
            }
        }).start();
    }

    /**
     * Cast Clicked
     *
     * @param view
     */
    private void onCastClicked(View view) {
        AppUtils.openCastSettings(context);
    }

    /**
     * ONBack Pressed
     *
     * @param view
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }
}
