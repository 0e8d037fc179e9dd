/*
 * Connects BpmConfigActivity's container field and its back-button handler to views in the
 * inflated layout, and releases them again in unbind.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BpmConfigActivity_ViewBinding implements Unbinder {
  private BpmConfigActivity target;

  private View ibtnLeftView;

  @UiThread
  public BpmConfigActivity_ViewBinding(final BpmConfigActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw if the id is missing or the view has the wrong
    // type, so a layout mismatch fails at bind time.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    ibtnLeftView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so onNavBack runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BpmConfigActivity target = this.target;
    // unbind works only once: it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContainer = null;

    // Removing the click listener stops the view from holding a reference to the activity after
    // unbind.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
