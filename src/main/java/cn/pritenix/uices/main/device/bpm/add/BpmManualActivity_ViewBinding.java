/*
 * Wires BpmManualActivity to its serial field, its error text and three clickable views, each
 * looked up as required, so a missing id fails at bind time. The next button calls btnNext, while
 * the scan link and the left button both call onNavBack. These target methods take no View, so the
 * clicked view is not passed on. unbind clears the fields and all three listeners and throws if
 * repeated.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.SuperEditText;

public class BpmManualActivity_ViewBinding implements Unbinder {
  private BpmManualActivity target;

  private View btnNextView;

  private View tvIntoScanView;

  private View ibtnLeftView;

  @UiThread
  public BpmManualActivity_ViewBinding(final BpmManualActivity target, View source) {
    this.target = target;

    View view;
    // The serial field must be a SuperEditText, since btnNext reads its combined value through
    // getSuperEditTextValue.
    target.mEdtSerialNum = Utils.findRequiredViewAsType(source, R.id.edt_bpm_serial_num, "field 'mEdtSerialNum'", SuperEditText.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mErrorView'", TextView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'btnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNext();
      }
    });
    // tv_into_scan and ibtn_left are separate views, each with its own listener, and both call the
    // same target method.
    view = Utils.findRequiredView(source, R.id.tv_into_scan, "method 'onNavBack'");
    tvIntoScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack();
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSerialNum = null;
    target.mErrorView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvIntoScanView.setOnClickListener(null);
    tvIntoScanView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
