/*
 * A ButterKnife view binding for AlbumDetailsActivity. The constructor looks up six required views
 * by id and stores them in the activity's fields. It also hooks relativeBack's clicks to the
 * activity's onClick through a debouncing listener. unbind reverses all of it and may run only
 * once.
 */
package app.lordatra.tvcast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumDetailsActivity_ViewBinding implements Unbinder {
    private AlbumDetailsActivity target;

    private View clickedView;

    @UiThread
    public AlbumDetailsActivity_ViewBinding(AlbumDetailsActivity target) {
        // With no explicit source, views are searched from the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumDetailsActivity_ViewBinding(final AlbumDetailsActivity target, View source) {
        this.target = target;

        target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener. The description text names both
        // so a missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onClick'");
        clickedView = view;
        target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
        // ButterKnife's debouncing listener forwards a click to doClick and drops further clicks
        // until it re-enables itself.
        clickedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.albumImg = Utils.findRequiredViewAsType(source, R.id.albumImg, "field 'albumImg'", ImageView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'albumName'", TextView.class);
        target.artistName = Utils.findRequiredViewAsType(source, R.id.artistName, "field 'artistName'", TextView.class);
        target.recyclerAlbumSongs = Utils.findRequiredViewAsType(source, R.id.recyclerAlbumSongs, "field 'recyclerAlbumSongs'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumDetailsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblTitle = null;
        target.relativeBack = null;
        target.albumImg = null;
        target.albumName = null;
        target.artistName = null;
        target.recyclerAlbumSongs = null;

        // Clearing the listener drops the anonymous class's hold on the activity through its
        // captured target.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
