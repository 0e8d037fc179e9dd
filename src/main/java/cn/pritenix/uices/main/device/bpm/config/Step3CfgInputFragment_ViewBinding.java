/*
 * Binds Step3CfgInputFragment's SSID field, password field and toggle to their views, and wires
 * the cancel and connect buttons to onBtnCancel and onBtnConnect through debouncing click
 * listeners. unbind reverses every binding.
 */
package cn.pritenix.uices.main.device.bpm.config;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class Step3CfgInputFragment_ViewBinding implements Unbinder {
  private Step3CfgInputFragment target;

  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public Step3CfgInputFragment_ViewBinding(final Step3CfgInputFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the id is missing or the view has the wrong
    // type, so the fragment never sees a null field after binding.
    target.mEdtWifiSsid = Utils.findRequiredViewAsType(source, R.id.edt_wifi_ssid, "field 'mEdtWifiSsid'", EditText.class);
    target.mEdtWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'mEdtWifiPwd'", EditText.class);
    target.toggle_pwd = Utils.findRequiredViewAsType(source, R.id.toggle_pwd, "field 'toggle_pwd'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onBtnCancel'");
    btnLeftView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onBtnConnect'");
    btnRightView = view;
    // Debounced in the same way, so a double tap on connect calls onBtnConnect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConnect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Step3CfgInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot; a second call throws IllegalStateException.
    this.target = null;

    target.mEdtWifiSsid = null;
    target.mEdtWifiPwd = null;
    target.toggle_pwd = null;

    // Removing both click listeners stops the buttons from holding a reference to the fragment
    // after unbind.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
