/*
 * Connects the banner's btn_cross view to onViewClicked through a debouncing click listener when
 * the binding is built. unbind detaches that listener and then hands off to the base binding.
 * unbind may run only once: it clears target, so a second call throws IllegalStateException.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class BimBannerBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
    private BimBannerBoxView target;
    private View closeButton;

    @UiThread
    public BimBannerBoxView_ViewBinding(BimBannerBoxView target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails if the layout has no btn_cross; the description string names the
        // bound method for that error.
        closeButton = Utils.findRequiredView(source, R.id.btn_cross, "method 'onViewClicked'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

        super.unbind();
    }
}
