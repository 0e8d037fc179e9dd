/*
 * Assigns GenderSelectBox's three label TextViews and three marker views. It routes clicks on the
 * save button and the three row groups to onViewClicked through DebouncingOnClickListener, which
 * drops rapid repeat clicks. Every click target is kept in a field so that unbind can detach its
 * listener. unbind nulls the six view fields and removes the four listeners. The cleared target
 * then makes a repeat call throw IllegalStateException.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class GenderSelectBox_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind, so it serves as the bound flag.
     */
    private GenderSelectBox target;

    private View viewBtnSave;
    private View viewVgMale;
    private View viewVgFemale;
    private View viewVgNoGender;

    @UiThread
    public GenderSelectBox_ViewBinding(final GenderSelectBox target, View source) {
        this.target = target;

        target.tv_male = Utils.findRequiredViewAsType(source, R.ViewId.tv_male, "field 'tv_male'", TextView.class);
        target.tv_female = Utils.findRequiredViewAsType(source, R.ViewId.tv_female, "field 'tv_female'", TextView.class);
        target.tv_no_gender = Utils.findRequiredViewAsType(source, R.ViewId.tv_no_gender, "field 'tv_no_gender'", TextView.class);
        // The iv_* markers must also be TextViews. A marker of another view type makes this lookup
        // fail with an error naming that field.
        target.iv_male = Utils.findRequiredViewAsType(source, R.ViewId.iv_male, "field 'iv_male'", TextView.class);
        target.iv_female = Utils.findRequiredViewAsType(source, R.ViewId.iv_female, "field 'iv_female'", TextView.class);
        target.iv_no_gender = Utils.findRequiredViewAsType(source, R.ViewId.iv_no_gender, "field 'iv_no_gender'", TextView.class);
        View view;
        // btn_save comes from cn.pritenix.life.R and the rows from cn.pritenix.app.R.ViewId. All
        // four targets share onViewClicked, which tells them apart by id.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The row groups have no fields in the dialog; their views are looked up only to attach
        // click handling.
        view = Utils.findRequiredView(source, R.ViewId.vg_male, "method 'onViewClicked'");
        viewVgMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.vg_female, "method 'onViewClicked'");
        viewVgFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.vg_no_gender, "method 'onViewClicked'");
        viewVgNoGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderSelectBox target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_male = null;
        target.tv_female = null;
        target.tv_no_gender = null;
        target.iv_male = null;
        target.iv_female = null;
        target.iv_no_gender = null;

        // Detaching the listeners drops the anonymous listeners that hold the dialog, so these
        // views no longer keep it reachable.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewVgMale.setOnClickListener(null);
        viewVgMale = null;
        viewVgFemale.setOnClickListener(null);
        viewVgFemale = null;
        viewVgNoGender.setOnClickListener(null);
        viewVgNoGender = null;
    }
}
