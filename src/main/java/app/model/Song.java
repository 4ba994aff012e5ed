package app.model;

/**
 * One audio track of the media store. Ids are -1 and texts empty for a song with no row.
 */
public class Song {
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artist;
    public final String album;
    /** Length in milliseconds. */
    public final int duration;
    public final int trackNumber;

    public Song() {
        this(-1, -1, -1, "", "", "", 0, 0);
    }

    public Song(long id, long albumId, long artistId, String title, String artist, String album, int duration, int trackNumber) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }
}
