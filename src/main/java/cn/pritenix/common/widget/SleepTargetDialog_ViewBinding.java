/*
 * The constructor requires a tv_title TextView in the source, keeps it only in a local, and then
 * executes throw null. unbind always throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class SleepTargetDialog_ViewBinding implements Unbinder {
  @UiThread
  public SleepTargetDialog_ViewBinding(SleepTargetDialog target, View source) {
    TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
