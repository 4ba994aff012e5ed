package app.music.core.model;

/**
 * One album of the media store, as the album grid shows it.
 */
public class Album {
    public final long albumId;
    public final String albumName;
    public final String artistName;

    public Album(long albumId, String albumName, String artistName) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistName = artistName;
    }
}
