/*
 * Binds the CustomTitleView of AddScaleCfgInputFragment after the base binding, and clears that
 * field on unbind.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;
import cn.pritenix.uices.main.device.bpm.config.Step3CfgInputFragment_ViewBinding;

public class AddScaleCfgInputFragment_ViewBinding extends Step3CfgInputFragment_ViewBinding {
  private AddScaleCfgInputFragment target;

  @UiThread
  public AddScaleCfgInputFragment_ViewBinding(AddScaleCfgInputFragment target, View source) {
    super(target, source);

    this.target = target;

    // This lookup is required, so a layout without ctv_title throws at bind time instead of
    // leaving the field null.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    AddScaleCfgInputFragment target = this.target;
    // A second unbind throws because the target was already cleared. This field is cleared before
    // the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;

    super.unbind();
  }
}
