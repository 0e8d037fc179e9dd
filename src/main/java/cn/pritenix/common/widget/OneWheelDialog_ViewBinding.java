/*
 * Wires OneWheelDialog's _wv wheel, _btn_close button and _tv_title label from the source view,
 * and sends clicks on btn_close and btn_complete to onViewClicked through debouncing listeners.
 * unbind clears the three fields and both listeners, once.
 */
package cn.pritenix.common.widget;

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

public class OneWheelDialog_ViewBinding implements Unbinder {
  private OneWheelDialog target;

  /**
   * Kept so unbind can remove the btn_close click listener.
   */
  private View view2131296518;

  /**
   * Kept so unbind can remove the btn_complete click listener.
   */
  private View view2131296519;

  @UiThread
  public OneWheelDialog_ViewBinding(OneWheelDialog target, View source) {
    this.target = target;

    View view;
    target._wv = Utils.findRequiredViewAsType(source, R.ViewId.wv, "field '_wv'", WheelView.class);
    view = Utils.findRequiredView(source, R.ViewId.btn_close, "field '_btn_close' and method 'onViewClicked'");
    target._btn_close = Utils.castView(view, R.ViewId.btn_close, "field '_btn_close'", Button.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from cn.pritenix.life.R, while the other ids here come from cn.pritenix.app.R.
    target._tv_title = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field '_tv_title'", TextView.class);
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
    OneWheelDialog target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._wv = null;
    target._btn_close = null;
    target._tv_title = null;

    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
