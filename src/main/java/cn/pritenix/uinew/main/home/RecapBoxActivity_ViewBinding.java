/*
 * Fills RecapBoxActivity's view fields from a source view by id and wires the cross button to
 * onViewClicked. unbind reverses this and may run only once.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomFontTextView;

public class RecapBoxActivity_ViewBinding implements Unbinder {
  private RecapBoxActivity target;

  private View btnCrossView;

  @UiThread
  public RecapBoxActivity_ViewBinding(final RecapBoxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the message names the field, so a layout
    // without one of these ids fails at bind time.
    target.vgBackground = Utils.findRequiredView(source, R.id.vgBackground, "field 'vgBackground'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTv'", CustomFontTextView.class);
    target.shareTV = Utils.findRequiredViewAsType(source, R.id.shareTV, "field 'shareTV'", CustomFontTextView.class);
    target.space1 = Utils.findRequiredView(source, R.id.space_1, "field 'space1'");
    target.space2 = Utils.findRequiredView(source, R.id.space_2, "field 'space2'");
    // The cross view is looked up once, cast for the field and given the click listener. It is
    // kept in btnCrossView so unbind can detach that listener.
    View view = Utils.findRequiredView(source, R.id.btn_cross, "field 'btnCross' and method 'onViewClicked'");
    target.btnCross = Utils.castView(view, R.id.btn_cross, "field 'btnCross'", FontsTextView.class);
    btnCrossView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecapBoxActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgBackground = null;
    target.viewPager = null;
    target.nextTv = null;
    target.shareTV = null;
    target.space1 = null;
    target.space2 = null;
    target.btnCross = null;

    // Removing the listener drops the click path from the view back to the activity.
    btnCrossView.setOnClickListener(null);
    btnCrossView = null;
  }
}
