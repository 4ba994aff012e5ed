/*
 * Binds an ArtistSongsActivity's views by id and wires one click handler. The constructor fills
 * the activity's recycler, title and ad-layout fields, and routes clicks on the back image to the
 * activity's onClick. unbind undoes each of these steps. Each binding can be unbound only once.
 */
package app.lordatra.tvcast.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArtistSongsActivity_ViewBinding implements Unbinder {
  private ArtistSongsActivity target;

  private View backButton;

  @UiThread
  public ArtistSongsActivity_ViewBinding(ArtistSongsActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistSongsActivity_ViewBinding(final ArtistSongsActivity target, View source) {
    this.target = target;

    View view;
    target.artistSongRecycle = Utils.findRequiredViewAsType(source, R.id.artistSongRecycle, "field 'artistSongRecycle'", RecyclerView.class);
    target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onClick'");
    // The back view is kept so that unbind can detach its listener later.
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistSongsActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call hits this check
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistSongRecycle = null;
    target.lblTitle = null;
    target.adlayout = null;

    // Removing the listener drops the anonymous class, which is the only thing here still holding
    // the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
