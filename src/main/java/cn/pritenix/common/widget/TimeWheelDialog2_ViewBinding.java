/*
 * Connects TimeWheelDialog2's layout to its fields. The constructor looks up the three wheels and
 * the left button by id, casting each to its field type, and sends right-button clicks to
 * onBtnRightLabel through ButterKnife's debouncing listener. unbind clears those fields and the
 * listener, and it can run only once.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class TimeWheelDialog2_ViewBinding implements Unbinder {
  private TimeWheelDialog2 target;

  private View b;

  @UiThread
  public TimeWheelDialog2_ViewBinding(final TimeWheelDialog2 target, View source) {
    this.target = target;

    target.mWVAMPM = Utils.findRequiredViewAsType(source, R.id.wv_am_pm, "field 'mWVAMPM'", WheelView.class);
    target.mWVHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWVHour'", WheelView.class);
    target.mWVMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'mWVMin'", WheelView.class);
    target.mBtnLeftLabel = Utils.findRequiredViewAsType(source, R.id.btn_left_label, "field 'mBtnLeftLabel'", Button.class);
    // The right button has no field in the dialog and is kept here only so that unbind can detach
    // its listener. A missing id makes the required lookup throw.
    b = Utils.findRequiredView(source, R.id.btn_right_label, "method 'onBtnRightLabel'");
    b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnRightLabel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeWheelDialog2 target = this.target;
    // target is nulled on the first call, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWVAMPM = null;
    target.mWVHour = null;
    target.mWVMin = null;
    target.mBtnLeftLabel = null;

    b.setOnClickListener(null);
    b = null;
  }
}
