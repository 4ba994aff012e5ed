package app.adapter;

import androidx.fragment.app.Fragment;

import d.b.h0;
import d.r.b.i_2;
import d.r.b.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs built from fragment and title pairs. Both lists grow together, so index i in one always
 * matches index i in the other.
 */
public class FragmentTabsAdapter extends n_2 {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabsAdapter(i_2 fm) {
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

    @h0
    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }
}
