/*
 * Binds C06AlarmActivity's list view and back button to the layout, and unbind detaches them
 * again.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class C06AlarmActivity_ViewBinding implements Unbinder {
    private C06AlarmActivity target;
    private View viewNavBack;

    /**
     * Both lookups throw if the view is missing, and the RecyclerView lookup also throws on
     * another class. The back click goes through a debouncing listener that captures target.
     */
    @UiThread
    public C06AlarmActivity_ViewBinding(final C06AlarmActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
        View btn_left;
        // The back button id comes from the cn.pritenix.life R class. It must still exist in
        // this layout, or construction throws.
        btn_left = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        this.viewNavBack = btn_left;
        btn_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        C06AlarmActivity target = this.target;
        // Only the first call clears anything; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            // Removing the listener drops its captured reference to the activity.
            this.viewNavBack.setOnClickListener(null);
            this.viewNavBack = null;
        }
    }
}
