/*
 * Connects a UnitsValuesBox to its views. The constructor looks up the title, both wheels and the
 * spacer by id into the target's fields, and fails if any is absent. It sends save button clicks
 * to onViewClicked through ButterKnife's debouncing listener. unbind undoes all of this once; a
 * second call throws because target is already null.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

public class UnitsValuesBox_ViewBinding implements Unbinder {
    private UnitsValuesBox target;

    /**
     * Holds the save button so unbind can detach its listener.
     */
    private View view7f09013f;

    @UiThread
    public UnitsValuesBox_ViewBinding(UnitsValuesBox target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.wheelView1 = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv_values1, "field 'wheelView1'", WheelView.class);
        target.wheelView2 = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.wv_values2, "field 'wheelView2'", WheelView.class);
        // The spacer is kept as a plain View because only its visibility is changed.
        target.vSpace = Utils.findRequiredView(source, cn.pritenix.app.R.id.v_space, "field 'vSpace'");
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view7f09013f = view;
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
        UnitsValuesBox target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at once.
        this.target = null;

        target.tvTitle = null;
        target.wheelView1 = null;
        target.wheelView2 = null;
        target.vSpace = null;

        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
    }
}
