/*
 * Connects a TimingQueryActivity to its inflated layout. The constructor looks up the time circle
 * view and stores it in the activity's field, and it sends clicks on the left and complete buttons
 * to the activity's onViewClicked. unbind undoes all of this. The layout passed in must contain
 * all three views, and unbind may run only once afterwards.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.TimeCircleView;

public class TimingQueryActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value afterwards marks the binding as already
     * cleared.
     */
    private TimingQueryActivity target;

    /**
     * Both buttons are kept only so that unbind can remove their click listeners.
     */
    private View leftButton;

    private View completeButton;

    @UiThread
    public TimingQueryActivity_ViewBinding(final TimingQueryActivity target, View source) {
        this.target = target;

        View view;
        target.timeCircleView = Utils.findRequiredViewAsType(source, R.id.tcv_time, "field 'timeCircleView'", TimeCircleView.class);
        // The description string is used in the error raised when the view is missing from source.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        completeButton = view;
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
        TimingQueryActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here before it touches
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeCircleView = null;

        leftButton.setOnClickListener(null);
        leftButton = null;
        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
