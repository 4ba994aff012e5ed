/*
 * Lists all songs in a vertical list with dividers, querying them off the main thread.
 * onCreateView binds the layout and sets the layout manager before starting LoadSongsTask.
 * doInBackground builds a SongAdapter2 over the queried songs. onPostExecute attaches that adapter
 * on the main thread and adds a divider only while the fragment still has an activity.
 */
package app.lordatra.tvcast.fragement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongAdapter2;
import app.lordatra.tvcast.Custome_Class.BaseRecyclerView;
import app.lordatra.tvcast.R;
import app.media.query.SongQuery;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.recyclerview.widget.DividerItemDecoration;

public class SongsFragment extends Fragment {

    public View rootView;

    @BindView(R.id.songRecycle)
    public BaseRecyclerView songRecycle;

    private SongAdapter2 songAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_songs, container, false);
        ButterKnife.bind(this, rootView);
        // Layout setup happens before the load, so the list is ready and empty until the adapter
        // arrives.
        songRecycle.setHasFixedSize(true);
        songRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        new LoadSongsTask().execute("");
        return this.rootView;
    }

    public class LoadSongsTask extends AsyncTask<String, Void, String> {
        private LoadSongsTask() {}

        @Override
        public String doInBackground(String... params) {
            if (getActivity() != null) {
                // SongAdapter2 takes an AppCompatActivity, so this cast throws ClassCastException
                // if the host activity is of any other type.
                songAdapter = new SongAdapter2((AppCompatActivity) getActivity(), SongQuery.getAllSongs(getActivity()));
            }
            return "Executed";
        }

        @Override
        public void onPreExecute() {}

        @Override
        public void onPostExecute(String result) {
            // Attached on the main thread; stays null if the fragment was detached before the
            // query ran.
            songRecycle.setAdapter(songAdapter);
            if (getActivity() != null) {
                // DividerItemDecoration needs a context, which is why this is skipped once the
                // fragment has no activity.
                songRecycle.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
            }
        }
    }
}
