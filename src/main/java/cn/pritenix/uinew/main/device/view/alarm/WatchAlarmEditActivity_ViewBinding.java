/*
 * Wires the alarm edit screen's views and button clicks into a WatchAlarmEditActivity and tears
 * them down again. The constructor finds each required view in source and stores it on the
 * activity's fields, then gives both toolbar buttons click listeners that forward to onClickView.
 * unbind reverses all of this and may run only once per binding.
 */
package cn.pritenix.uinew.main.device.view.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;

public class WatchAlarmEditActivity_ViewBinding implements Unbinder {
  private WatchAlarmEditActivity target;

  /**
   * Held only so unbind can detach the left button's listener later.
   */
  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public WatchAlarmEditActivity_ViewBinding(final WatchAlarmEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all four views.
    target.mWeekRecyclerView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_week_recyclerView, "field 'mWeekRecyclerView'", RecyclerView.class);
    target.mAlarmScrollTimeView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_time_view, "field 'mAlarmScrollTimeView'", CircleTimePicker.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleView'", CustomTitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickView'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // This id comes from the cn.pritenix.life resource class. Both buttons share onClickView,
    // which must tell them apart by v.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
    btnRightView = view;
    // The debouncing listener suppresses a second click that arrives before the main thread has
    // processed the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchAlarmEditActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of nulling views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekRecyclerView = null;
    target.mAlarmScrollTimeView = null;
    target.mTimeTv = null;
    target.mTitleView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
