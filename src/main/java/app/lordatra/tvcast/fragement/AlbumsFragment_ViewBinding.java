package app.lordatra.tvcast.fragement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lordatra.tvcast.R;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Copies the fragment's album RecyclerView, looked up by id in the inflated layout, into
 * recyclerAlbum, and nulls that field on unbind. A second unbind call throws, since the first
 * clears target.
 */
public class AlbumsFragment_ViewBinding implements Unbinder {
  private AlbumsFragment target;

  @UiThread
  public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
    this.target = target;

    target.recyclerAlbum = Utils.findRequiredViewAsType(source, R.id.recyclerAlbum, "field 'recyclerAlbum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAlbum = null;
  }
}
