/*
 * Fills and clears the view fields of CustomItemView1. The constructor looks up each required
 * child of source by id and casts it to the field's type. unbind drops the target first and then
 * nulls every field.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.life.R;

public class CustomItemView1_ViewBinding implements Unbinder {
  private CustomItemView1 target;

  @UiThread
  public CustomItemView1_ViewBinding(CustomItemView1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_arrow, "field 'tvArrow'", FontsTextView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.toggle_btn, "field 'toggleButton'", ToggleButton.class);
    target.vgRight = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_right, "field 'vgRight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomItemView1 target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails fast with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvArrow = null;
    target.toggleButton = null;
    target.vgRight = null;
  }
}
