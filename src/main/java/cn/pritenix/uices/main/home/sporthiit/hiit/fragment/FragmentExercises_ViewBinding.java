/*
 * Connects FragmentExercises to its layout. The constructor fills the three RecyclerView fields
 * and routes taps on vg_custom to onViewClicked. unbind undoes both, and it may be called only
 * once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class FragmentExercises_ViewBinding implements Unbinder {
    private FragmentExercises target;

    private View customView;

    @UiThread
    public FragmentExercises_ViewBinding(final FragmentExercises target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another view type. The quoted description
        // is used in the error message.
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycler_view3, "field 'recyclerView3'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.vg_custom, "method 'onViewClicked'");
        // The vg_custom view is kept so that unbind can remove its listener later.
        customView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has reset
        // it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentExercises target = this.target;
        // target is cleared before the fields are nulled, so any later call fails here instead of
        // touching a detached fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.recyclerView3 = null;

        customView.setOnClickListener(null);
        customView = null;
    }
}
