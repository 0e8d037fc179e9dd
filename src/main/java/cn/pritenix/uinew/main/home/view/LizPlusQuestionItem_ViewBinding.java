/*
 * Binds tvTitle and radioGroup of LizPlusQuestionItem to their views by id and type, failing at
 * bind time if either is missing, and clears both in unbind.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class LizPlusQuestionItem_ViewBinding implements Unbinder {
  private LizPlusQuestionItem target;

  @UiThread
  public LizPlusQuestionItem_ViewBinding(LizPlusQuestionItem target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.ViewId.tvTitle, "field 'tvTitle'", FontsTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.ViewId.rgButtons, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LizPlusQuestionItem target = this.target;
    // Target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.radioGroup = null;
  }
}
