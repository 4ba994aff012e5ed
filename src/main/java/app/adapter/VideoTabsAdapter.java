/*
 * Supplies two fixed tabs, all videos and video albums, creating a new fragment whenever the pager
 * asks for a position. getCount, getPageTitle and getItem use the same two positions, so they have
 * to change together.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.gallery.ui.AlbumVideosFragment;
import app.gallery.ui.AllVideoFragment;

public class VideoTabsAdapter extends FragmentStatePagerAdapter {


    public VideoTabsAdapter(@NonNull FragmentManager fm) {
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
            return new AllVideoFragment();
        else if (position == 1)
            return new AlbumVideosFragment();
        return null;
    }
}
