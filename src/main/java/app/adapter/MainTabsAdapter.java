package app.adapter;

import androidx.fragment.app.Fragment;

import app.lordatra.tvcast.fragement.AlbumsFragment;
import app.lordatra.tvcast.fragement.ArtistFragment;
import app.lordatra.tvcast.fragement.SongsFragment;

import d.b.h0;
import d.r.b.i_2;
import d.r.b.n_2;

/**
 * Three fixed tabs. The count, titles and fragments must change together.
 */
public class MainTabsAdapter extends n_2 {

    public MainTabsAdapter(@h0 i_2 fm) {
        super(fm);
    }

    @Override
    public int e() {
        return 3;
    }

    @Override
    public CharSequence g(int position) {
        // Any position outside 0 to 2 gets a null title.
        if (position == 0)
            return "Songs";
        else if (position == 1)
            return "Albums";
        else if (position == 2)
            return "Artist";
        return null;
    }

    @h0
    @Override
    public Fragment v(int position) {
        // Each call creates a new fragment instance. Any position outside 0 to 2 gets null.
        if (position == 0)
            return new SongsFragment();
        else if (position == 1)
            return new AlbumsFragment();
        else if (position == 2)
            return new ArtistFragment();
        return null;
    }
}
