/*
 * Fills FragmentProgrammes.recyclerView from the inflated layout. unbind clears it again and may
 * run once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class FragmentProgrammes_ViewBinding implements Unbinder {
    private FragmentProgrammes target;

    @UiThread
    public FragmentProgrammes_ViewBinding(FragmentProgrammes target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentProgrammes target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
