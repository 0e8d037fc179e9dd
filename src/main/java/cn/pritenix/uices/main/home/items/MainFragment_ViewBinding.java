/*
 * Binds MainFragment's container, radio group and three dock views from the inflated layout, and
 * sends clicks on each dock view to onDockViewClick. The three dock views are stored both in the
 * target's fields and in this binding's own fields. unbind can then remove their listeners after
 * the target's fields are cleared. Calling unbind a second time throws.
 */
package cn.pritenix.uices.main.home.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view;

  private View view2;

  private View view3;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.mFContainer = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFContainer'", ViewGroup.class);
    target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
    // The same view serves as the mViewHome field and as a click source, so a single lookup covers
    // both uses.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'mViewHome' and method 'onDockViewClick'");
    target.mViewHome = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap does not run the tab switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDockViewClick(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rb_device, "field 'mViewDevice' and method 'onDockViewClick'");
    target.mViewDevice = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDockViewClick(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.rb_profile, "field 'mViewProfile' and method 'onDockViewClick'");
    target.mViewProfile = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDockViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFContainer = null;
    target.rgBottom = null;
    target.mViewHome = null;
    target.mViewDevice = null;
    target.mViewProfile = null;

    // The binding keeps its own references to the dock views because the target's copies are
    // already null at this point.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
