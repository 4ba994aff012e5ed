package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.ads.ImageLoader;
import app.lordatra.tvcast.R;

import d.b.h0;
import d.b.i0;
import d.j0.b.a;

import java.util.ArrayList;

/**
 * Pager over image paths. Each page is a zoomable PhotoView filled from the path at that position.
 */
public class FullscreenPagerAdapter extends a {

    public Context context;
    public ArrayList<String> paths;

    public FullscreenPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LayoutInflater inflater;

    @Override
    public void b(ViewGroup container, int position, @h0 Object object) {
        // The page object is the inflated root returned by j, so the adapter_fullscreen root must
        // stay a RelativeLayout or this cast fails.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int e() {
        return paths.size();
    }

    @Override
    public boolean k(@h0 View view, @h0 Object object) {
        // A page is the exact view that j added, so an identity check is enough.
        return view == object;
    }

    @h0
    @Override
    public Object j(@h0 ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.adapter_fullscreen, container, false);
        final PhotoView photoView = viewLayout.findViewById(com.karumi.dexter.R.id.image);
        ImageLoader.with(context)
                .w()
                .u(paths.get(position))
                .D(R.drawable.load)
                .z1(new h.d.a.w.h_2<Bitmap>() {
                    @Override
                    public boolean i(Bitmap resource, Object model, h.d.a.w.m.p_2<Bitmap> target, h.d.a.s.a dataSource, boolean isFirstResource) {
                        photoView.setImageBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean h(@i0 h.d.a.s.p.q_2 e, Object model, h.d.a.w.m.p_2<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .x(h.d.a.s.p.j_2.a_4)
                .x1(photoView);
        // The page is attached to the container before it is returned as the page key.
        container.addView(viewLayout);
        return viewLayout;
    }
}
