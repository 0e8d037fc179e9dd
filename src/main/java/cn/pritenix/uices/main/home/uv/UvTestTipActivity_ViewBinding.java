/*
 * Connects UvTestTipActivity's two buttons, the left title button and the start-test button, to
 * onViewClicked through debouncing listeners; no fields of the activity are set. unbind removes
 * both listeners and drops the references, and a second call throws IllegalStateException because
 * target is already null.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class UvTestTipActivity_ViewBinding implements Unbinder {
    private UvTestTipActivity target;

    private View viewIbtnLeft;
    private View viewBtnStartTest;

    @UiThread
    public UvTestTipActivity_ViewBinding(final UvTestTipActivity target, View source) {
        this.target = target;

        View view;
        // The left button's id is resolved from this file's imported R class, while the start
        // button's id is named in full from the other resource class.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.ViewId.btn_start_test, "method 'onViewClicked'");
        viewBtnStartTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UvTestTipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewBtnStartTest.setOnClickListener(null);
        viewBtnStartTest = null;
    }
}
