/*
 * The constructor looks up a required title TextView into a local variable and then executes throw
 * null, so construction always ends in a NullPointerException. unbind always throws
 * IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class TwoBtnEditDialog_ViewBinding implements Unbinder {
    @UiThread
    public TwoBtnEditDialog_ViewBinding(TwoBtnEditDialog target, View source) {
        TextView _tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field '_tv_title'", TextView.class);
        throw null;
    }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
