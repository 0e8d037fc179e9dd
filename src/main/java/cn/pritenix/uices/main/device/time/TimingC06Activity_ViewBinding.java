/*
 * A ButterKnife-style binder that assigns TimingC06Activity's three wheels and time circle, and
 * routes debounced taps on its left, right and next buttons to onViewClicked. It keeps its own
 * references to the buttons so that unbind can remove their listeners; unbind also clears the
 * activity's view fields and may run only once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.TimeCircleView;
import cn.pritenix.common.view.wheelview.WheelView;

public class TimingC06Activity_ViewBinding implements Unbinder {
  private TimingC06Activity target;

  private View ibtnLeftView;

  private View ibtnRightView;

  private View btnNextView;

  @UiThread
  public TimingC06Activity_ViewBinding(final TimingC06Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or not of the given class; the quoted text names
    // the field for that error.
    target.mWVAMPM = Utils.findRequiredViewAsType(source, R.ViewId.wv_am_pm, "field 'mWVAMPM'", WheelView.class);
    target.mWVHour = Utils.findRequiredViewAsType(source, R.ViewId.wv_hour, "field 'mWVHour'", WheelView.class);
    target.mWVMin = Utils.findRequiredViewAsType(source, R.ViewId.wv_min, "field 'mWVMin'", WheelView.class);
    target.tcvTime = Utils.findRequiredViewAsType(source, R.ViewId.tcv_time, "field 'tcvTime'", TimeCircleView.class);
    // Button ids come from cn.pritenix.life.R.id, the same ids onViewClicked compares against. Changing only
    // one side makes the tap fall through.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right button's taps reach onViewClicked too, but they match neither branch there.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    ibtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TimingC06Activity target = this.target;
    // A second unbind fails here, before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWVAMPM = null;
    target.mWVHour = null;
    target.mWVMin = null;
    target.tcvTime = null;

    // Removing the listeners drops the anonymous classes that hold the activity reference, so the
    // buttons no longer reach it.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
