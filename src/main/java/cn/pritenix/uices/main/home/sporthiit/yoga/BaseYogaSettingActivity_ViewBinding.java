/*
 * Binds the yoga settings activity's five TextView fields to views found by id in source, and
 * clears them again in unbind. findRequiredViewAsType throws if a view is missing or of another
 * type, so the layout must supply all five.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BaseYogaSettingActivity_ViewBinding implements Unbinder {
    private BaseYogaSettingActivity target;

    @UiThread
    public BaseYogaSettingActivity_ViewBinding(BaseYogaSettingActivity target, View source) {
        this.target = target;

        target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseYogaSettingActivity target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTrain = null;
        target.tvReset = null;
        target.tvCount = null;
        target.tvDuration = null;
        target.btnStart = null;
    }
}
