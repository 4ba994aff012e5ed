/*
 * Copies the four views of an album row into the holder's fields by resource id when built, and
 * clears those fields on unbind. ButterKnife's findRequiredViewAsType fails at once if an id is
 * missing from the row layout or the view there has another type. The nulled target makes a second
 * unbind call throw.
 */
package app.lordatra.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.lordatra.tvcast.R;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.ViewHolder target;

  @UiThread
  public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string only names the field in the error raised when the view can't be found
    // or cast.
    target.albumImg = Utils.findRequiredViewAsType(source, R.id.albumImg, "field 'albumImg'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.albumName, "field 'albumName'", TextView.class);
    target.artistName = Utils.findRequiredViewAsType(source, R.id.artistName, "field 'artistName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumImg = null;
    target.card = null;
    target.albumName = null;
    target.artistName = null;
  }
}
