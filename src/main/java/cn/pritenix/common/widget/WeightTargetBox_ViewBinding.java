/*
 * Binding for WeightTargetBox: its constructor looks up the required title TextView and then
 * throws, and its unbind always throws IllegalStateException, so neither returns normally.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class WeightTargetBox_ViewBinding implements Unbinder {
  @UiThread
  public WeightTargetBox_ViewBinding(WeightTargetBox target, View source) {
    TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
