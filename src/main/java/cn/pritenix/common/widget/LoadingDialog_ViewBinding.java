/*
 * Binding for LoadingDialog: the constructor requires a tv_hint TextView in source, and unbind
 * always throws IllegalStateException, reporting that the bindings are already cleared.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    TextView hintView = Utils.findRequiredViewAsType(source, R.ViewId.tv_hint, "field '_tv_hint'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
