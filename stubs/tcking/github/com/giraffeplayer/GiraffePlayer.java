// Stand-in for the GiraffePlayer video widget (tcking.github.com.giraffeplayer, in the fork with a
// next/previous listener; not served by any registry; FullScreenVideoActivity and PlayerActivity
// drive it). A renderer, so it plays nothing: it keeps the url and title it is given, so they can be
// read back, and shows the title (or the url) as plain text in the activity's "app_video_box" view,
// or over the activity's content when there is none.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GiraffePlayer {

    /** Next/previous controls (the fork's addition). */
    public interface OnNextPreviousListener {
        void onNext();

        void onPrevious();
    }

    /** The real widget calls it when playback fails (FullScreenVideoActivity then hands the file to
     * another player); this stand-in never calls it. */
    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private static GiraffePlayer lastInstance;

    private final Activity activity;
    private final TextView titleView;
    private String url;
    private String title;

    public GiraffePlayer(Activity activity) {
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

    /** Keeps the url; nothing is decoded or played. */
    public void play(String url) {
        this.url = url;
        showText();
    }

    public void setTitle(String title) {
        this.title = title;
        showText();
    }

    /** Nothing here calls the listener. */
    public void setOnNextPreviousListener(OnNextPreviousListener listener) {
    }

    /** Nothing here calls the listener. */
    public GiraffePlayer onError(OnErrorListener listener) {
        return this;
    }

    /** This stand-in is always full screen. */
    public void setFullScreenOnly(boolean fullScreenOnly) {
    }

    /** Nothing to lay out again. */
    public void onConfigurationChanged(Configuration configuration) {
    }

    /** True when the widget consumes back; this one never does. */
    public boolean onBackPressed() {
        return false;
    }

    /** Nothing plays, so nothing to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private void showText() {
        titleView.setText(title != null ? title : url);
    }

    /** The widget most recently created (for tests: the screens keep theirs in a field). */
    public static GiraffePlayer getLastInstance() {
        return lastInstance;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
