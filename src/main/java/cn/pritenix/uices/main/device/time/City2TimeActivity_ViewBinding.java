/*
 * Binds City2TimeActivity's two header buttons for ButterKnife. The constructor finds ibtn_left
 * and btn_right and gives each a debouncing listener that forwards to onViewClicked. unbind
 * removes both listeners exactly once.
 */
package cn.pritenix.uices.main.device.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class City2TimeActivity_ViewBinding implements Unbinder {
    private City2TimeActivity target;

    private View viewIbtnLeft;

    private View viewBtnRight;

    @UiThread
    public City2TimeActivity_ViewBinding(final City2TimeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming onViewClicked in the message, so the
        // activity's layout must contain both buttons.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight = view;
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
        City2TimeActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws rather than repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching each listener drops its captured reference to the activity, so the buttons no
        // longer keep it reachable.
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
