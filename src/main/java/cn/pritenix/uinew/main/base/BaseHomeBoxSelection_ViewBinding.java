/*
 * Finds the title text, menu button and box container by id in source and stores them on a
 * BaseHomeBoxSelection, checking the classes of the text and container views; unbind nulls them
 * again. A missing id or a wrong view class makes the constructor throw IllegalStateException.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BaseHomeBoxSelection_ViewBinding implements Unbinder {
    private BaseHomeBoxSelection target;

    @UiThread
    public BaseHomeBoxSelection_ViewBinding(BaseHomeBoxSelection target, View source) {
        this.target = target;

        target.tvSelection = Utils.findRequiredViewAsType(source, R.ViewId.tv_selection, "field 'tvSelection'", TextView.class);
        target.vMenu = Utils.findRequiredView(source, R.ViewId.v_menu, "field 'vMenu'");
        target.vgBoxes = Utils.findRequiredViewAsType(source, R.ViewId.vg_boxes, "field 'vgBoxes'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseHomeBoxSelection target = this.target;
        // Throws on a repeated unbind, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelection = null;
        target.vMenu = null;
        target.vgBoxes = null;
    }
}
