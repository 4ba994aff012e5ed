/*
 * Lists all artists in a vertical list, querying them off the main thread. onCreateView inflates
 * and binds the layout, then starts LoadArtistsTask. doInBackground queries the artists and builds
 * a PlaylistAdapter over them. onPostExecute then, on the main thread, attaches that adapter and a
 * vertical LinearLayoutManager.
 */
package app.lordatra.tvcast.fragement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.PlaylistAdapter;
import app.media.query.ArtistQuery;

import app.model.Artist;

import java.util.List;

public class ArtistFragment extends Fragment {

    public View rootView;

    @BindView(R.id.artistRecycle)
    public RecyclerView artistRecycle;

    public List<Artist> artists;
    public PlaylistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_artist, container, false);
        ButterKnife.bind(this, rootView);
        new LoadArtistsTask().execute("");
        return this.rootView;
    }

    public class LoadArtistsTask extends AsyncTask<String, Void, String> {
        private LoadArtistsTask() {}

        @Override
        public String doInBackground(String... params) {
            // When the fragment is detached the query is skipped and the adapter field stays as it
            // was.
            if (getActivity() != null) {
                adapter = new PlaylistAdapter(getActivity(), ArtistQuery.getAllArtists(getActivity()));
            }
            return "Executed";
        }

        @Override
        public void onPreExecute() {}

        @Override
        public void onPostExecute(String result) {
            // The adapter set here is the one built in doInBackground.
            artistRecycle.setAdapter(adapter);
            adapter = new PlaylistAdapter(getActivity(), artists);
            artistRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // Lets RecyclerView skip re-measuring itself when adapter contents change.
            artistRecycle.setHasFixedSize(true);
        }
    }
}
