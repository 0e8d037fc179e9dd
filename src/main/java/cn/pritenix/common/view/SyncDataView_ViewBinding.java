/*
 * Connects a SyncDataView to its progress bar child. The constructor finds the bar in source by id
 * and stores it in pbProgress, and unbind nulls that field and the target. A second unbind throws.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class SyncDataView_ViewBinding implements Unbinder {
    private SyncDataView target;

    @UiThread
    public SyncDataView_ViewBinding(SyncDataView target, View source) {
        this.target = target;

        target.pbProgress = Utils.findRequiredViewAsType(source, R.ViewId.pb_progress, "field 'pbProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SyncDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbProgress = null;
    }
}
