/*
 * Shows images full screen in a ViewPager, starting at the "pos" extra. The list comes from the
 * static imagePaths, which the caller must set before starting this activity. A page-scroll
 * listener jumps over entries that are empty strings, in the direction of travel. A scroll-state
 * listener moves the pager off page 0 when ads are not removed.
 */
package app.lordatra.tvcast.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.lordatra.tvcast.R;

import app.adapter.FullscreenPagerAdapter;
import app.ads.PrefsHelper;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * This static list is shared across instances and starts as null. If it is still null when
     * onCreate runs, imageUrls becomes null too.
     */
    public static ArrayList<String> imagePaths = null;
    public ViewPager viewPager;
    public FullscreenPagerAdapter imagePagerAdapter;
    /**
     * Holds position plus offset from the previous scroll callback, and is used to tell the scroll
     * direction.
     */
    public float lastPositionOffset;
    public int startPosition = 0;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        imageUrls = imagePaths;
        // With no "pos" extra, the pager opens on page 1, not page 0.
        startPosition = getIntent().getIntExtra("pos", 1);
        viewPager = findViewById(R.id.pager);
        imagePagerAdapter = new FullscreenPagerAdapter(activity, imageUrls);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skips over empty entries in the scroll direction
                if (position + positionOffset > lastPositionOffset) {
                    if (imageUrls.get(position).equals("")) {
                        viewPager.setCurrentItem(position + 1);
                    }
                } else {
                    if (imageUrls.get(position).equals("")) {
                        viewPager.setCurrentItem(position - 1);
                    }
                }
                lastPositionOffset = position + positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles (idle) on the blank first page and ads are not
                // removed, it moves on to page 1.
                if (!PrefsHelper.getBoolean(activity, "removeads",false)){
                 if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 0) {
                        // SCROLL_STATE_IDLE is 0, so state + 1 is 1 and the pager jumps to page 1.
                        state=state+1;
                        viewPager.setCurrentItem(state);
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
