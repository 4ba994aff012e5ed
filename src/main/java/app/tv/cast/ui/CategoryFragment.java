package app.tv.cast.ui;

/**
 * IPTV tab listing the categories table.
 */
public class CategoryFragment extends TableFragment {
    public CategoryFragment() {
        super(0);
    }
}
