/*
 * Attaches AddBpmDeviceActivity to its views. The pager and the two indicator images are looked up
 * with their types checked. The next and left buttons get debouncing click listeners that call
 * onBtnNext and onNavBack with the clicked view. unbind clears those fields and listeners and
 * throws if run a second time.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddBpmDeviceActivity_ViewBinding implements Unbinder {
  private AddBpmDeviceActivity target;

  private View btnNextView;

  private View ibtnLeftView;

  @UiThread
  public AddBpmDeviceActivity_ViewBinding(final AddBpmDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator1 = Utils.findRequiredViewAsType(source, R.id.img_indicator_1, "field 'mIndicator1'", ImageView.class);
    target.mIndicator2 = Utils.findRequiredViewAsType(source, R.id.img_indicator_2, "field 'mIndicator2'", ImageView.class);
    // Both button ids come from cn.pritenix.life.R; findRequiredView throws if the inflated layout
    // lacks either of them.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onBtnNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNext(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    ibtnLeftView = view;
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
    AddBpmDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator1 = null;
    target.mIndicator2 = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the released activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
  }
}
