/*
 * Connects UvFormActivity2 to its inflated layout: the list view goes into mListView, and clicks
 * on the left title button reach onViewClicked through a debouncing listener. unbind clears these
 * references and the listener, and works once: a second call finds target null and throws
 * IllegalStateException.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.ExListViewScrollDone;

public class UvFormActivity2_ViewBinding implements Unbinder {
    private UvFormActivity2 target;

    private View viewIbtnLeft;

    @UiThread
    public UvFormActivity2_ViewBinding(final UvFormActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout
        // or the view has the wrong type, so a layout change fails at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.ViewId.listview, "field 'mListView'", ExListViewScrollDone.class);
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
        UvFormActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
    }
}
