package app.listener;

import java.util.ArrayList;

/**
 * A tap on a photo or video folder: the folder's name and a copy of its paths.
 */
public interface FolderListener {
    void onFolderSelected(String name, ArrayList<String> paths);
}
