/*
 * Binds TargetActivity's views for ButterKnife. The constructor looks up four TextViews and
 * assigns them to the activity's fields. It finds five clickable views and gives each a debouncing
 * listener that forwards to onViewClicked. Those five views are kept in view2 to view6 so unbind
 * can detach their listeners. unbind then clears everything, and any later call to it throws.
 */
package cn.pritenix.uices.main.profile.target;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TargetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private TargetActivity target;

    @UiThread
    public TargetActivity_ViewBinding(TargetActivity target, View source) {
        this.target = target;

        // A required lookup fails at once if the id is absent from the layout or the view is not a
        // TextView.
        target.tv_hydration_target = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_hydration_target, "field 'tv_hydration_target'", TextView.class);
        target.tv_weight_target = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_weight_target, "field 'tv_weight_target'", TextView.class);
        target.tv_steps_target = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_steps_target, "field 'tv_steps_target'", TextView.class);
        target.tv_sleep_target = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_sleep_target, "field 'tv_sleep_target'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        view2 = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not open
        // two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners share one target method, which dispatches on the view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_steps, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_sleep, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_weight, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_hydration, "method 'onViewClicked'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * These hold the clicked views only so unbind can remove their listeners.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    @Override
    @CallSuper
    public void unbind() {
        TargetActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_hydration_target = null;
        target.tv_weight_target = null;
        target.tv_steps_target = null;
        target.tv_sleep_target = null;
        // The listeners hold a reference to the activity, so they are removed before the views are
        // dropped.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
