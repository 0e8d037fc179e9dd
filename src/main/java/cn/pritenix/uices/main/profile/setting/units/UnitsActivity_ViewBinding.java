/*
 * Wires UnitsActivity's five CustomItemView rows into its fields and routes their clicks, and the
 * back button's, to target.onViewClicked, where the view id picks the action. Each clicked view is
 * also kept in a field of this binder so unbind can detach its listener. unbind clears the
 * activity's row fields and every listener; a second call throws because the target has already
 * been cleared.
 */
package cn.pritenix.uices.main.profile.setting.units;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomItemView;

public class UnitsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a repeat
   * call.
   */
  private UnitsActivity target;

  private View weightView;

  private View heightView;

  private View distanceView;

  private View pressureView;

  private View hydrationView;

  private View backView;

  @UiThread
  public UnitsActivity_ViewBinding(final UnitsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
    // castView checks that the found view really is a CustomItemView before it is stored on the
    // activity.
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", CustomItemView.class);
    weightView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // opens at most one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onViewClicked'");
    target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", CustomItemView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distance, "field 'llDistance' and method 'onViewClicked'");
    target.llDistance = Utils.castView(view, R.id.ll_distance, "field 'llDistance'", CustomItemView.class);
    distanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pressure, "field 'llPressure' and method 'onViewClicked'");
    target.llPressure = Utils.castView(view, R.id.ll_pressure, "field 'llPressure'", CustomItemView.class);
    pressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hydration, "field 'llHydration' and method 'onViewClicked'");
    target.llHydration = Utils.castView(view, R.id.ll_hydration, "field 'llHydration'", CustomItemView.class);
    hydrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is not stored on the activity. It is kept only in backView so its listener
    // can be removed.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsActivity target = this.target;
    // Clearing target on the next line makes any second unbind fail here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the row views once the bindings go
    // away.
    target.llWeight = null;
    target.llHeight = null;
    target.llDistance = null;
    target.llPressure = null;
    target.llHydration = null;

    weightView.setOnClickListener(null);
    weightView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    distanceView.setOnClickListener(null);
    distanceView = null;
    pressureView.setOnClickListener(null);
    pressureView = null;
    hydrationView.setOnClickListener(null);
    hydrationView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
