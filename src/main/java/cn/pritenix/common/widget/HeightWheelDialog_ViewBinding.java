/*
 * Wires HeightWheelDialog's views: it fills btnClose, wheelViewValue and wheelViewUnit from the
 * source view and sends clicks on btn_close and btn_complete to onViewClicked through debouncing
 * listeners. unbind undoes this once, clearing the fields and both click listeners.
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

public class HeightWheelDialog_ViewBinding implements Unbinder {
  private HeightWheelDialog target;

  /**
   * Holds the btn_close view so unbind can remove its click listener.
   */
  private View view2131296518;

  /**
   * Holds the btn_complete view for the same reason.
   */
  private View view2131296519;

  @UiThread
  public HeightWheelDialog_ViewBinding(HeightWheelDialog target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with the given description if btn_close is missing from the source
    // view.
    view = Utils.findRequiredView(source, R.ViewId.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.ViewId.btn_close, "field 'btnClose'", Button.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wheelViewValue = Utils.findRequiredViewAsType(source, R.ViewId.wv_value, "field 'wheelViewValue'", WheelView.class);
    target.wheelViewUnit = Utils.findRequiredViewAsType(source, R.ViewId.wv_unit, "field 'wheelViewUnit'", WheelView.class);
    view = Utils.findRequiredView(source, R.ViewId.btn_complete, "method 'onViewClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightWheelDialog target = this.target;
    // Clearing target first makes any second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.wheelViewValue = null;
    target.wheelViewUnit = null;

    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
