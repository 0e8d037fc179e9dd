/*
 * Binds a drink-bottle row's root group and icon text into its view holder by id, and nulls both
 * on unbind. The constructor requires both views to exist with the expected types, because
 * findRequiredViewAsType throws otherwise. unbind first clears the target reference, so a second
 * call throws IllegalStateException.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class DrinkBottleCountView$DrinkBottleCountAdapter$DrinkBottleViewHolder_ViewBinding implements Unbinder {
  private DrinkBottleCountView.DrinkBottleCountAdapter.DrinkBottleViewHolder target;

  @UiThread
  public DrinkBottleCountView$DrinkBottleCountAdapter$DrinkBottleViewHolder_ViewBinding(
      DrinkBottleCountView.DrinkBottleCountAdapter.DrinkBottleViewHolder target, View source) {
    this.target = target;

    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrinkBottleCountView.DrinkBottleCountAdapter.DrinkBottleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.tvIcon = null;
  }
}
