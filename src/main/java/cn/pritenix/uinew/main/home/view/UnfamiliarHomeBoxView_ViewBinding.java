/*
 * Binds an UnfamiliarHomeBoxView's weight and time texts to its layout, and clears both in unbind.
 * Both steps chain to the base binding for inherited fields.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class UnfamiliarHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private UnfamiliarHomeBoxView target;

  @UiThread
  public UnfamiliarHomeBoxView_ViewBinding(UnfamiliarHomeBoxView target, View source) {
    super(target, source);

    this.target = target;

    // Either lookup throws an exception naming its field if the id is missing or the view has the
    // wrong type.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.ViewId.tv_weight, "field 'tvWeight'", FontsTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.ViewId.tv_time, "field 'tvTime'", FontsTextView.class);
  }

  @Override
  public void unbind() {
    UnfamiliarHomeBoxView target = this.target;
    // A repeated unbind is rejected once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvTime = null;

    super.unbind();
  }
}
