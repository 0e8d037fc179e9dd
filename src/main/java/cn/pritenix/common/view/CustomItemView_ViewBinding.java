/*
 * Binds the nine view fields of CustomItemView from source by id and clears them on unbind. The
 * constructor must finish before the row's initAttributes runs, since that method touches these
 * fields. After unbind has nulled them, the row's null-checked text setters do nothing.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class CustomItemView_ViewBinding implements Unbinder {
  private CustomItemView target;

  @UiThread
  public CustomItemView_ViewBinding(CustomItemView target, View source) {
    this.target = target;

    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mLeftView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightView'", TextView.class);
    target.mRightUnitView = Utils.findRequiredViewAsType(source, R.id.tv_right_unit, "field 'mRightUnitView'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mItemLayout'", LinearLayout.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", FontsTextView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleButton'", ToggleButton.class);
    target.tvExternal = Utils.findRequiredViewAsType(source, R.id.tv_external, "field 'tvExternal'", FontsTextView.class);
    // vgRight and vLine are plain Views, so only their presence is checked, not their type.
    target.vgRight = Utils.findRequiredView(source, R.id.vg_right, "field 'vgRight'");
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomItemView target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftView = null;
    target.mRightView = null;
    target.mRightUnitView = null;
    target.mItemLayout = null;
    target.tvArrow = null;
    target.toggleButton = null;
    target.tvExternal = null;
    target.vgRight = null;
    target.vLine = null;
  }
}
