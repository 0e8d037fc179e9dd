/*
 * Binding for MsgDetailDialog: the constructor requires a tv_title TextView whose id comes from
 * cn.pritenix.life.R, and unbind always throws IllegalStateException, reporting that the bindings
 * are already cleared.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class MsgDetailDialog_ViewBinding implements Unbinder {
  @UiThread
  public MsgDetailDialog_ViewBinding(MsgDetailDialog target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field '_tv_title'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
