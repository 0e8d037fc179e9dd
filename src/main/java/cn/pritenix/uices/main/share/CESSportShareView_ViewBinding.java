/*
 * Wires the eight view fields of CESSportShareView to views under a given root and clears them on
 * unbind. The title, distance unit, user and date views are looked up as plain TextView. The step,
 * step unit and distance views are looked up as HollowTextView.
 */
package cn.pritenix.uices.main.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.HollowTextView;

public class CESSportShareView_ViewBinding implements Unbinder {
    private CESSportShareView target;

    @UiThread
    public CESSportShareView_ViewBinding(CESSportShareView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
        // or the view is not of the expected class. A layout change must keep every id and type.
        target.tvDateTitle = Utils.findRequiredViewAsType(source, R.ViewId.tv_date_title_share, "field 'tvDateTitle'", TextView.class);
        target.tvStep = Utils.findRequiredViewAsType(source, R.ViewId.tv_step_share, "field 'tvStep'", HollowTextView.class);
        target.tvStepUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_step_unit_share, "field 'tvStepUnit'", HollowTextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.ViewId.tv_distance_share, "field 'tvDistance'", HollowTextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_distance_unit_share, "field 'tvDistanceUnit'", TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.ViewId.tv_user_share, "field 'tvUser'", TextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.ViewId.tv_date_time_share, "field 'tvDateTime'", TextView.class);
        target.vgRotate = Utils.findRequiredViewAsType(source, R.ViewId.vg_rotate_share, "field 'vgRotate'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CESSportShareView target = this.target;
        // Nulling target before the fields makes unbind one-shot: a repeat call throws rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateTitle = null;
        target.tvStep = null;
        target.tvStepUnit = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvUser = null;
        target.tvDateTime = null;
        target.vgRotate = null;
    }
}
