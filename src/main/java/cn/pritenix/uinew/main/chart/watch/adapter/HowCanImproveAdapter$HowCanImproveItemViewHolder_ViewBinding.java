/*
 * Wires the six text views of a how-can-improve list row into the holder's fields, and clears them
 * again later. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding and runs its constructor on the inflated row, so this name must
 * follow the nested holder class. Each lookup is required, so a layout that lacks any of these ids
 * fails at bind time. unbind nulls every field and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsReadMoreTextView;

public class HowCanImproveAdapter$HowCanImproveItemViewHolder_ViewBinding implements Unbinder {
  private HowCanImproveAdapter.HowCanImproveItemViewHolder target;

  @UiThread
  public HowCanImproveAdapter$HowCanImproveItemViewHolder_ViewBinding(
      HowCanImproveAdapter.HowCanImproveItemViewHolder target, View source) {
    this.target = target;

    target.tv_imp_title = Utils.findRequiredViewAsType(source, R.id.tv_imp_title, "field 'tv_imp_title'", TextView.class);
    target.tv_imp_avg_title = Utils.findRequiredViewAsType(source, R.id.tv_imp_avg_title, "field 'tv_imp_avg_title'", TextView.class);
    target.tv_imp_avg_value = Utils.findRequiredViewAsType(source, R.id.tv_imp_avg_value, "field 'tv_imp_avg_value'", TextView.class);
    target.tv_imp_goal_title = Utils.findRequiredViewAsType(source, R.id.tv_imp_goal_title, "field 'tv_imp_goal_title'", TextView.class);
    target.tv_imp_goal_value = Utils.findRequiredViewAsType(source, R.id.tv_imp_goal_value, "field 'tv_imp_goal_value'", TextView.class);
    target.tv_imp_suggestion = Utils.findRequiredViewAsType(source, R.id.tv_imp_suggestion, "field 'tv_imp_suggestion'", FontsReadMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowCanImproveAdapter.HowCanImproveItemViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_imp_title = null;
    target.tv_imp_avg_title = null;
    target.tv_imp_avg_value = null;
    target.tv_imp_goal_title = null;
    target.tv_imp_goal_value = null;
    target.tv_imp_suggestion = null;
  }
}
