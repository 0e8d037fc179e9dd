/*
 * Binds the two user panels by id after the base layout's bindings, and clears them in reverse
 * order on unbind.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class BpmHomeBoxItem_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private BpmHomeBoxItem item;

  @UiThread
  public BpmHomeBoxItem_ViewBinding(BpmHomeBoxItem target, View source) {
    super(target, source);

    this.item = target;

    // Throws if the id is missing from source or the view is not a BpmHomeBoxUser.
    target.bbiUserA = Utils.findRequiredViewAsType(source, R.id.bbi_user_a, "field 'bbiUserA'", BpmHomeBoxUser.class);
    target.bbiUserB = Utils.findRequiredViewAsType(source, R.id.bbi_user_b, "field 'bbiUserB'", BpmHomeBoxUser.class);
  }

  @Override
  public void unbind() {
    BpmHomeBoxItem target = this.item;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.item = null;

    target.bbiUserA = null;
    target.bbiUserB = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
