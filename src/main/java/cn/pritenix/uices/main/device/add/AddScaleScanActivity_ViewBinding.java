/*
 * Connects AddScaleScanActivity's vgSelConn, tv_query, btn_yes and btn_no fields to views in a
 * layout root. Clicks on btn_yes, btn_no, ibtn_left and btn_next are routed to its onViewClicked
 * through debouncing listeners. Each clicked view is held in its own field so unbind can clear its
 * listener, including ibtn_left and btn_next, which have no field in the activity.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AddScaleScanActivity_ViewBinding implements Unbinder {
  private AddScaleScanActivity target;

  private View viewBtnYes;

  private View viewBtnNo;

  private View viewIbtnLeft;

  private View viewBtnNext;

  @UiThread
  public AddScaleScanActivity_ViewBinding(final AddScaleScanActivity target, View source) {
    this.target = target;

    View view;
    // vgSelConn and tv_query are bound without click handling; a missing id makes
    // findRequiredViewAsType throw.
    target.vgSelConn = Utils.findRequiredViewAsType(source, R.id.vg_sel_conn, "field 'vgSelConn'", ViewGroup.class);
    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_yes' and method 'onViewClicked'");
    target.btn_yes = Utils.castView(view, R.id.btn_yes, "field 'btn_yes'", TextView.class);
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btn_no' and method 'onViewClicked'");
    target.btn_no = Utils.castView(view, R.id.btn_no, "field 'btn_no'", TextView.class);
    viewBtnNo = view;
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
    // btn_next is looked up only for its click, which onViewClicked sends to proceedToNext.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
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
    AddScaleScanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgSelConn = null;
    target.tv_query = null;
    target.btn_yes = null;
    target.btn_no = null;

    // Listeners are cleared before the view references are dropped, so the kept views stop calling
    // into the activity.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
