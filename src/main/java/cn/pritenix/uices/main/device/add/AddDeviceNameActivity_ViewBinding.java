/*
 * Binds AddDeviceNameActivity's name field, next button and logo from a source view. Clicks on the
 * next and left buttons are routed to its onViewClicked through a debouncing listener. unbind
 * reverses this, clearing the fields and removing both listeners, and may be called only once.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddDeviceNameActivity_ViewBinding implements Unbinder {
  private AddDeviceNameActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131296562;

  private View view2131296971;

  @UiThread
  public AddDeviceNameActivity_ViewBinding(final AddDeviceNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The next button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext'", TextView.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'mLogoView'", ImageView.class);
    // The left button has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    view2131296971 = view;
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
    AddDeviceNameActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.mBtnNext = null;
    target.mLogoView = null;

    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
