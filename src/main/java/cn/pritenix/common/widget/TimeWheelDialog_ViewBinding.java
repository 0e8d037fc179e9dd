/*
 * The constructor looks up a required wheel by id into a local variable and then executes throw
 * null, so it always ends in a NullPointerException. unbind always throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class TimeWheelDialog_ViewBinding implements Unbinder {
    @UiThread
    public TimeWheelDialog_ViewBinding(TimeWheelDialog target, View source) {
        WheelView mWVHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'mWVHour'", WheelView.class);
        throw null;
    }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
