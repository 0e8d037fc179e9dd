/*
 * Looks up the title holder's text view and radio group in the row view and stores them on the
 * holder. unbind clears both references and throws if it is called again after the bindings are
 * cleared.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;

/**
 * Ids come from cn.pritenix.life.R, matching the holder's annotations rather than the R class
 * the adapter imports.
 */
public class ScaleChartBoxAdapter$ScaleBoxHeaderTitleViewHolder_ViewBinding implements Unbinder {
  private ScaleChartBoxAdapter.ScaleBoxHeaderTitleViewHolder target;

  @UiThread
  public ScaleChartBoxAdapter$ScaleBoxHeaderTitleViewHolder_ViewBinding(
      ScaleChartBoxAdapter.ScaleBoxHeaderTitleViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, so the holder cannot be built from a
    // layout without both views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontsTextView.class);
    target.rgWmy = Utils.findRequiredViewAsType(source, R.id.rg_wmy, "field 'rgWmy'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleChartBoxAdapter.ScaleBoxHeaderTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The checked-change listener that the adapter sets on the radio group stays on the view; only
    // the holder's references are dropped here.
    target.tvTitle = null;
    target.rgWmy = null;
  }
}
