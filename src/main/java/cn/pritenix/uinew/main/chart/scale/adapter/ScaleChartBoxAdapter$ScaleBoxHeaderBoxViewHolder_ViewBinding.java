/*
 * Finds the header holder's FrameLayout container in the row view and stores it on the holder.
 * unbind nulls that field and throws if it runs a second time.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ScaleChartBoxAdapter$ScaleBoxHeaderBoxViewHolder_ViewBinding implements Unbinder {
  private ScaleChartBoxAdapter.ScaleBoxHeaderBoxViewHolder target;

  @UiThread
  public ScaleChartBoxAdapter$ScaleBoxHeaderBoxViewHolder_ViewBinding(
      ScaleChartBoxAdapter.ScaleBoxHeaderBoxViewHolder target, View source) {
    this.target = target;

    // The id comes from cn.pritenix.app.R, the same R class that the adapter and the holder's
    // annotation use.
    target.viewHolder = Utils.findRequiredViewAsType(source, R.id.viewHolder, "field 'viewHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleChartBoxAdapter.ScaleBoxHeaderBoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
  }
}
