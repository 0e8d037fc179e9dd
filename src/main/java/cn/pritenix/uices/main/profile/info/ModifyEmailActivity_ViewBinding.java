/*
 * Binds ModifyEmailActivity's two text fields and save button, and routes taps on the save and
 * back buttons to onBtnClick. unbind clears those fields and removes both listeners. The button
 * ids come from cn.pritenix.life.R, matching the constants onBtnClick compares against, while the
 * text fields use the app R.
 */
package cn.pritenix.uices.main.profile.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  private ModifyEmailActivity target;

  private View viewBtnRight;

  private View viewIbtnLeft;

  @UiThread
  public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEdtPwd'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.et_e_mail, "field 'mEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight' and method 'onBtnClick'");
    target.mBtnNavRight = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The back button is bound for its click only, so viewIbtnLeft is the binding's sole reference
    // for detaching it later.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBtnClick'");
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPwd = null;
    target.mEdtEmail = null;
    target.mBtnNavRight = null;

    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
  }
}
