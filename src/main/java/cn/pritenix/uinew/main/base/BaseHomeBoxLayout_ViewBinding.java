/*
 * Writes the card, empty and content views, found by id in source, into a BaseHomeBoxLayout and
 * clears them on unbind. A missing id makes the constructor throw IllegalStateException naming the
 * field.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BaseHomeBoxLayout_ViewBinding implements Unbinder {
    private BaseHomeBoxLayout target;

    @UiThread
    public BaseHomeBoxLayout_ViewBinding(BaseHomeBoxLayout target, View source) {
        this.target = target;

        target.vgCard = Utils.findRequiredView(source, R.ViewId.vg_card, "field 'vgCard'");
        target.emptyView = Utils.findRequiredView(source, R.ViewId.empty_view, "field 'emptyView'");
        target.vgContent = Utils.findRequiredView(source, R.ViewId.vg_content, "field 'vgContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseHomeBoxLayout target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgCard = null;
        target.emptyView = null;
        target.vgContent = null;
    }
}
