/*
 * Fills a DataChildViewHolder's five view fields from its item view on construction and sets them
 * back to null on unbind, holding the target in between so that unbind works only once per
 * binding.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

/**
 * Binds the five DataChildViewHolder views; the swipe, delete and content ids come from
 * cn.pritenix.life.R, the rest from cn.pritenix.app.R, and all must exist in the inflated
 * layout.
 */
public class ScaleHistoryBoxAdapter$DataChildViewHolder_ViewBinding implements Unbinder {
  private ScaleHistoryBoxAdapter.DataChildViewHolder target;

  @UiThread
  public ScaleHistoryBoxAdapter$DataChildViewHolder_ViewBinding(
      ScaleHistoryBoxAdapter.DataChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from source or the view
    // found is not of the requested class.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    target.swipeWrapper = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.swipe_wrapper, "field 'swipeWrapper'", EasySwipeMenuLayout.class);
    // flDelete and flContent are typed as plain View, so these two lookups check only that the id
    // exists.
    target.flDelete = Utils.findRequiredView(source, cn.pritenix.life.R.id.fl_delete, "field 'flDelete'");
    target.flContent = Utils.findRequiredView(source, cn.pritenix.life.R.id.ll_content, "field 'flContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleHistoryBoxAdapter.DataChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.tvDate = null;
    target.tvValue = null;
    target.swipeWrapper = null;
    target.flDelete = null;
    target.flContent = null;
  }
}
