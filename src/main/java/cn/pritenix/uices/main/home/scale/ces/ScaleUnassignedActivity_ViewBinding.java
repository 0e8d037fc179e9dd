/*
 * Connects ScaleUnassignedActivity's layout to its fields and back-button handler. The constructor
 * finds the recycler view and the pull-to-refresh layout by id, checks their types, and stores
 * them in the activity. It also sets a debouncing click listener on ibtn_left that calls
 * onNavBack. unbind clears the fields and the listener once, and a second call throws.
 */
package cn.pritenix.uices.main.home.scale.ces;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;

public class ScaleUnassignedActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to reject a second unbind.
   */
  private ScaleUnassignedActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View leftButtonView;

  @UiThread
  public ScaleUnassignedActivity_ViewBinding(final ScaleUnassignedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.prtLayout = Utils.findRequiredViewAsType(source, R.id.ll_ptr, "field 'prtLayout'", MyPtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    leftButtonView = view;
    // Quick repeated taps are filtered by DebouncingOnClickListener before they reach onNavBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleUnassignedActivity target = this.target;
    // A repeated unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.prtLayout = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
