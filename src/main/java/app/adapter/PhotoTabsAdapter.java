/*
 * Supplies two fixed tabs, all photos and photo albums, creating a new fragment whenever the pager
 * asks for a position. getCount, getPageTitle and getItem use the same two positions, so they have
 * to change together.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.ui.AlbumPhotosFragment;
import app.gallery.ui.AllPhotosFragment;

public class PhotoTabsAdapter extends FragmentStatePagerAdapter {

    public PhotoTabsAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)
            return "All";
        else if (position == 1)
            return "Albums";
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment per call; FragmentStatePagerAdapter restores saved state onto it when
        // the page is rebuilt.
        if (position == 0)
            return new AllPhotosFragment();
        else if (position == 1)
            return new AlbumPhotosFragment();
        return null;
    }
}
