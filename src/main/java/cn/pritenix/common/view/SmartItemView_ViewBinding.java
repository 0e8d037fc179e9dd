/*
 * Connects a SmartItemView to its child views. The constructor finds each required child inside
 * source by id and stores it in the target's fields, and unbind later nulls those fields and drops
 * the target. unbind can run once per binding, and a second call throws.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class SmartItemView_ViewBinding implements Unbinder {
    private SmartItemView target;

    @UiThread
    public SmartItemView_ViewBinding(SmartItemView target, View source) {
        this.target = target;

        // If a child is missing, the lookup throws, and the quoted field name appears in the
        // message.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.ViewId.smart_item_view_name_tv, "field 'mNameTv'", TextView.class);
        // mLineTv and mArrow are looked up as plain View with no cast, while the other three are
        // cast to TextView or ToggleButton.
        target.mLineTv = Utils.findRequiredView(source, R.ViewId.smart_item_view_line_view, "field 'mLineTv'");
        target.mToggleButton = Utils.findRequiredViewAsType(source, R.ViewId.smart_item_view_toggle_btn, "field 'mToggleButton'", ToggleButton.class);
        target.mArrow = Utils.findRequiredView(source, R.ViewId.smart_item_view_right_img, "field 'mArrow'");
        target.mTipTv = Utils.findRequiredViewAsType(source, R.ViewId.smart_item_view_tip_view, "field 'mTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mLineTv = null;
        target.mToggleButton = null;
        target.mArrow = null;
        target.mTipTv = null;
    }
}
