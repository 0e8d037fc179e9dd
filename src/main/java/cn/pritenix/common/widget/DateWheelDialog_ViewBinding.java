/*
 * Assigns DateWheelDialog's three wheel fields from the source view and wires its close and
 * complete buttons. Both buttons call the same onViewClicked through DebouncingOnClickListener,
 * which drops rapid repeat clicks. The button views are kept so that unbind can remove their
 * listeners after nulling the wheel fields. The target reference doubles as the bound flag.
 */
package cn.pritenix.common.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class DateWheelDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value makes a second unbind throw
     * IllegalStateException.
     */
    private DateWheelDialog target;

    private View viewBtnClose;
    private View viewBtnComplete;

    @UiThread
    public DateWheelDialog_ViewBinding(final DateWheelDialog target, View source) {
        this.target = target;

        target._wv_year = Utils.findRequiredViewAsType(source, R.ViewId.wv_year, "field '_wv_year'", WheelView.class);
        target._wv_month = Utils.findRequiredViewAsType(source, R.ViewId.wv_month, "field '_wv_month'", WheelView.class);
        target._wv_day = Utils.findRequiredViewAsType(source, R.ViewId.wv_day, "field '_wv_day'", WheelView.class);
        View view;
        // The buttons have no matching fields in the dialog; they are looked up only to attach
        // click handling.
        view = Utils.findRequiredView(source, R.ViewId.btn_close, "method 'onViewClicked'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.btn_complete, "method 'onViewClicked'");
        viewBtnComplete = view;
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
        DateWheelDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._wv_year = null;
        target._wv_month = null;
        target._wv_day = null;

        // Detaching the listeners drops the anonymous listeners that reference the dialog, so the
        // button views stop holding it.
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
    }
}
