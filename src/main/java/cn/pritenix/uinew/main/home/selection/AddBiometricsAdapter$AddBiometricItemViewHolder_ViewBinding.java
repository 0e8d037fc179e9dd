/*
 * Looks up vg_container and tv_type in a list item's view and stores them in the fields of
 * AddBiometricItemViewHolder, failing if either view is missing from the layout. unbind reverses
 * this by nulling both fields.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class AddBiometricsAdapter$AddBiometricItemViewHolder_ViewBinding implements Unbinder {
  private AddBiometricsAdapter.AddBiometricItemViewHolder target;

  @UiThread
  public AddBiometricsAdapter$AddBiometricItemViewHolder_ViewBinding(
      AddBiometricsAdapter.AddBiometricItemViewHolder target, View source) {
    this.target = target;

    target.vgContainer = Utils.findRequiredView(source, R.ViewId.vg_container, "field 'vgContainer'");
    target.tvType = Utils.findRequiredViewAsType(source, R.ViewId.tv_type, "field 'tvType'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBiometricsAdapter.AddBiometricItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgContainer = null;
    target.tvType = null;
  }
}
