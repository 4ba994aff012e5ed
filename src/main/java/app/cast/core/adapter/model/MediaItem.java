package app.cast.core.adapter.model;

/**
 * One item of a media list handed to MediaListAdapter.ItemClickListener.
 */
public class MediaItem {
}
