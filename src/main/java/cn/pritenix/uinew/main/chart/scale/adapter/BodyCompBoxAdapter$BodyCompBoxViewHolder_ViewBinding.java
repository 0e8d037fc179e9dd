/*
 * Finds the box holder's FrameLayout in the item view, stores it on the holder and clears it on
 * unbind. The binding keeps the holder as its target, so unbind works once and a second call
 * throws IllegalStateException.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BodyCompBoxAdapter$BodyCompBoxViewHolder_ViewBinding implements Unbinder {
  private BodyCompBoxAdapter.BodyCompBoxViewHolder target;

  @UiThread
  public BodyCompBoxAdapter$BodyCompBoxViewHolder_ViewBinding(
      BodyCompBoxAdapter.BodyCompBoxViewHolder target, View source) {
    this.target = target;

    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyCompBoxAdapter.BodyCompBoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the field makes any later unbind fail at the check above.
    this.target = null;

    target.viewHolder = null;
  }
}
