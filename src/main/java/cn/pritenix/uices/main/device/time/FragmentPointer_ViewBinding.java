/*
 * A ButterKnife-style binder that looks up four views in the inflated layout and assigns them to
 * FragmentPointer's package-visible fields. unbind sets those fields back to null and may run only
 * once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.watchdialview.WatchDialView;
import cn.pritenix.common.view.watchdialview.WatchTurntable;

public class FragmentPointer_ViewBinding implements Unbinder {

    private FragmentPointer target;

    @UiThread
    public FragmentPointer_ViewBinding(FragmentPointer target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted text names the field for that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.ViewId.tvTitle, "field 'tvTitle'", FontsTextView.class);
        target.watchDialView = Utils.findRequiredViewAsType(source, R.ViewId.watchDialView, "field 'watchDialView'", WatchDialView.class);
        target.watchTurntable = Utils.findRequiredViewAsType(source, R.ViewId.watchTurntable, "field 'watchTurntable'", WatchTurntable.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.ViewId.tvTime, "field 'tvTime'", FontsTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentPointer target = this.target;
        // A second unbind fails here, before the fields are cleared again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.watchDialView = null;
        target.watchTurntable = null;
        target.tvTime = null;
    }
}
