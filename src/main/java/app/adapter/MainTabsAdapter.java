/*
 * Supplies three fixed tabs for songs, albums and artists, building a fresh fragment each time the
 * pager asks for a position. Titles and fragments are chosen by the same position checks, so
 * adding a tab means changing getCount and both methods together.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.lordatra.tvcast.fragement.AlbumsFragment;
import app.lordatra.tvcast.fragement.ArtistFragment;
import app.lordatra.tvcast.fragement.SongsFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainTabsAdapter extends FragmentStatePagerAdapter {

    public MainTabsAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // While this stays 3, the pager only asks for positions 0 to 2.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "Songs";
        else if (position == 1)
            return "Albums";
        else if (position == 2)
            return "Artist";
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new instance on each call; FragmentStatePagerAdapter restores any saved state
        // onto it when a page is recreated.
        if (position == 0)
            return new SongsFragment();
        else if (position == 1)
            return new AlbumsFragment();
        else if (position == 2)
            return new ArtistFragment();
        return null;
    }
}
