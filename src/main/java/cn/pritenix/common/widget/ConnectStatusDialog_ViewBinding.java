/*
 * Binding class for ConnectStatusDialog. Its constructor looks up ll_progress as a LinearLayout in
 * the given source view, and unbind throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ConnectStatusDialog_ViewBinding implements Unbinder {

    @UiThread
    public ConnectStatusDialog_ViewBinding(ConnectStatusDialog target, View source) {
        // The lookup fails with an error naming field 'llProgress' when the view is missing or has
        // another type.
        LinearLayout llProgress = Utils.findRequiredViewAsType(source, R.ViewId.ll_progress, "field 'llProgress'", LinearLayout.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
