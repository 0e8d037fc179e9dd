/*
 * Fills the three view fields of a month title row's TitleGroupViewHolder from the row view and
 * clears them again on unbind. All ids come from cn.pritenix.app.R. A missing or wrongly typed
 * view makes the constructor throw.
 */
package cn.pritenix.uinew.main.chart.bottle.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;

public class BottleHistoryAdapter$TitleGroupViewHolder_ViewBinding implements Unbinder {
  private BottleHistoryAdapter.TitleGroupViewHolder target;

  @UiThread
  public BottleHistoryAdapter$TitleGroupViewHolder_ViewBinding(
      BottleHistoryAdapter.TitleGroupViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", FontsTextView.class);
    target.vgHide = Utils.findRequiredViewAsType(source, R.id.vg_hide, "field 'vgHide'", CustomBoxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottleHistoryAdapter.TitleGroupViewHolder target = this.target;
    // After the first unbind the target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvHide = null;
    target.vgHide = null;
  }
}
