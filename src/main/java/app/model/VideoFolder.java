package app.model;

import java.util.ArrayList;

/**
 * One video bucket: its name and the paths of its videos. A folder named "" with no paths marks an
 * ad slot in the folder grid.
 */
public class VideoFolder {
    private String folderName;
    private ArrayList<String> paths = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }
}
