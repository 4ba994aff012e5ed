package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * Remote settings: "enabled" turns their use on, "check_iptv" shows the IPTV card, "app_version" and
 * "app_text" drive the update dialog. Each value is a string ("1" for on).
 */
public class AppSettings {
    @SerializedName("enabled")
    private String enabled;

    @SerializedName("check_iptv")
    private String checkIptv;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("app_text")
    private String appText;

    public String getEnabled() {
        return enabled;
    }

    public String getCheckIptv() {
        return checkIptv;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppText() {
        return appText;
    }
}
