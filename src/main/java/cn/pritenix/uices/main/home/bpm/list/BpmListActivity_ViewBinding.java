/*
 * Connects BpmListActivity to its layout: it finds the pager and the tab strip by id and assigns
 * them to the activity's fields. It also links the back and export buttons to onNavBack and
 * onExportCSV through debouncing click listeners. unbind reverses all of this and throws if it is
 * called a second time.
 */
package cn.pritenix.uices.main.home.bpm.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.google.android.material.tabs.TabLayout;

public class BpmListActivity_ViewBinding implements Unbinder {
    private BpmListActivity target;

    private View navBackView;
    private View exportView;

    @UiThread
    public BpmListActivity_ViewBinding(final BpmListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the view is missing or has another type; the description
        // strings only name the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.tab_pager_indicator, "field 'mPageIndicator'", TabLayout.class);
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        navBackView = view;
        // Debouncing listeners ignore a second click that arrives before the first is handled, so
        // one tap cannot start two navigations or exports.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onExportCSV'");
        exportView = view;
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
        BpmListActivity target = this.target;
        // Clearing target first marks the binding as released, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPageIndicator = null;

        navBackView.setOnClickListener(null);
        navBackView = null;
        exportView.setOnClickListener(null);
        exportView = null;
    }
}
