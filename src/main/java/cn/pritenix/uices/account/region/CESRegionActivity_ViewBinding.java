/*
 * Binds the region wheel to the activity's field and sends back and Next clicks to onViewClicked.
 * The constructor throws if a required view is missing, and unbind undoes both bindings.
 */
package cn.pritenix.uices.account.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class CESRegionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private CESRegionActivity target;

  private View backView;

  private View nextView;

  @UiThread
  public CESRegionActivity_ViewBinding(final CESRegionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no wheelView or it is not a WheelView.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'mWheelView'", WheelView.class);
    // The back id comes from the cn.pritenix.life R class, as in the activity's @OnClick. The
    // two must name the same id.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    nextView = view;
    // Debounced like the back button, so a quick double tap on Next runs goNext once.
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
    CESRegionActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
