/*
 * Connects GetPersonalDataActivity to its layout. The constructor looks up the two required
 * EditText views into the activity's fields and wires the back button and send button to onBack
 * and onDownLoad. It keeps both clickable views so unbind can detach their listeners.
 */
package cn.pritenix.uices.main.profile.setting.personaldata;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class GetPersonalDataActivity_ViewBinding implements Unbinder {
  private GetPersonalDataActivity target;

  private View backView;

  private View downloadView;

  @UiThread
  public GetPersonalDataActivity_ViewBinding(final GetPersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mPwdText'", EditText.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEmailText'", EditText.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one that was already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAskDownload, "method 'onDownLoad'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPersonalDataActivity target = this.target;
    // Nulling target first makes a second unbind throw IllegalStateException instead of clearing
    // twice. The fields and listeners are then cleared so the views no longer point back into the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdText = null;
    target.mEmailText = null;

    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
