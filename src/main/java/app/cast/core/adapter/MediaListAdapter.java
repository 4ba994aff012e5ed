package app.cast.core.adapter;

import java.util.ArrayList;

import app.cast.core.adapter.model.MediaItem;

/**
 * Holds the listener that is told when the media items change.
 */
public class MediaListAdapter {
    public interface ItemClickListener {
        void onMediaItemsChanged(ArrayList<MediaItem> items);
    }

    private final ItemClickListener listener;

    public MediaListAdapter(ItemClickListener listener) {
        this.listener = listener;
    }
}
