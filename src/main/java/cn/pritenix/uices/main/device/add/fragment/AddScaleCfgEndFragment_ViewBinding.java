/*
 * Binds the success TextView of AddScaleCfgEndFragment on top of the views its base binding
 * attaches, and clears that field on unbind.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.device.bpm.config.Step4CfgCompletedFragment_ViewBinding;

public class AddScaleCfgEndFragment_ViewBinding extends Step4CfgCompletedFragment_ViewBinding {
  private AddScaleCfgEndFragment target;

  @UiThread
  public AddScaleCfgEndFragment_ViewBinding(AddScaleCfgEndFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this subclass's own
    // view.
    super(target, source);

    this.target = target;

    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    AddScaleCfgEndFragment target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccess = null;

    super.unbind();
  }
}
