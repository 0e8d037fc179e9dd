/*
 * Connects a ProgressChartAdapter.ProgressChartViewHolder to its layout. The constructor finds the
 * FrameLayout container by id in source and stores it in the holder. unbind clears it and throws
 * if called again once the target has been released.
 */
package cn.pritenix.uinew.main.profile.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ProgressChartAdapter$ProgressChartViewHolder_ViewBinding implements Unbinder {
  private ProgressChartAdapter.ProgressChartViewHolder target;

  @UiThread
  public ProgressChartAdapter$ProgressChartViewHolder_ViewBinding(
      ProgressChartAdapter.ProgressChartViewHolder target, View source) {
    this.target = target;

    target.viewHolder = Utils.findRequiredViewAsType(source, R.ViewId.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressChartAdapter.ProgressChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
  }
}
