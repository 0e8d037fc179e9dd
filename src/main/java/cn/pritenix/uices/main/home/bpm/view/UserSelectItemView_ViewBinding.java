/*
 * Binds a UserSelectItemView's two text views and two image views from a source view, and sends
 * clicks on the two item containers to the target's onViewClicked. Each lookup uses
 * findRequiredView, so a missing id or wrong type fails inside the constructor. unbind undoes the
 * binding by clearing the target's fields and removing both click listeners, and it can run only
 * once.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class UserSelectItemView_ViewBinding implements Unbinder {
  private UserSelectItemView target;

  private View view;

  private View view2;

  @UiThread
  public UserSelectItemView_ViewBinding(final UserSelectItemView target, View source) {
    this.target = target;

    target.tvUserA = Utils.findRequiredViewAsType(source, R.id.tv_user_a, "field 'tvUserA'", TextView.class);
    target.tvUserB = Utils.findRequiredViewAsType(source, R.id.tv_user_b, "field 'tvUserB'", TextView.class);
    target.ivUserA = Utils.findRequiredViewAsType(source, R.id.iv_user_a, "field 'ivUserA'", ImageView.class);
    target.ivUserB = Utils.findRequiredViewAsType(source, R.id.iv_user_b, "field 'ivUserB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_a, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so onViewClicked
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both containers call the same onViewClicked, which can tell them apart by the clicked view's
    // id.
    view2 = Utils.findRequiredView(source, R.id.ll_item_b, "method 'onViewClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectItemView target = this.target;
    // Clearing target before anything else means a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserA = null;
    target.tvUserB = null;
    target.ivUserA = null;
    target.ivUserB = null;

    // Removing the listeners stops them from holding the old target through the anonymous classes
    // once the binding is released.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
