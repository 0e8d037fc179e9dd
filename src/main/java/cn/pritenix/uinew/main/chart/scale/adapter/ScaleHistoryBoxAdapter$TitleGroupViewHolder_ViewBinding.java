/*
 * Assigns the title row's date label, show/hide label and CustomBoxLayout from the item view on
 * construction, and nulls them on unbind, which may run only once per binding.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;

public class ScaleHistoryBoxAdapter$TitleGroupViewHolder_ViewBinding implements Unbinder {
  private ScaleHistoryBoxAdapter.TitleGroupViewHolder target;

  @UiThread
  public ScaleHistoryBoxAdapter$TitleGroupViewHolder_ViewBinding(
      ScaleHistoryBoxAdapter.TitleGroupViewHolder target, View source) {
    this.target = target;

    // All three ids come from cn.pritenix.app.R; a missing id, or a view of another class, throws
    // here with the field's name in the message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", FontsTextView.class);
    target.vgHide = Utils.findRequiredViewAsType(source, R.id.vg_hide, "field 'vgHide'", CustomBoxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleHistoryBoxAdapter.TitleGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a second unbind throws rather than clearing fields that are
    // already null.
    this.target = null;

    target.tvDate = null;
    target.tvHide = null;
    target.vgHide = null;
  }
}
