/*
 * Butter Knife binding for the popup activity. The constructor looks up the root layout and the
 * close button, which are both required, and sends close-button clicks to onViewClicked through a
 * debouncing listener. unbind releases those references and may be called only once.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class CommonPopupActivity_ViewBinding implements Unbinder {
  private CommonPopupActivity target;

  private View btnCloseView;

  @UiThread
  public CommonPopupActivity_ViewBinding(final CommonPopupActivity target, View source) {
    this.target = target;

    View view;
    target.rootViewRL = Utils.findRequiredViewAsType(source, R.id.rootViewRL, "field 'rootViewRL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    // The debouncing listener drops repeat clicks that arrive right after one has already been
    // handled.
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
    CommonPopupActivity target = this.target;
    // A second unbind fails fast, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootViewRL = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
