/*
 * Connects AddRemindActivity to its layout by filling the three wheel fields, the save button and
 * the repeat tip text, and wires three clicks. Save goes to onNavSave, the left navigation button
 * to onNavBack and the repeat row to onLLRepeat. The constructor stores the clicked views so that
 * unbind can remove their listeners. unbind works once per binding and then throws on a second
 * call.
 */
package cn.pritenix.uices.main.profile.remind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class AddRemindActivity_ViewBinding implements Unbinder {
  private AddRemindActivity target;

  private View viewNavSave;

  private View viewNavBack;

  private View viewRepeat;

  @UiThread
  public AddRemindActivity_ViewBinding(final AddRemindActivity target, View source) {
    this.target = target;

    View view;
    // Each wheel must exist in the layout as a WheelView, otherwise the lookup throws with the
    // quoted field name.
    target.mWVAMPM = Utils.findRequiredViewAsType(source, R.ViewId.wv_am_pm, "field 'mWVAMPM'", WheelView.class);
    target.mWVHour = Utils.findRequiredViewAsType(source, R.ViewId.wv_hour, "field 'mWVHour'", WheelView.class);
    target.mWVMin = Utils.findRequiredViewAsType(source, R.ViewId.wv_min, "field 'mWVMin'", WheelView.class);
    // The save button is both stored in mBtnSave and given a listener, so it is fetched untyped
    // once and then cast.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave' and method 'onNavSave'");
    target.mBtnSave = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave'", Button.class);
    viewNavSave = view;
    // Debouncing drops rapid repeat taps, so one quick double tap cannot send two add or update
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavSave(v);
      }
    });
    // Each lookup is independent of the others, so this field can be bound after the save listener
    // without any effect on order.
    target.mTxvRepeatTip = Utils.findRequiredViewAsType(source, R.ViewId.txv_repeat_tip, "field 'mTxvRepeatTip'", TextView.class);
    // The back and repeat views are bound for clicks only and have no matching field on the
    // activity.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavBack(v);
      }
    });
    // Tapping the repeat row reaches onLLRepeat, which opens the weekday dialog.
    view = Utils.findRequiredView(source, R.ViewId.ll_repeat, "method 'onLLRepeat'");
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLLRepeat(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemindActivity target = this.target;
    // After the first unbind target is null, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWVAMPM = null;
    target.mWVHour = null;
    target.mWVMin = null;
    target.mBtnSave = null;
    target.mTxvRepeatTip = null;

    // Removing the listeners stops later taps from reaching an activity whose view fields are now
    // null.
    viewNavSave.setOnClickListener(null);
    viewNavSave = null;
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
  }
}
