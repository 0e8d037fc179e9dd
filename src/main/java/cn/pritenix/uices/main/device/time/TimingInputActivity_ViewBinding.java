/*
 * Binds TimingInputActivity's time label and CircleTimePicker and sends clicks from the left and
 * right buttons to onViewClicked, storing those buttons so unbind can remove their listeners.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;

public class TimingInputActivity_ViewBinding implements Unbinder {
  private TimingInputActivity target;

  private View view2131296554;

  private View view2131296573;

  @UiThread
  public TimingInputActivity_ViewBinding(final TimingInputActivity target, View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // initTimePicker and showTime use these fields in onCreate, so the layout must contain both
    // ids or this lookup throws first.
    target.time_picker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'time_picker'", CircleTimePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_right is looked up in cn.pritenix.life.R and btn_left in cn.pritenix.app.R, matching the
    // ids onViewClicked switches on.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingInputActivity target = this.target;
    // A repeated unbind throws; the first one nulls both view fields so the activity no longer
    // references its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.time_picker = null;

    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
