/*
 * Looks up the three level glyph text views of YogaLevelView in its inflated layout and clears
 * them on unbind.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class YogaLevelView_ViewBinding implements Unbinder {
  private YogaLevelView target;

  @UiThread
  public YogaLevelView_ViewBinding(YogaLevelView target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or is not a
    // FontsTextView.
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", FontsTextView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", FontsTextView.class);
    target.tvLevel3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'tvLevel3'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YogaLevelView target = this.target;
    // A second unbind throws; @CallSuper makes overriding methods keep this clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.tvLevel3 = null;
  }
}
