/*
 * Connects LizPlusPagePerformance's fields and click handling to the inflated layout and undoes
 * both in unbind. Eight views are looked up as fields by id and type. vgGlass is both a field and
 * a click target, while vgBottle only gets a click listener and is kept here so unbind can detach
 * it. Both listeners route to onViewClicked through a debouncing listener, so rapid repeated taps
 * do not all reach the page.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.VectorDrawableView;
import cn.pritenix.common.view.WaveLoadingView;

public class LizPlusPagePerformance_ViewBinding implements Unbinder {
  private LizPlusPagePerformance target;

  /**
   * These views exist only so unbind can remove their listeners; vgBottle has no field on the
   * page.
   */
  private View glassClickView;
  private View bottleClickView;

  @UiThread
  public LizPlusPagePerformance_ViewBinding(LizPlusPagePerformance target, View source) {
    this.target = target;

    View view;
    target.performanceLevel = Utils.findRequiredViewAsType(source, R.ViewId.performanceLevel, "field 'performanceLevel'", FontsTextView.class);
    target.waveViewBottle = Utils.findRequiredViewAsType(source, R.ViewId.waveViewBottle, "field 'waveViewBottle'", WaveLoadingView.class);
    target.waveViewGlass = Utils.findRequiredViewAsType(source, R.ViewId.waveViewGlass, "field 'waveViewGlass'", WaveLoadingView.class);
    target.vectorDrawableBottle = Utils.findRequiredViewAsType(source, R.ViewId.vectorDrawableBottle, "field 'vectorDrawableBottle'", VectorDrawableView.class);
    target.vectorDrawableGlass = Utils.findRequiredViewAsType(source, R.ViewId.vectorDrawableGlass, "field 'vectorDrawableGlass'", VectorDrawableView.class);
    target.vgBlurBottle = Utils.findRequiredView(source, R.ViewId.vgBlurBottle, "field 'vgBlurBottle'");
    target.vgBlurGlass = Utils.findRequiredView(source, R.ViewId.vgBlurGlass, "field 'vgBlurGlass'");
    // The description names both the field and the method, so an error for a missing view reports
    // both uses of it.
    view = Utils.findRequiredView(source, R.ViewId.vgGlass, "field 'vgGlass' and method 'onViewClicked'");
    target.vgGlass = view;
    glassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewId.vgBottle, "method 'onViewClicked'");
    bottleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LizPlusPagePerformance target = this.target;
    // Target is nulled first, so a second unbind throws here before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.performanceLevel = null;
    target.waveViewBottle = null;
    target.waveViewGlass = null;
    target.vectorDrawableBottle = null;
    target.vectorDrawableGlass = null;
    target.vgBlurBottle = null;
    target.vgBlurGlass = null;
    target.vgGlass = null;

    // The anonymous listeners capture target, so they are detached from the views as well as the
    // fields being cleared; otherwise the views would still reach the page.
    glassClickView.setOnClickListener(null);
    glassClickView = null;
    bottleClickView.setOnClickListener(null);
    bottleClickView = null;
  }
}
