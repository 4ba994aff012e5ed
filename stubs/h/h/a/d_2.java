// Stand-in for the video player widget that the app names h.h.a.d_2 (a renderer not served by any
// registry; FullScreenVideoActivity and PlayerActivity drive it). It plays nothing: it keeps the url
// and title it is given, so they can be read back, and shows the title (or the url)
// as plain text in the activity's "app_video_box" view, or over the activity's content when there is none.
package h.h.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class d_2 {

    /** Next/previous controls: a() next, b() previous. */
    public interface s {
        void a();

        void b();
    }

    /** A listener the real widget calls with two ints (FullScreenVideoActivity then hands the file to
     * another player); this stand-in never calls it. */
    public interface o_2 {
        void a(int width, int height);
    }

    private static d_2 lastInstance;

    private final Activity activity;
    private final TextView titleView;
    private String url;
    private String title;

    public d_2(Activity activity) {
        this.activity = activity;
        lastInstance = this;
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(16, 16, 16, 16);
        int boxId = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        View box = boxId != 0 ? activity.findViewById(boxId) : null;
        if (!(box instanceof ViewGroup)) {
            box = activity.findViewById(android.R.id.content);
        }
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(titleView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** play(url): keeps the url; nothing is decoded or played. */
    public void r0(String url) {
        this.url = url;
        showText();
    }

    /** setTitle(title). */
    public void B0(String title) {
        this.title = title;
        showText();
    }

    /** Sets the next/previous listener; nothing here calls it. */
    public void x0(s listener) {
    }

    /** Sets the o_2 listener; nothing here calls it. */
    public void k0(o_2 listener) {
    }

    /** setFullScreenOnly(boolean): this stand-in is always full screen. */
    public void w0(boolean fullScreenOnly) {
    }

    /** onConfigurationChanged: nothing to lay out again. */
    public void g0(Configuration configuration) {
    }

    /** onBackPressed: true when the widget consumes back; this one never does. */
    public boolean d0() {
        return false;
    }

    /** onResume, onPause, onDestroy: nothing plays, so nothing to resume, pause or release. */
    public void o0() {
    }

    public void m0() {
    }

    public void j0() {
    }

    private void showText() {
        titleView.setText(title != null ? title : url);
    }

    /** The widget most recently created (for tests: the screens keep theirs in a field). */
    public static d_2 getLastInstance() {
        return lastInstance;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
