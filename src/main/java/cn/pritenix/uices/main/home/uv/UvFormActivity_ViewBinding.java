/*
 * Connects UvFormActivity to its layout: the RecyclerView goes into _rv_form, and a debounced
 * click on the left title button calls onViewClicked.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class UvFormActivity_ViewBinding implements Unbinder {
    private UvFormActivity target;

    private View viewIbtnLeft;

    @UiThread
    public UvFormActivity_ViewBinding(final UvFormActivity target, View source) {
        // Holding target lets unbind detach it later; unbind sets it to null, so a second unbind
        // throws IllegalStateException.
        this.target = target;

        View view;
        target._rv_form = Utils.findRequiredViewAsType(source, R.ViewId.rv_form, "field '_rv_form'", RecyclerView.class);
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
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
        UvFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_form = null;

        // The listener is removed from the button before the reference is dropped, so a later
        // click cannot reach the activity.
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
    }
}
