package app.listener;

/**
 * Receives the playback service's changes, as PlayerActivity passes them on.
 */
public interface PlaybackListener {

    void onPlaylistChanged();

    void notifyMetaChanged();

    void notifyRefresh();
}
