/*
 * Shows Playlist names in a RecyclerView from a list the adapter owns. addItem, removeItem and
 * clear edit that list one entry at a time and send a matching insert or remove notification each
 * time. setItems swaps in another list and getItems returns the live one, and neither sends a
 * notification. onBindViewHolder sets the title and shows the separator only on the first two
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;
import app.model.Playlist;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty, and a null list passed to setItems counts as zero rows.
     */
    private List<Playlist> playlists;

    public PlaylistAdapter2(Context context) {
        this.context = context;
        this.playlists = new ArrayList<>();
    }

    @NonNull
    private RecyclerView.ViewHolder inflateHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_playlist, parent, false);
        return new PlaylistHolder(view);
    }

    public void addItem(Playlist playlist) {
        playlists.add(playlist);
        // The appended entry sits at size minus one; for example, the fifth playlist is announced
        // at position 4.
        notifyItemInserted(playlists.size() - 1);
    }

    public void addItems(List<Playlist> items) {
        for (Playlist playlist : items)
            addItem(playlist);
    }

    public void clear() {
        // Each pass removes whatever is at index 0, sending one notification per row.
        while (getItemCount() > 0)
            removeItem(getItem(0));
    }

    public List<Playlist> getItems() {
        return this.playlists;
    }

    public Playlist getItem(int position) {
        return this.playlists.get(position);
    }

    public boolean isEmpty() {
        return this.getItemCount() == 0;
    }

    public void removeItem(Playlist playlist) {
        // Matches by equals, so a playlist that is not in the list changes nothing.
        int position = this.playlists.indexOf(playlist);
        if (position > -1) {
            this.playlists.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItems(List<Playlist> playlists) {
        // No notification is sent for the swap.
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Playlist playlist = playlists.get(position);
        PlaylistHolder holder = ((PlaylistHolder) viewHolder);
        // Rows 0 and 1 show the separator and every later row sets it to GONE, which also frees
        // its space; setting it on every bind keeps recycled holders correct.
        holder.separator.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
        holder.getTitleView().setText(playlist.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflateHolder(parent, inflater);
    }

    /**
     * Looks up the title, container and separator once per inflated item_playlist view.
     */
    public class PlaylistHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        public View separator;
        public LinearLayout container;

        public PlaylistHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.B);
            container = convertView.findViewById(R.id.linear);
            separator = convertView.findViewById(R.id.v1);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
