/*
 * Binds LevelTipView's two badge text views by looking them up in the source view and assigning
 * them to its fields. unbind clears them again.
 */
package cn.pritenix.common.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class LevelTipView_ViewBinding implements Unbinder {
  private LevelTipView target;

  @UiThread
  public LevelTipView_ViewBinding(LevelTipView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.bgLevel = Utils.findRequiredViewAsType(source, R.ViewId.bg_level, "field 'bgLevel'", FontsTextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.ViewId.tv_level, "field 'tvLevel'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelTipView target = this.target;
    // Unbinding works only once: a second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLevel = null;
    target.tvLevel = null;
  }
}
