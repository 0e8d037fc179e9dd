/*
 * Binds ScaleHistoryActivity's list field and its two title-bar buttons to the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view, which fails if the view
 * is absent. It then attaches debouncing click listeners that forward to onNavBack and
 * onExportCSV. unbind clears the field and listeners and may be called only once.
 */
package cn.pritenix.uices.main.home.scale.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.ExListViewScrollDone;

public class ScaleHistoryActivity_ViewBinding implements Unbinder {
    private ScaleHistoryActivity target;
    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewNavBack;
    private View viewExportCsv;

    @UiThread
    public ScaleHistoryActivity_ViewBinding(final ScaleHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ExListViewScrollDone.class);
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        viewNavBack = view;
        // A debouncing listener drops rapid repeat taps before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onExportCSV'");
        viewExportCsv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExportCSV(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        viewNavBack.setOnClickListener(null);
        viewNavBack = null;
        viewExportCsv.setOnClickListener(null);
        viewExportCsv = null;
    }
}
