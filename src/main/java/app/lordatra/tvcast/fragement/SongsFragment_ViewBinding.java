package app.lordatra.tvcast.fragement;

import android.view.View;

import app.lordatra.tvcast.Custome_Class.BaseRecyclerView;
import app.lordatra.tvcast.R;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Copies the fragment's BaseRecyclerView, looked up by id in the inflated layout, into
 * songRecycle, and nulls it on unbind. The lookup fails if the view at that id is not a
 * BaseRecyclerView, and a second unbind call throws.
 */
public class SongsFragment_ViewBinding implements Unbinder {
  private SongsFragment target;

  @UiThread
  public SongsFragment_ViewBinding(SongsFragment target, View source) {
    this.target = target;

    target.songRecycle = Utils.findRequiredViewAsType(source, R.id.songRecycle, "field 'songRecycle'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songRecycle = null;
  }
}
