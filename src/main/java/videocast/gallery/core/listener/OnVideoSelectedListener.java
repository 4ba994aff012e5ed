package videocast.gallery.core.listener;

/**
 * A tap on a video in the All grid: the video's path.
 */
public interface OnVideoSelectedListener {
    void onVideoSelected(String videoPath);
}
