package app.model;

/**
 * One channel of an M3U playlist: its name, stream url and logo url. Gson reads and writes these
 * fields by name.
 */
public class Channel {
    private String name;
    private String url;
    private String logo;

    public Channel(String name, String url, String logo) {
        this.name = name;
        this.url = url;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** Never null: "" when the channel has no logo. */
    public String getLogo() {
        return logo == null ? "" : logo;
    }
}
