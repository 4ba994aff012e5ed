/*
 * Feeds a RecyclerView with Channel rows, each showing a name and a logo that comes either from
 * Glide or from a bundled drawable. The adapter owns a mutable list. addItem, removeItem and clear
 * change it one entry at a time and send a matching insert or remove notification for each change.
 * setItems swaps in another list and getItems hands back the live list, and neither sends a
 * notification. ChannelHolder caches the two child views that onBindViewHolder fills.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;
import app.model.Channel;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by onBindViewHolder for resources and as the Glide context.
     */
    private Context context;

    /**
     * Backing list. It starts empty, and getItemCount treats a null list passed to setItems as
     * zero rows.
     */
    private List<Channel> channels;

    public ChannelAdapter(Context context) {
        this.context = context;
        this.channels = new ArrayList<>();
    }

    @NonNull
    private RecyclerView.ViewHolder inflateHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_channels, parent, false);
        return new ChannelHolder(view);
    }

    public void addItem(Channel channel) {
        channels.add(channel);
        // The new element is always last, so its index is size minus one; for example, the third
        // channel is announced at position 2.
        notifyItemInserted(channels.size() - 1);
    }

    public void addItems(List<Channel> items) {
        for (Channel channel : items)
            addItem(channel);
    }

    public void clear() {
        // Removing index 0 until the list is empty sends one remove notification per row, so three
        // rows give three calls, each at position 0.
        while (getItemCount() > 0)
            removeItem(getItem(0));
    }

    public List<Channel> getItems() {
        return channels;
    }

    public Channel getItem(int position) {
        return channels.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void removeItem(Channel channel) {
        // indexOf matches by equals, so the first equal entry is the one removed, and a channel
        // that is not in the list leaves everything unchanged.
        int position = channels.indexOf(channel);
        if (position > -1) {
            channels.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItems(List<Channel> channels) {
        // Replaces the reference with the caller's list without any change notification.
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Channel channel = channels.get(position);
        ChannelHolder channelHolder = ((ChannelHolder) holder);
        channelHolder.getNameView().setText(channel.getName());
        String logo = channel.getLogo();
        // An empty logo string shows the bundled drawable directly; any other value goes to Glide,
        // which shows that same drawable until its load finishes.
        if (logo.equals("")) {
            channelHolder.getLogoView().setImageDrawable(context.getResources().getDrawable(R.drawable.iv_screen_mirr));
        } else {
            Glide
                    .with(context)
                    .load(logo)
                    .placeholder(context.getResources().getDrawable(R.drawable.iv_screen_mirr))
                    .into(channelHolder.getLogoView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflateHolder(parent, inflater);
    }

    /**
     * Holds the name TextView and the logo ImageView, found once per inflated item_channels view.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private ImageView logoView;

        public ChannelHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.name);
            logoView = convertView.findViewById(R.id.logo);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getLogoView() {
            return logoView;
        }
    }
}
