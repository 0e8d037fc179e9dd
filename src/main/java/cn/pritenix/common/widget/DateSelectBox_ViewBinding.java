/*
 * Assigns DateSelectBox's three wheel fields from the source view. It routes clicks on btn_save to
 * onViewClicked through a DebouncingOnClickListener, which drops clicks that arrive in quick
 * succession. The save view is kept so that unbind can detach its listener after nulling the wheel
 * fields.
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

public class DateSelectBox_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Once it is null, the binding counts as released and a second unbind
     * throws IllegalStateException.
     */
    private DateSelectBox target;

    private View viewBtnSave;

    @UiThread
    public DateSelectBox_ViewBinding(final DateSelectBox target, View source) {
        this.target = target;

        target.wvYear = Utils.findRequiredViewAsType(source, R.ViewId.wv_year, "field 'wvYear'", WheelView.class);
        target.wvMonth = Utils.findRequiredViewAsType(source, R.ViewId.wv_month, "field 'wvMonth'", WheelView.class);
        target.wvDay = Utils.findRequiredViewAsType(source, R.ViewId.wv_day, "field 'wvDay'", WheelView.class);
        View view;
        // The save button id comes from cn.pritenix.life.R, while the wheel ids come from
        // cn.pritenix.app.R.ViewId. The lookup fails if the view is missing.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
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
        DateSelectBox target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvYear = null;
        target.wvMonth = null;
        target.wvDay = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
