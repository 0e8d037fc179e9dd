/*
 * Connects AddDeviceTipActivity's annotated fields to views inside a layout root and routes clicks
 * on btn_next, tv_trouble and ibtn_left to its onViewClicked; unbind undoes both. Each clickable
 * view is kept in its own field so its listener can be cleared later. This includes ibtn_left,
 * which has no field in the activity.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.device.add.view.DeviceBleAuthView;

public class AddDeviceTipActivity_ViewBinding implements Unbinder {
  private AddDeviceTipActivity target;

  private View viewBtnNext;

  private View viewIbtnLeft;

  private View viewTvTrouble;

  @UiThread
  public AddDeviceTipActivity_ViewBinding(final AddDeviceTipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so every bound view must exist in
    // the layout.
    target.ivWatchIcon = Utils.findRequiredViewAsType(source, R.id.iv_watch, "field 'ivWatchIcon'", ImageView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext'", TextView.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvStatus'", TextView.class);
    target.bleAuthView = Utils.findRequiredViewAsType(source, R.id.bleAuthView, "field 'bleAuthView'", DeviceBleAuthView.class);
    view = Utils.findRequiredView(source, R.id.tv_trouble, "field 'mTvTrouble' and method 'onViewClicked'");
    target.mTvTrouble = Utils.castView(view, R.id.tv_trouble, "field 'mTvTrouble'", TextView.class);
    viewTvTrouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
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
    AddDeviceTipActivity target = this.target;
    // A second unbind throws; target is cleared right after this check so the next call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWatchIcon = null;
    target.mProgressBar = null;
    target.mBtnNext = null;
    target.mTvStatus = null;
    target.bleAuthView = null;
    target.mTvTrouble = null;

    // Clearing the listeners stops the kept views from calling into the activity. It also removes
    // any listener the activity itself later set on btn_next.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvTrouble.setOnClickListener(null);
    viewTvTrouble = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
  }
}
