/*
 * Lists the songs of one album, with the album's art, name and artist taken from the launching
 * intent. ButterKnife binds the views first. The art loads through Glide, and loadSongs queries
 * the album's songs and hands them to a SongAdapter. Going back, stopping or being destroyed each
 * tells the shared music service to stop. So playback started here does not outlive the screen,
 * and stop may be sent several times on one exit.
 */
package app.lordatra.tvcast.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.SongAdapter;
import app.ads.FormatUtils;
import app.ads.MusicUtils;
import app.media.query.AlbumSongQuery;
import app.model.Song;

import java.util.ArrayList;

public class AlbumDetailsActivity extends AppCompatActivity {

    @BindView(R.id.lblTitle)
    public TextView lblTitle;
    @BindView(R.id.relativeBack)
    public RelativeLayout relativeBack;
    @BindView(R.id.albumImg)
    public ImageView albumImg;
    @BindView(R.id.albumName)
    public TextView albumName;
    @BindView(R.id.artistName)
    public TextView artistName;
    @BindView(R.id.recyclerAlbumSongs)
    public RecyclerView recyclerAlbumSongs;

    public long albumId;

    public String albumNameExtra = "";
    public String artistNameExtra = "";

    public SongAdapter songAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        // Must come before any bound field is used: lblTitle below is null until the binding fills
        // it.
        ButterKnife.bind(this);
        lblTitle.setText(R.string.album);

        // Falls back to album id 1 when the intent carries no "albumId".
        albumId = getIntent().getLongExtra("albumId", 1);
        albumNameExtra = getIntent().getStringExtra("albumName");
        artistNameExtra = getIntent().getStringExtra("artistName");

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.dummy)
                .centerCrop();
        // The dummy drawable shows while the art loads and stays if it fails to load. centerCrop
        // fills the ImageView's bounds.
        Glide.with(this)
                .load(FormatUtils.getAlbumArtUri(albumId))
                .apply(options)
                .into(albumImg);

        albumName.setText(albumNameExtra);
        artistName.setText(artistNameExtra);

        loadSongs();
    }

    private void loadSongs() {
        // The query runs here on the main thread, before the adapter exists, so the list appears
        // complete on first layout.
        ArrayList<Song> albumSongs = AlbumSongQuery.getAlbumSongs(this, albumId);
        songAdapter = new SongAdapter(this, albumSongs, albumId);
        recyclerAlbumSongs.setLayoutManager(new LinearLayoutManager(this));
        recyclerAlbumSongs.setNestedScrollingEnabled(false);
        recyclerAlbumSongs.setAdapter(songAdapter);
    }

    @OnClick({R.id.relativeBack})
    public void onClick(View view) {
        if (view.getId() == R.id.relativeBack) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops playback before finish. onStop and onDestroy then send stop again. A
        // RemoteException from the service is only printed and does not block closing.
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
        // Runs each time the screen leaves view, including when the app goes to the background, so
        // audio from this screen never keeps playing there.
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
