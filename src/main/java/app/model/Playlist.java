package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a stored playlist table: its name (stored as "title") and the link of its M3U file.
 */
public class Playlist {
    @SerializedName("title")
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
