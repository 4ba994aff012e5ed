package app.listener;

import java.util.ArrayList;

/**
 * A tap on a photo in the All grid: the list shown (ad slots included) and the tapped position.
 */
public interface PhotoClickListener {
    void onPhotoClicked(ArrayList<String> paths, int position);
}
