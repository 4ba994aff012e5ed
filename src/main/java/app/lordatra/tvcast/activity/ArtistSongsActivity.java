/*
 * Lists the songs of one artist, whose id and name come from the launching intent. It shows a
 * banner ad unless the "removeads" preference is on. ButterKnife binds the views and the back
 * click. loadSongs queries the artist's songs into an ArtistSongAdapter. Going back, stopping or
 * being destroyed each tells the shared music service to stop, so playback ends with the screen
 * and stop may be sent more than once on exit.
 */
package app.lordatra.tvcast.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.AdHelper;
import app.ads.MusicUtils;
import app.ads.PrefsHelper;
import app.adapter.ArtistSongAdapter;
import app.media.query.ArtistQuery;
import app.media.query.ArtistSongQuery;
import app.model.Song;

import java.util.ArrayList;

public class ArtistSongsActivity extends AppCompatActivity {

    @BindView(R.id.lblTitle)
    public TextView lblTitle;
    @BindView(R.id.artistSongRecycle)
    public RecyclerView artistSongRecycle;
    @BindView(R.id.adlayout)
    public RelativeLayout adlayout;
    public ArtistSongAdapter songAdapter;
    public long artistId;
    public String artistName;
    public ArrayList<Song> songs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_songs);
        // Binding has to come before lblTitle and adlayout are used below.
        ButterKnife.bind(this);

        // Falls back to artist id 1 when no "artistId" extra is given.
        artistId = getIntent().getLongExtra("artistId", 1);
        // The name is read under the key "artisName", so the caller must use that exact key for
        // the title to show.
        artistName = getIntent().getStringExtra("artisName");

        lblTitle.setText(artistName);

        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            // Banner views are looked up by id here rather than bound, and handed to AdHelper as
            // container and holder.
            AdHelper.loadBanner(this, findViewById(R.id.ll_banner_container),
                    findViewById(R.id.lnr_ads));

        } else {
            // With ads removed, the whole ad area is taken out of the layout instead of only
            // staying empty.
            adlayout.setVisibility(View.GONE);

        }

        loadSongs();
    }

    @OnClick({R.id.backImg})
    public void onClick(View view) {
        if (view.getId() == R.id.backImg) {
            onBackPressed();
        }
    }

    private void loadSongs() {
        ArtistQuery.getArtistById(this, artistId);
        // Runs on the main thread before the adapter is built, so the list is complete on first
        // layout.
        ArrayList<Song> artistSongs = ArtistSongQuery.getArtistSongs(this, artistId);
        songAdapter = new ArtistSongAdapter(this, artistSongs, artistId);
        artistSongRecycle.setLayoutManager(new LinearLayoutManager(this));
        artistSongRecycle.setAdapter(songAdapter);
    }

    @Override
    public void onBackPressed() {
        // Sends stop once the default back handling has run. onStop and onDestroy repeat it, and a
        // RemoteException is only printed.
        super.onBackPressed();
        try {
            if (MusicUtils.service != null) {
                MusicUtils.service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onStop() {
        // Stops playback whenever the screen leaves view, not only when it closes.
        super.onStop();
        try {
            if (MusicUtils.service != null) {
                MusicUtils.service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (MusicUtils.service != null) {
                MusicUtils.service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
