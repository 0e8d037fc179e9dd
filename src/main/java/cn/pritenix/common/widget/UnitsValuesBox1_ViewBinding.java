/*
 * Connects a UnitsValuesBox1 to its views. The constructor looks up the title, the value text and
 * the slider by id, stores them in the target's fields, and fails if any is absent. It routes save
 * button clicks to onViewClicked through ButterKnife's debouncing listener. unbind clears those
 * fields and the click listener, and it may run only once.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

import com.google.android.material.slider.Slider;

public class UnitsValuesBox1_ViewBinding implements Unbinder {
    private UnitsValuesBox1 target;

    /**
     * Kept so unbind can remove the save button's listener.
     */
    private View view7f09013f;

    @UiThread
    public UnitsValuesBox1_ViewBinding(UnitsValuesBox1 target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_value, "field 'tv_value'", TextView.class);
        target.goalSlide = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.sld_value, "field 'goalSlide'", Slider.class);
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
        UnitsValuesBox1 target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_value = null;
        target.goalSlide = null;

        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
    }
}
