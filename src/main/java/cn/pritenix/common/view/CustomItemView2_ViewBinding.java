/*
 * Looks up the title and editor children of source by id for CustomItemView2 and nulls them again
 * on unbind. A missing or mistyped view fails at lookup time.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;

public class CustomItemView2_ViewBinding implements Unbinder {
  private CustomItemView2 target;

  @UiThread
  public CustomItemView2_ViewBinding(CustomItemView2 target, View source) {
    this.target = target;

    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", FontsEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomItemView2 target = this.target;
    // target is nulled before the fields, so any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.edtContent = null;
  }
}
