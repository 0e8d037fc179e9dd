/*
 * Connects ModifyPhoneActivity to its inflated layout by writing the password, phone and
 * verification-code fields, the countdown button and the right navigation button into the
 * activity. Clicks on the countdown button and on both navigation buttons all go to the activity's
 * single onBtnClick handler. The constructor looks each view up under the given root view and
 * stores the clickable views so that unbind can detach their listeners later. unbind may run only
 * once after construction, because a second call finds target already null and throws.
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
import cn.pritenix.view.CountDownTextView;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View viewCheckCode;

  private View viewNavRight;

  private View viewNavLeft;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted description names the field in that error.
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.ViewId.et_pwd, "field 'mEdtPwd'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.ViewId.et_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.ViewId.et_check_code, "field 'mEdtVerifyCode'", EditText.class);
    // The view is fetched once untyped so that it can be cast into the field and also given a
    // listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.ViewId.btn_check_code, "field 'mCdtView' and method 'onBtnClick'");
    target.mCdtView = Utils.castView(view, R.ViewId.btn_check_code, "field 'mCdtView'", CountDownTextView.class);
    viewCheckCode = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run onBtnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The navigation button ids come from cn.pritenix.life.R, while the ids above come from
    // cn.pritenix.app.R.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight' and method 'onBtnClick'");
    target.mBtnNavRight = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnNavRight'", Button.class);
    viewNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The left navigation button is bound only for its click, so it needs no field and nothing is
    // cleared for it on the activity.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBtnClick'");
    viewNavLeft = view;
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
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPwd = null;
    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mCdtView = null;
    target.mBtnNavRight = null;

    // Detaching the listeners stops any later click from calling into an activity whose fields are
    // now null.
    viewCheckCode.setOnClickListener(null);
    viewCheckCode = null;
    viewNavRight.setOnClickListener(null);
    viewNavRight = null;
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
  }
}
