/*
 * Connects UvTestEndActivity to its layout. The UV value and time text views go into _tv_uv and
 * _tv_time, and three buttons (left title, right title and test complete) each get a debouncing
 * listener that forwards to onViewClicked, which tells them apart by view id. unbind releases both
 * text views and all three listeners, and a second call throws IllegalStateException.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class UvTestEndActivity_ViewBinding implements Unbinder {
    private UvTestEndActivity target;

    private View viewIbtnLeft;
    private View viewIbtnRight;
    private View viewBtnUvTestComplete;

    @UiThread
    public UvTestEndActivity_ViewBinding(final UvTestEndActivity target, View source) {
        this.target = target;

        // One local variable is reused for each button; each button is also kept in its own field
        // so unbind can detach its listener.
        View view;
        target._tv_uv = Utils.findRequiredViewAsType(source, R.ViewId.tv_uv, "field '_tv_uv'", TextView.class);
        target._tv_time = Utils.findRequiredViewAsType(source, R.ViewId.tv_time, "field '_tv_time'", TextView.class);
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
        viewIbtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.btn_uv_test_complete, "method 'onViewClicked'");
        viewBtnUvTestComplete = view;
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
        UvTestEndActivity target = this.target;
        // target doubles as the bound marker: it is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target._tv_uv = null;
        target._tv_time = null;

        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewIbtnRight.setOnClickListener(null);
        viewIbtnRight = null;
        viewBtnUvTestComplete.setOnClickListener(null);
        viewBtnUvTestComplete = null;
    }
}
