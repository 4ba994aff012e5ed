/*
 * Runs a three-page full-screen walkthrough of casting to a TV, paging images and texts through
 * InfoPagerAdapter. currentPage mirrors the pager and is updated only by the page-change listener.
 * The click handler reads it to move one page forward or back. Visibility of previous, next and
 * skip is set per page in that listener: skip shows only on the last page and next only before it.
 * Skip opens MainActivity.
 */
package app.lordatra.tvcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.lordatra.tvcast.R;

import app.adapter.InfoPagerAdapter;

public class AppInfoActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public SpringDotsIndicator dotsIndicator;
    public LinearLayout skipLayout, nextLayout, previousLayout;
    public TextView nextLabel, previousLabel;
    public InfoPagerAdapter introAdapter;
    public ViewPager pager;
    public int currentPage = 0;
    /**
     * Parallel to infoTexts: entry i of each forms page i, so both arrays must keep the same
     * length.
     */
    public int[] infoImages = {R.drawable.info1, R.drawable.info2, R.drawable.info3};

    public String[] infoTexts = new String[]{
            "Make sure your phone and TV(Or wireless adapter) connect to the same wifi and turn off VPN.",

            "Enable the \"Miracast Display\" function on your Tv.(you need to enable it manually on some device, go to system settings to check.)",

            "Click the \"Connect\" button, enable the wireless display function on your phone and wait for the device searching."};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        pager = findViewById(R.id.pager);
        dotsIndicator = findViewById(R.id.dotIndicator);
        previousLayout = findViewById(R.id.previousLout);
        nextLayout = findViewById(R.id.nextLout);
        skipLayout = findViewById(R.id.skipLout);
        previousLabel = findViewById(R.id.lblPrevious);
        nextLabel = findViewById(R.id.lblNext);


        nextLayout.setOnClickListener(this);
        previousLayout.setOnClickListener(this);
        skipLayout.setOnClickListener(this);

        introAdapter = new InfoPagerAdapter(activity, infoImages, infoTexts);
        pager.setAdapter(introAdapter);
        dotsIndicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The branches below cover only pages 0 to 2. Any other position updates
                // currentPage but leaves the button visibility as it was.
                currentPage = position;
                if (position == 0) {
                    previousLayout.setVisibility(View.INVISIBLE);
                    skipLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    previousLayout.setVisibility(View.VISIBLE);
                    skipLayout.setVisibility(View.INVISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    previousLayout.setVisibility(View.VISIBLE);
                    skipLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skipLout:
                // This screen is not finished here, so it stays on the back stack under
                // MainActivity.
                startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.nextLout:
                // Next moves only from page 0 or 1. On page 2 it does nothing, and the button is
                // hidden there anyway.
                if (currentPage == 0 || currentPage == 1) {
                    pager.setCurrentItem(currentPage + 1);
                } else {
                    break;
                }
                break;
            case R.id.previousLout:
                // Previous moves only from page 1 or 2. On page 0 it does nothing, and the button
                // is hidden there.
                if (currentPage == 2 || currentPage == 1) {
                    pager.setCurrentItem(currentPage - 1);
                } else {
                    break;
                }
                break;
        }
    }


}
