/*
 * Connects a BaseDeviceBoxLayout to its views. The constructor looks up each bound view by id in
 * source and writes it into the layout's package-level fields, and unbind clears those fields
 * again. Each lookup throws IllegalStateException naming the field when the id is missing, and the
 * icon and name lookups also check the view's class.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BaseDeviceBoxLayout_ViewBinding implements Unbinder {
    private BaseDeviceBoxLayout target;

    @UiThread
    public BaseDeviceBoxLayout_ViewBinding(BaseDeviceBoxLayout target, View source) {
        this.target = target;

        target.vBox1 = Utils.findRequiredView(source, R.ViewId.vg_box1, "field 'vBox1'");
        target.vBox2 = Utils.findRequiredView(source, R.ViewId.vg_box2, "field 'vBox2'");
        target.vBox3 = Utils.findRequiredView(source, R.ViewId.vg_box3, "field 'vBox3'");
        target.vMenu = Utils.findRequiredView(source, R.ViewId.v_menu, "field 'vMenu'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.ViewId.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.ViewId.tv_selection, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseDeviceBoxLayout target = this.target;
        // Because target is cleared first, a second unbind call fails with this exception instead
        // of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBox1 = null;
        target.vBox2 = null;
        target.vBox3 = null;
        target.vMenu = null;
        target.ivIcon = null;
        target.tvName = null;
    }
}
