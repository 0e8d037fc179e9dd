/*
 * Binds AddScaleDeviceEndActivity's layout to its name field and click handlers. The constructor
 * looks up the required views in the source view and keeps the three buttons, so unbind can detach
 * their listeners later. Each listener is a DebouncingOnClickListener that forwards to the
 * matching handler on the target. unbind clears the target reference first and throws if it is
 * called again.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddScaleDeviceEndActivity_ViewBinding implements Unbinder {
  private AddScaleDeviceEndActivity target;

  private View viewConfirm;

  private View viewDefaultName;

  private View viewNavBack;

  @UiThread
  public AddScaleDeviceEndActivity_ViewBinding(final AddScaleDeviceEndActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes this lookup throw. The description string names the field in that
    // error.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEdtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onNamedConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNamedConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_default_name, "method 'onUsedDefaultName'");
    viewDefaultName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsedDefaultName(v);
      }
    });
    // This id comes from a different R class from the other two buttons.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScaleDeviceEndActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewDefaultName.setOnClickListener(null);
    viewDefaultName = null;
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
  }
}
