/*
 * Binds the list, loading layout and title of FitnessDataActivity, and releases them on unbind.
 * The title id comes from a different R class than the other two.
 */
package cn.pritenix.uices.main.test;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;

public class FitnessDataActivity_ViewBinding implements Unbinder {
    private FitnessDataActivity target;

    @UiThread
    public FitnessDataActivity_ViewBinding(FitnessDataActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FitnessDataActivity_ViewBinding(FitnessDataActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.rv_sport_data, "field 'recyclerView'", RecyclerView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.ViewId.ll_loading, "field 'llLoading'", LoadingLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessDataActivity target = this.target;
        // A repeat unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llLoading = null;
        target.tvTitle = null;
    }
}
