/*
 * Finds the sport-data screen's list, loading layout and title inside a root view and stores them
 * in the activity's fields. No click handler is bound. The one-argument constructor uses the
 * window's decor view, so setContentView must already have run. unbind nulls the three fields and
 * throws IllegalStateException if called a second time.
 */
package cn.pritenix.uices.main.test;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;

public class SportDataActivity_ViewBinding implements Unbinder {
  private SportDataActivity target;

  @UiThread
  public SportDataActivity_ViewBinding(SportDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDataActivity_ViewBinding(SportDataActivity target, View source) {
    this.target = target;

    target.rvSportData = Utils.findRequiredViewAsType(source, R.id.rv_sport_data, "field 'rvSportData'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LoadingLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSportData = null;
    target.llLoading = null;
    target.tvTitle = null;
  }
}
