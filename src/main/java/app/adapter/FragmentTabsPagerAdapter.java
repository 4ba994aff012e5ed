package app.adapter;

import androidx.fragment.app.Fragment;

import d.r.b.i_2;
import d.r.b.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs built from fragment and title pairs. Both lists grow together, so index i in one always
 * matches index i in the other.
 */
public class FragmentTabsPagerAdapter extends n_2 {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabsPagerAdapter(i_2 fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }
}
