/*
 * Fills the row-view fields of a BottomMenuBoxAdapter.BottomMenuItemViewHolder from an inflated
 * row and clears them again through Unbinder. The constructor looks up each id under the source
 * view and writes the result straight into the holder's package-visible fields. unbind drops its
 * own holder reference first and then nulls every field, so a second call throws.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;

public class BottomMenuBoxAdapter$BottomMenuItemViewHolder_ViewBinding implements Unbinder {
  private BottomMenuBoxAdapter.BottomMenuItemViewHolder target;

  @UiThread
  public BottomMenuBoxAdapter$BottomMenuItemViewHolder_ViewBinding(
      BottomMenuBoxAdapter.BottomMenuItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is absent or the view has
    // another type, so the row layout must hold all six ids.
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", FontsIconTextView.class);
    target.vgIvIcon = Utils.findRequiredView(source, R.id.vg_iv_icon, "field 'vgIvIcon'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", FontsTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuBoxAdapter.BottomMenuItemViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.vgIvIcon = null;
    target.ivIcon = null;
    target.tvKey = null;
    target.tvValue = null;
    target.tvArrow = null;
  }
}
