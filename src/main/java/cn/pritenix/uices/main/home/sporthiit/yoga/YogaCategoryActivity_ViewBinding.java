/*
 * Binds the yoga category activity's title view and tab layout by id, and routes clicks on the
 * back button to onViewClicked through a debounced listener. The back button view is kept here
 * only so unbind can remove its listener. unbind clears the fields once and throws if it is called
 * again.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitTabLayout;

public class YogaCategoryActivity_ViewBinding implements Unbinder {
    private YogaCategoryActivity target;

    private View backButton;

    @UiThread
    public YogaCategoryActivity_ViewBinding(final YogaCategoryActivity target, View source) {
        this.target = target;

        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", HiitTabLayout.class);
        // The back button id comes from the cn.pritenix.life R class. It must match the id
        // checked in onViewClicked, or clicks do nothing.
        View view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        backButton = view;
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
        YogaCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleView = null;
        target.tabLayout = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
