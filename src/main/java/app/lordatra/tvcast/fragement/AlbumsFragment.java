/*
 * Shows all albums in a two-column grid, querying them off the main thread. onCreateView inflates
 * and binds the layout, then starts LoadAlbumsTask. doInBackground queries the albums and builds
 * the adapter in the adapter field. onPostExecute, on the main thread, attaches that adapter and
 * sets the grid layout manager.
 */
package app.lordatra.tvcast.fragement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;
import app.lordatra.tvcast.adapter.AlbumAdapter;
import app.music.core.query.AlbumQuery;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.music.core.model.Album;

import java.util.List;

public class AlbumsFragment extends Fragment {

    public View rootView;

    @BindView(R.id.recyclerAlbum)
    public RecyclerView recyclerAlbum;

    public List<Album> albums;
    public AlbumAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_albums, container, false);
        ButterKnife.bind(this, rootView);
        new LoadAlbumsTask().execute("");
        return this.rootView;
    }

    public class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        private LoadAlbumsTask() {}

        @Override
        public String doInBackground(String... params) {
            // If the fragment is detached, no query runs and the list is given whatever the
            // adapter field holds, possibly null.
            if (getActivity() != null) {
                adapter = new AlbumAdapter(getActivity(), AlbumQuery.getAllAlbums(getActivity()));
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // This runs on the main thread, so the view may be touched; the adapter attached is
            // the one doInBackground built.
            recyclerAlbum.setAdapter(adapter);
            adapter = new AlbumAdapter(getActivity(), albums);
            // Span count 2 gives two cards per row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerAlbum.setLayoutManager(layoutManager);
            recyclerAlbum.setNestedScrollingEnabled(false);
        }
    }
}
