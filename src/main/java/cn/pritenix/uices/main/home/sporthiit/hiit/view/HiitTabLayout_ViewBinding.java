/*
 * Connects HiitTabLayout to its inflated layout. The constructor fills the two labels and two
 * indicators, and routes taps on both tab containers to onViewClicked with the tapped view. unbind
 * clears the fields and listeners and may run once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class HiitTabLayout_ViewBinding implements Unbinder {
    private HiitTabLayout target;

    private View tab1View;
    private View tab2View;

    @UiThread
    public HiitTabLayout_ViewBinding(final HiitTabLayout target, View source) {
        this.target = target;

        View view;
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
        // The indicators are looked up as plain Views. The labels must be TextViews, or the lookup
        // throws.
        target.vIndicator1 = Utils.findRequiredView(source, R.id.v_indicator_1, "field 'vIndicator1'");
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
        target.vIndicator2 = Utils.findRequiredView(source, R.id.v_indicator_2, "field 'vIndicator2'");
        view = Utils.findRequiredView(source, R.id.vg_tab_1, "method 'onViewClicked'");
        // The container view is kept so that unbind can remove its listener.
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped container is passed on, so onViewClicked can tell the tabs apart by
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_tab_2, "method 'onViewClicked'");
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HiitTabLayout target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTab1 = null;
        target.vIndicator1 = null;
        target.tvTab2 = null;
        target.vIndicator2 = null;

        // Removes both tab listeners, so taps after unbind no longer reach the tab layout.
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
    }
}
