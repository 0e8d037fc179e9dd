/*
 * Assigns CustomTitleView's six bound fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id in source and casts it to its field's type.
 * Utils.findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type. unbind nulls the target and every field, and a second call throws
 * IllegalStateException.
 */
package cn.pritenix.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class CustomTitleView_ViewBinding implements Unbinder
{
    private CustomTitleView target;

    @UiThread
    public CustomTitleView_ViewBinding(CustomTitleView target, View source)
    {
        this.target = target;

        target._ibtn_left = Utils.findRequiredViewAsType(source, R.id.ibtn_left, "field '_ibtn_left'",
                TextView.class);
        target._btn_left = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.btn_left,
                "field '_btn_left'", Button.class);
        target._tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field '_tv_title'",
                TextView.class);
        target._btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field '_btn_right'",
                Button.class);
        target._ibtn_right = Utils.findRequiredViewAsType(source, R.id.ibtn_right, "field '_ibtn_right'",
                TextView.class);
        target._rl_parent = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.rl_parent,
                "field '_rl_parent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CustomTitleView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind fails the check above
        // instead of clearing twice.
        this.target = null;

        target._ibtn_left = null;
        target._btn_left = null;
        target._tv_title = null;
        target._btn_right = null;
        target._ibtn_right = null;
        target._rl_parent = null;
    }
}
