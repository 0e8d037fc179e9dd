/*
 * Acts as the ButterKnife Unbinder for WeightWheelDialog: the constructor finds the close button,
 * the value and unit wheels and the complete button in the source view, stores them in the
 * dialog's fields and routes both button clicks to onViewClicked. unbind clears those fields and
 * listeners and may be called once.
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

public class WeightWheelDialog_ViewBinding implements Unbinder {
  private WeightWheelDialog target;

  private View viewBtnClose;

  private View viewBtnComplete;

  @UiThread
  public WeightWheelDialog_ViewBinding(final WeightWheelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with this text naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    viewBtnClose = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wheelViewValue = Utils.findRequiredViewAsType(source, R.id.wv_value, "field 'wheelViewValue'", WheelView.class);
    target.wheelViewUnit = Utils.findRequiredViewAsType(source, R.id.wv_unit, "field 'wheelViewUnit'", WheelView.class);
    // The complete button is only wired to the click handler; no dialog field keeps it.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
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
    WeightWheelDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.wheelViewValue = null;
    target.wheelViewUnit = null;

    // Listeners are removed so the views no longer hold the dialog.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
