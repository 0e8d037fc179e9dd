/*
 * A ButterKnife-style binder that routes debounced taps on the back button to
 * City2TimeActivity_bak.onViewClicked. unbind detaches the listener and drops its references, and
 * it may run only once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class City2TimeActivity_bak_ViewBinding implements Unbinder {

    private City2TimeActivity_bak target;

    private View ibtnLeftView;

    @UiThread
    public City2TimeActivity_bak_ViewBinding(final City2TimeActivity_bak target, View source) {
        this.target = target;
        // Throws if the layout has no such view; the text names the bound method for that error
        // message.
        ibtnLeftView = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        ibtnLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind fails here instead of touching listeners that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ibtnLeftView.setOnClickListener(null);
        ibtnLeftView = null;
    }
}
