package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

/**
 * Binding helper for BluetoothSleepDialog: the constructor looks up a required TextView by id and
 * then throws, and unbind always throws IllegalStateException.
 */
public class BluetoothSleepDialog_ViewBinding implements Unbinder {
  @UiThread
  public BluetoothSleepDialog_ViewBinding(BluetoothSleepDialog target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field '_tv_title'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
