/*
 * Binding class for DrinkTargetBox. Its constructor looks up tv_title from cn.pritenix.life.R as a
 * TextView, and unbind throws IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class DrinkTargetBox_ViewBinding implements Unbinder {

    @UiThread
    public DrinkTargetBox_ViewBinding(DrinkTargetBox target, View source) {
        // The lookup fails with an error naming field 'tvTitle' if the view is missing or is not a
        // TextView.
        TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
