package app.callback;

/**
 * A song list that can name the section a position belongs to (null for none).
 */
public interface PlaybackCallback {

    String getSectionTitle(int position);
}
