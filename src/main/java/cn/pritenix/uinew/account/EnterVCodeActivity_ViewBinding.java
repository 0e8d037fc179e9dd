/*
 * Wires EnterVCodeActivity's code field to its view. It routes back and submit clicks to
 * onViewClicked through debouncing listeners. unbind clears the field and listeners, and it throws
 * on a second call.
 */
package cn.pritenix.uinew.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;

public class EnterVCodeActivity_ViewBinding implements Unbinder {
  private EnterVCodeActivity target;

  private View viewIbtnLeft;

  private View viewBtnRight;

  @UiThread
  public EnterVCodeActivity_ViewBinding(final EnterVCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a FontsEditText.
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_v_code, "field 'etVCode'", FontsEditText.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
    viewBtnRight = view;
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
    EnterVCodeActivity target = this.target;
    // target was nulled by the first unbind, so repeating the call fails here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVCode = null;

    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
