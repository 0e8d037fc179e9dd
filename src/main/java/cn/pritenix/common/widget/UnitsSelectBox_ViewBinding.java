/*
 * Wires UnitsSelectBox's title TextView and wheel to its fields and routes save-button clicks to
 * onViewClicked through a debouncing listener. The save button is kept only so that unbind can
 * detach that listener. unbind clears both fields and the listener, and a second call throws.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

public class UnitsSelectBox_ViewBinding implements Unbinder {
  private UnitsSelectBox target;

  private View _btn_save;

  @UiThread
  public UnitsSelectBox_ViewBinding(final UnitsSelectBox target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelViewValue = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv, "field 'wheelViewValue'", WheelView.class);
    View view;
    // The save button has no field in the box, so a failed lookup here reports only the method
    // that needs it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    _btn_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsSelectBox target = this.target;
    // target is nulled on the first call, so a later unbind fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelViewValue = null;
    target.tvTitle = null;

    _btn_save.setOnClickListener(null);
    _btn_save = null;
  }
}
