package app.tv.cast.ui;

/**
 * IPTV tab listing the languages table.
 */
public class LanguageFragment extends TableFragment {
    public LanguageFragment() {
        super(1);
    }
}
