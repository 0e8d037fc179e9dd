/*
 * Attaches the date label, hide label and hide box of a sleep history month header to the holder's
 * fields, and nulls them on unbind. ButterKnife.bind reaches this class by the holder's binary
 * name. Each id is required in the header layout, and a second unbind throws
 * IllegalStateException.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;

public class SleepHistoryBoxAdapter$TitleGroupViewHolder_ViewBinding implements Unbinder {
  private SleepHistoryBoxAdapter.TitleGroupViewHolder target;

  @UiThread
  public SleepHistoryBoxAdapter$TitleGroupViewHolder_ViewBinding(
      SleepHistoryBoxAdapter.TitleGroupViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", FontsTextView.class);
    // vg_hide must be a CustomBoxLayout, because the holder sets its background and its click
    // listener.
    target.vgHide = Utils.findRequiredViewAsType(source, R.id.vg_hide, "field 'vgHide'", CustomBoxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryBoxAdapter.TitleGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvHide = null;
    target.vgHide = null;
  }
}
