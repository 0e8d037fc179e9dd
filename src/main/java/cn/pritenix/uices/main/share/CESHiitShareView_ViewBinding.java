/*
 * Wires the eight view fields of CESHiitShareView to views under a given root, and releases them
 * on unbind. The constructor finds each field by id and expected type. unbind clears the saved
 * target before nulling every field, so each binding is meant to be bound once and unbound once.
 */
package cn.pritenix.uices.main.share;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.HollowTextView;

public class CESHiitShareView_ViewBinding implements Unbinder {
    private CESHiitShareView target;

    @UiThread
    public CESHiitShareView_ViewBinding(CESHiitShareView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id
        // is missing from the root or its view has another type. The layout must therefore hold
        // all eight ids with matching view classes.
        target.tvDateTitle = Utils.findRequiredViewAsType(source, R.ViewId.tv_date_title_share, "field 'tvDateTitle'", FontsTextView.class);
        target.tvTrainTitle = Utils.findRequiredViewAsType(source, R.ViewId.tv_train_title_share, "field 'tvTrainTitle'", HollowTextView.class);
        target.tvRepCount = Utils.findRequiredViewAsType(source, R.ViewId.tv_rep_count_share, "field 'tvRepCount'", HollowTextView.class);
        target.tvSesTime = Utils.findRequiredViewAsType(source, R.ViewId.tv_ses_time_share, "field 'tvSesTime'", HollowTextView.class);
        target.tvSesUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_ses_unit_share, "field 'tvSesUnit'", HollowTextView.class);
        target.vgRotate = Utils.findRequiredViewAsType(source, R.ViewId.vg_rotate_share, "field 'vgRotate'", ViewGroup.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.ViewId.tv_user_share, "field 'tvUser'", FontsTextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.ViewId.tv_date_time_share, "field 'tvDateTime'", FontsTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CESHiitShareView target = this.target;
        // Clearing target before the fields makes unbind one-shot: a second call finds it null and
        // throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateTitle = null;
        target.tvTrainTitle = null;
        target.tvRepCount = null;
        target.tvSesTime = null;
        target.tvSesUnit = null;
        target.vgRotate = null;
        target.tvUser = null;
        target.tvDateTime = null;
    }
}
