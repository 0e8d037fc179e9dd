/*
 * Binds four view fields of BodyCompSubActivity and sends taps on its left and right title buttons
 * to the same onClick, through debouncing listeners. unbind clears the fields and both listeners.
 * A second unbind throws.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.scrollview.StickyScrollView;
import cn.pritenix.uinew.main.chart.scale.view.WmyTabLayout;

public class BodyCompSubActivity_ViewBinding implements Unbinder {
  private BodyCompSubActivity target;

  /**
   * Kept, like ibtnRightView, so unbind can detach the click listener it set.
   */
  private View ibtnLeftView;

  private View ibtnRightView;

  @UiThread
  public BodyCompSubActivity_ViewBinding(final BodyCompSubActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or names a view of another type.
    target.vgWeightBox = Utils.findRequiredViewAsType(source, R.id.vg_weight_box, "field 'vgWeightBox'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.bottom_menu, "field 'bottomMenu'", WmyTabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", StickyScrollView.class);
    // Both buttons use cn.pritenix.life.R ids, while the fields use cn.pritenix.app.R.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClick'");
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share one onClick, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onClick'");
    ibtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyCompSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgWeightBox = null;
    target.recyclerView = null;
    target.bottomMenu = null;
    target.scrollView = null;

    // Both listeners are removed so the buttons stop calling the activity once the fields are
    // gone.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
  }
}
