/*
 * Shows an IPTV screen whose header has a back button and a cast button, and whose body is a
 * three-tab pager (Category, Country, Language) linked to a TabLayout. onCreate must inflate the
 * layout before initViews looks up the views, and the pager must be in place before the adapter is
 * attached and the tabs are linked. A banner ad loads into its container unless the stored
 * "removeads" flag is true, in which case the ad layout is hidden.
 */
package app.lordatra.tvcast.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.lordatra.tvcast.R;
import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.tv.cast.ui.CategoryFragment;
import app.tv.cast.ui.CountryFragment;
import app.tv.cast.ui.LanguageFragment;

public class IpTVActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; onClick passes it to the cast-settings call, so it is null
     * until onCreate has run.
     */
    public Context context;
    public ImageView backImage;
    public LottieAnimationView castImage;
    public TextView titleLabel;
    public TabPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout adLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only works after setContentView, because each lookup searches the inflated activity_ip_t_v
     * layout; viewPager and tabLayout are first assigned here and are used right after in
     * onCreate.
     */
    private void initViews() {
        backImage = findViewById(R.id.backImg);
        titleLabel = findViewById(R.id.lblTitle);
        titleLabel.setText(getResources().getString(R.string.iptv));
        castImage = findViewById(R.id.castImg);
        adLayout = findViewById(R.id.adlayout);
        castImage.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);


        backImage.setOnClickListener(this);
        castImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both header buttons share this listener, so the clicked view's id decides the action;
        // any other id does nothing.
        int id = v.getId();
        if (id == R.id.backImg) {
            onBackPressed();
        } else if (id == R.id.castImg) {
            AppUtils.openCastSettings(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_t_v);
        context = this;
        initViews();

        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab labels come from the adapter's getPageTitle, so the adapter has to be set on the
        // pager before this call.
        tabLayout.setupWithViewPager(viewPager);


        /* ================== For Load Banner Ad ==========================*/
        boolean isAdRemove = PrefsHelper.getBoolean(IpTVActivity.this, "removeads", false);
        // The preference defaults to false, so the banner loads unless the flag has been stored as
        // true.
        if (!isAdRemove)
            AdHelper.loadBanner(IpTVActivity.this, findViewById(R.id.ll_banner_container), findViewById(R.id.lnr_ads));
        else
            adLayout.setVisibility(View.GONE);

    }

    //     fragment adapter
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified, so it drops and rebuilds the fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Category";
                case 1:
                    return "Country";
                case 2:
                    return "Language";
                default:
                    return null;
            }
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position order must stay the same as the labels in getPageTitle(): 0 Category,
            // 1 Country, 2 Language.
            switch (position) {
                case 0:
                    return new CategoryFragment();

                case 1:
                    return new CountryFragment();

                case 2:
                    return new LanguageFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of handled positions in getItem() and getPageTitle(); any
            // position at or past 3 gets null from both.
            return 3;
        }


    }

}
