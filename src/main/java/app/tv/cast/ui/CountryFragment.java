package app.tv.cast.ui;

/**
 * IPTV tab listing the countries table.
 */
public class CountryFragment extends TableFragment {
    public CountryFragment() {
        super(2);
    }
}
