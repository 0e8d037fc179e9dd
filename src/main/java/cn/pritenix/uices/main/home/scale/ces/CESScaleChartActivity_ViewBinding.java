/*
 * Connects CESScaleChartActivity's layout to its fields and click handler. The constructor looks
 * up each required view by id, checks its type, and stores it in the activity. It then gives the
 * ibtn_left and ibtn_right views debouncing click listeners that forward to onClick. unbind undoes
 * this once, clearing the fields and listeners, and a second call throws.
 */
package cn.pritenix.uices.main.home.scale.ces;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;
import cn.pritenix.common.view.SlidingTabLayout;

public class CESScaleChartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to detect a repeated unbind.
   */
  private CESScaleChartActivity target;

  /**
   * Kept so unbind can detach the listener from this view.
   */
  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public CESScaleChartActivity_ViewBinding(final CESScaleChartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error names the field given here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPagerTop = Utils.findRequiredViewAsType(source, R.id.view_pager_top, "field 'viewPagerTop'", ViewPager.class);
    target.viewPagerChart = Utils.findRequiredViewAsType(source, R.id.view_pager_chart, "field 'viewPagerChart'", ViewPager.class);
    target.prtLayout = Utils.findRequiredViewAsType(source, R.id.prt_layout, "field 'prtLayout'", MyPtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClick'");
    leftButtonView = view;
    // DebouncingOnClickListener drops taps that come in right after an accepted one, so quick
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CESScaleChartActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPagerTop = null;
    target.viewPagerChart = null;
    target.prtLayout = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
