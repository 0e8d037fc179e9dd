/*
 * Connects BaseHiitSettingActivity's five TextView fields to their layout ids, and clears them
 * again on unbind. Every lookup is required and typed, and unbind can be called only once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BaseHiitSettingActivity_ViewBinding implements Unbinder {
  private BaseHiitSettingActivity target;

  @UiThread
  public BaseHiitSettingActivity_ViewBinding(BaseHiitSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout lacking any of these ids fails at bind time.
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHiitSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrain = null;
    target.tvReset = null;
    target.tvCount = null;
    target.tvDuration = null;
    target.btnStart = null;
  }
}
