/*
 * Connects NamedSavedBpmActivity's layout to its fields and click handlers, and can undo that
 * wiring. The constructor looks up the name field and the logo view and assigns them directly into
 * the activity. It then attaches debounced listeners that forward confirm and back taps to
 * onBtnConfirm and onNavBack, and keeps both views for later. unbind clears the activity fields
 * and both listeners and works only once.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class NamedSavedBpmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private NamedSavedBpmActivity target;

  private View confirmView;

  private View backView;

  @UiThread
  public NamedSavedBpmActivity_ViewBinding(final NamedSavedBpmActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing or has the wrong type. The quoted text names the member in the
    // error.
    target.mEdtBpmName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEdtBpmName'", EditText.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'mLogoView'", ImageView.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onBtnConfirm'");
    confirmView = view;
    // Debounced so that a rapid double tap does not send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onNavBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NamedSavedBpmActivity target = this.target;
    // A second unbind call throws instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtBpmName = null;
    target.mLogoView = null;

    // Detaching the listeners releases their references to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
