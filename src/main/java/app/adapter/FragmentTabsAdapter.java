/*
 * Serves a ViewPager a caller-built set of fragments with their tab titles. addFragment appends to
 * two parallel lists, so the fragment and the title at the same index belong together, and the
 * page count follows the fragment list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending to both lists in one call keeps each title at the same index as its fragment.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than building a new one, so each position always maps
        // to the fragment that was added there.
        return fragments.get(position);
    }
}
