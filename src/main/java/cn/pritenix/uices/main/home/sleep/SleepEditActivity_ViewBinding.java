/*
 * Connects SleepEditActivity to its layout. The constructor looks up each required view, stores it
 * in the activity's fields and gives six views a click listener that forwards to onViewClicked.
 * unbind reverses this by nulling the fields and detaching the listeners, and it can run only once
 * after construction.
 */
package cn.pritenix.uices.main.home.sleep;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

/**
 * Holds the target and each clicked view so that unbind can remove exactly the listeners added
 * here.
 */
public class SleepEditActivity_ViewBinding implements Unbinder {
  private SleepEditActivity target;

  private View btnRightView;
  private View ibtnLeftView;
  private View rlStartView;
  private View rlEndView;
  private View tvLabelStartView;
  private View tvLabelEndView;

  @UiThread
  public SleepEditActivity_ViewBinding(SleepEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    // Debouncing listeners ignore a click that arrives too soon after one already delivered, so a
    // quick double tap on save does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.mWVDTWK = Utils.findRequiredViewAsType(source, R.id.wv_dt_wk, "field 'mWVDTWK'", WheelView.class);
    target.mWVHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWVHour'", WheelView.class);
    target.mWVMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'mWVMin'", WheelView.class);
    // The remaining click targets have no field in the activity; they are kept here only so that
    // unbinding can detach them.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'onViewClicked'");
    rlStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'onViewClicked'");
    rlEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_start, "method 'onViewClicked'");
    tvLabelStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_end, "method 'onViewClicked'");
    tvLabelEndView = view;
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
    SleepEditActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so no activity code may use them once
    // unbound.
    target.btnRight = null;
    target.tvStartDate = null;
    target.tvStartTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.tvErrorTip = null;
    target.mWVDTWK = null;
    target.mWVHour = null;
    target.mWVMin = null;

    // Detaching the listeners stops late clicks from reaching an activity whose view fields are
    // already null.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    rlStartView.setOnClickListener(null);
    rlStartView = null;
    rlEndView.setOnClickListener(null);
    rlEndView = null;
    tvLabelStartView.setOnClickListener(null);
    tvLabelStartView = null;
    tvLabelEndView.setOnClickListener(null);
    tvLabelEndView = null;
  }
}
