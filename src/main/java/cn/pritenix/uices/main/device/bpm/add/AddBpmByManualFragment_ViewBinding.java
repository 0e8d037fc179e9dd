/*
 * Fills AddBpmByManualFragment's error layout and serial field from its inflated view, failing
 * fast if either is missing, and clears both fields in unbind.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddBpmByManualFragment_ViewBinding implements Unbinder {
  private AddBpmByManualFragment target;

  @UiThread
  public AddBpmByManualFragment_ViewBinding(AddBpmByManualFragment target, View source) {
    this.target = target;

    target.mViewErrorLayout = Utils.findRequiredView(source, R.id.ll_error, "field 'mViewErrorLayout'");
    // The serial field must be an EditText, or the typed lookup throws.
    target.mEdtSerialNum = Utils.findRequiredViewAsType(source, R.id.edt_bpm_serial_num, "field 'mEdtSerialNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBpmByManualFragment target = this.target;
    // Only the first unbind clears anything; a second one throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewErrorLayout = null;
    target.mEdtSerialNum = null;
  }
}
