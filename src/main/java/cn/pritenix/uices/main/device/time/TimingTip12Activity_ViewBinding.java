/*
 * Binds the four buttons of TimingTip12Activity's layout (left, right, yes and no), so that each
 * click goes to the activity's single onViewClicked, which then switches on the view id. The
 * constructor needs every one of these views to be present in source. unbind removes the listeners
 * and may be called only once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class TimingTip12Activity_ViewBinding implements Unbinder {
    private TimingTip12Activity target;

    /**
     * Button references are held only so that unbind can detach their listeners later.
     */
    private View leftButton;

    private View rightButton;

    private View yesButton;

    private View noButton;

    @UiThread
    public TimingTip12Activity_ViewBinding(final TimingTip12Activity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the view cannot be found in
        // source.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        leftButton = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick,
        // which passes the clicked view on.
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
        // The yes and no ids come from a different R class than the left and right ids; all four
        // must still exist in the same inflated layout.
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
        TimingTip12Activity target = this.target;
        // target is cleared first, so a repeated unbind throws here instead of dereferencing views
        // that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops these views from calling back into an activity that is no
        // longer bound.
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
