/*
 * Pages through a list of image paths in a ViewPager, with one zoomable PhotoView per page.
 * instantiateItem inflates a page, starts a Glide bitmap load for the path at that position, adds
 * the page to the container and returns the page root. That root is the key that isViewFromObject
 * and destroyItem later receive. The inflater is obtained once in the constructor and reused for
 * every page.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.lordatra.tvcast.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class FullscreenPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * The page count comes straight from this list, one page per path.
     */
    public ArrayList<String> paths;

    public FullscreenPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        // Assigned here even though the field is declared below; the order of field declarations
        // does not affect this assignment.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LayoutInflater inflater;

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The page object is the inflated root returned by instantiateItem, so the
        // adapter_fullscreen root must stay a RelativeLayout or this cast fails.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is the exact view that instantiateItem added, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so addView below adds it exactly once.
        View viewLayout = inflater.inflate(R.layout.adapter_fullscreen, container, false);
        final PhotoView photoView = viewLayout.findViewById(R.id.image);
        // The bitmap is cached on disk in both its original and transformed forms, and a failed
        // load shows the load drawable.
        Glide.with(context)
                .asBitmap()
                .load(paths.get(position))
                .error(R.drawable.load)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Sets the bitmap directly; returning false still lets Glide place the
                        // resource into the target, so both paths land on the same PhotoView.
                        photoView.setImageBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, which then applies the
                        // error drawable.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
        // Adding the page here makes it part of the pager, and returning the same root lets
        // destroyItem remove it later.
        container.addView(viewLayout);
        return viewLayout;
    }
}
