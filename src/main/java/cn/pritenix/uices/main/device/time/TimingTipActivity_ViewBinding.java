/*
 * Wires TimingTipActivity's left, right, yes and no buttons to its onViewClicked, each through a
 * debounced listener. The activity tells the buttons apart by view id. All four views are required
 * in source when the binding is built, and unbind releases them once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class TimingTipActivity_ViewBinding implements Unbinder {
    private TimingTipActivity target;

    /**
     * Kept only so unbind can clear each button's listener.
     */
    private View leftButton;

    private View rightButton;

    private View yesButton;

    private View noButton;

    @UiThread
    public TimingTipActivity_ViewBinding(final TimingTipActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: if this id is absent from source, the description string is used in the
        // resulting error.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        leftButton = view;
        // The debouncing base class filters rapid repeated clicks; doClick then hands the view
        // over unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onViewClicked'");
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two ids are taken from cn.pritenix.app.R, while the first two come from
        // cn.pritenix.life.R.
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_yes, "method 'onViewClicked'");
        yesButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_no, "method 'onViewClicked'");
        noButton = view;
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
        TimingTipActivity target = this.target;
        // A cleared target means unbind already ran; calling it again is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners stops the buttons from holding callbacks into the released
        // activity.
        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
        yesButton.setOnClickListener(null);
        yesButton = null;
        noButton.setOnClickListener(null);
        noButton = null;
    }
}
