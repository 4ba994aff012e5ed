package app.adapter;

import androidx.fragment.app.Fragment;

import d.b.h0;
import d.r.b.i_2;
import d.r.b.n_2;

import app.gallery.ui.AlbumPhotosFragment;
import app.gallery.ui.AllPhotosFragment;

/**
 * Two fixed tabs, All and Albums, backed by the photo fragments. Positions past 1 get null.
 */
public class VideoTabsAdapter extends n_2 {

    public VideoTabsAdapter(@h0 i_2 fm) {
        super(fm);
    }

    @Override
    public int e() {
        return 2;
    }

    @Override
    public CharSequence g(int position) {
        if (position == 0)
            return "All";
        else if (position == 1)
            return "Albums";
        return null;
    }

    @h0
    @Override
    public Fragment v(int position) {
        // Each call creates a new fragment instance.
        if (position == 0)
            return new AllPhotosFragment();
        else if (position == 1)
            return new AlbumPhotosFragment();
        return null;
    }
}
