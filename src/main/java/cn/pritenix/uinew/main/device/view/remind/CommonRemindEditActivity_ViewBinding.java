/*
 * Connects a CommonRemindEditActivity to the views in its inflated layout. The constructor looks
 * up four required views by ID and stores them in the activity's fields, then routes clicks on
 * btn_left and btn_right to the activity's onClickView. unbind reverses this by nulling those
 * fields and removing both click listeners, and it may run only once per binding.
 */
package cn.pritenix.uinew.main.device.view.remind;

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

public class CommonRemindEditActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CommonRemindEditActivity target;

  /**
   * The two click targets are kept so unbind can detach their listeners later.
   */
  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public CommonRemindEditActivity_ViewBinding(final CommonRemindEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is absent from source or the view is not of the
    // given class; the quoted name only labels that error.
    target.mWeekRecyclerView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_week_recyclerView, "field 'mWeekRecyclerView'", RecyclerView.class);
    target.mAlarmScrollTimeView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_time_view, "field 'mAlarmScrollTimeView'", CircleTimePicker.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.city2_alarm_edit_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleView'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickView'");
    btnLeftView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // This id comes from cn.pritenix.life.R, not the app's R. It must still resolve to a view in
    // this layout, or binding throws.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
    btnRightView = view;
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
    CommonRemindEditActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekRecyclerView = null;
    target.mAlarmScrollTimeView = null;
    target.mTimeTv = null;
    target.mTitleView = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
