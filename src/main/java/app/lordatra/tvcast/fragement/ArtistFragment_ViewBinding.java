package app.lordatra.tvcast.fragement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Copies the fragment's artist RecyclerView, looked up by id in the inflated layout, into
 * artistRecycle, and nulls that field on unbind. A second unbind call throws, since the first
 * clears target.
 */
public class ArtistFragment_ViewBinding implements Unbinder {
  private ArtistFragment target;

  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    target.artistRecycle = Utils.findRequiredViewAsType(source, R.id.artistRecycle, "field 'artistRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistRecycle = null;
  }
}
