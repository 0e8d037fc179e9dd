/*
 * Connects a bottle history data row's views to the fields of its DataChildViewHolder. The
 * constructor finds each view in the row by id and stores it in the holder, and unbind later nulls
 * those fields and drops the holder. ButterKnife.bind in the holder's constructor creates this
 * binding, so the fields are filled before bindData first runs.
 */
package cn.pritenix.uinew.main.chart.bottle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public class BottleHistoryAdapter$DataChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private BottleHistoryAdapter.DataChildViewHolder target;

  @UiThread
  public BottleHistoryAdapter$DataChildViewHolder_ViewBinding(
      BottleHistoryAdapter.DataChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or names another view type, so the row layout must
    // hold all six views. Three of the ids come from cn.pritenix.life.R.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", FontsTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", FontsTextView.class);
    target.swipeWrapper = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.swipe_wrapper, "field 'swipeWrapper'", EasySwipeMenuLayout.class);
    target.flDelete = Utils.findRequiredView(source, cn.pritenix.life.R.id.fl_delete, "field 'flDelete'");
    target.flContent = Utils.findRequiredView(source, cn.pritenix.life.R.id.ll_content, "field 'flContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottleHistoryAdapter.DataChildViewHolder target = this.target;
    // unbind may run only once per binding. A second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDate = null;
    target.tvValue = null;
    target.swipeWrapper = null;
    target.flDelete = null;
    target.flContent = null;
  }
}
