/*
 * Attaches the four views of a step history data row to the holder's fields, and detaches them
 * again. ButterKnife.bind locates this class through the holder's binary name
 * SportHistoryBoxAdapter$DataChildViewHolder, so renaming the nested class means renaming this one
 * too. Every lookup is required, so the row layout must hold tv_date, tv_value, swipe_wrapper and
 * ll_content. unbind nulls the fields and throws IllegalStateException if called twice.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public class SportHistoryBoxAdapter$DataChildViewHolder_ViewBinding implements Unbinder {
  private SportHistoryBoxAdapter.DataChildViewHolder target;

  @UiThread
  public SportHistoryBoxAdapter$DataChildViewHolder_ViewBinding(
      SportHistoryBoxAdapter.DataChildViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    // These two ids come from cn.pritenix.life.R, as in the holder's annotations.
    target.swipeWrapper = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.swipe_wrapper, "field 'swipeWrapper'", EasySwipeMenuLayout.class);
    target.flContent = Utils.findRequiredView(source, cn.pritenix.life.R.id.ll_content, "field 'flContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHistoryBoxAdapter.DataChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvValue = null;
    target.swipeWrapper = null;
    target.flContent = null;
  }
}
