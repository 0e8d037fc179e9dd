/*
 * Finds HiitCategoryActivity's tab layout and forwards clicks on ibtn_left to onViewClicked
 * through ButterKnife's debouncing listener, which ignores rapid repeat clicks. unbind clears the
 * field and removes the listener.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTabLayout;

public class HiitCategoryActivity_ViewBinding implements Unbinder {
  private HiitCategoryActivity target;

  /**
   * The view is kept so that unbind can detach its click listener.
   */
  private View ibtnLeftView;

  @UiThread
  public HiitCategoryActivity_ViewBinding(final HiitCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", HiitTabLayout.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitCategoryActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;

    // Removing the listener stops later clicks from reaching an activity that has been unbound.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
