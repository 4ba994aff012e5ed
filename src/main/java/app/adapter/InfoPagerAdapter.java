/*
 * Shows a fixed series of info pages, each with a one-based number, a description and an icon. The
 * description and icon come from two parallel arrays at the same index. The page count follows
 * icons, so descriptions needs at least as many entries. instantiateItem adds each inflated page
 * to the container and returns it as its own key.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lordatra.tvcast.R;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class InfoPagerAdapter extends PagerAdapter {

    public Context context;
    public int[] icons;
    public String[] descriptions;

    public InfoPagerAdapter(Context context, int[] icons, String[] descriptions) {
        this.context = context;
        this.icons = icons;
        this.descriptions = descriptions;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LayoutInflater inflater;

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The page object is the root returned by instantiateItem, so the adapter_info root has to
        // stay a LinearLayout for this cast.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // One page per icon.
        return icons.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.adapter_info, container, false);
        TextView lblIndex = viewLayout.findViewById(R.id.lblIndex);
        TextView lblDesc = viewLayout.findViewById(R.id.lblDesc);
        ImageView infoImg = viewLayout.findViewById(R.id.infoImg);

        // Positions are zero-based, so the first page reads 1; the sum is computed first and only
        // then turned into text by adding the empty string.
        lblIndex.setText(position + 1 + "");
        lblDesc.setText(descriptions[position]);
        infoImg.setImageResource(icons[position]);

        container.addView(viewLayout);

        return viewLayout;
    }
}
