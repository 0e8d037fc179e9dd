/*
 * Binds the RecyclerView and logo fields and the next and back click handlers of
 * AddDeviceColorActivity to views found under the given root, and unbind reverses each step.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

/**
 * Ids come from both cn.pritenix.life.R and cn.pritenix.app.R, matching the annotations in the
 * activity. A missing view throws at bind time.
 */
public class AddDeviceColorActivity_ViewBinding implements Unbinder {
  private AddDeviceColorActivity target;

  private View nextButton;

  private View leftButton;

  @UiThread
  public AddDeviceColorActivity_ViewBinding(final AddDeviceColorActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.logoView, "field 'mLogoView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnRightClick'");
    nextButton = view;
    // Debounced, so rapid repeat taps on next are dropped before they reach onBtnRightClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRightClick();
      }
    });
    // The toolbar back button routes to onBtnLeftClick, which goes through onBackPressed and its
    // confirm dialog.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onBtnLeftClick'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLeftClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddDeviceColorActivity target = this.target;
    // A second unbind throws; target is cleared first so that later calls detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field views are nulled so the activity no longer holds them after unbinding.
    target.mRecyclerView = null;
    target.mLogoView = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes.
    nextButton.setOnClickListener(null);
    nextButton = null;
    leftButton.setOnClickListener(null);
    leftButton = null;
  }
}
