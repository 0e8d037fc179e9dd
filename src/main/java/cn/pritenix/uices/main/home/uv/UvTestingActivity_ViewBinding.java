/*
 * Links the layout views to UvTestingActivity and routes clicks on the back button to its
 * onViewClicked. The constructor finds each required view and sets the matching field on the
 * activity. unbind clears those fields and removes the click listener, and it can run only once.
 */
package cn.pritenix.uices.main.home.uv;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.github.ybq.android.spinkit.SpinKitView;

public class UvTestingActivity_ViewBinding implements Unbinder {
    private UvTestingActivity target;

    private View view15;

    @UiThread
    public UvTestingActivity_ViewBinding(final UvTestingActivity target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_uv_test, "field 'textView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_uv_test, "field 'progressBar'", ProgressBar.class);
        target.skvUv = Utils.findRequiredViewAsType(source, R.id.skv_uv, "field 'skvUv'", SpinKitView.class);
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        // The back button is kept in a field so unbind can remove its click listener later.
        view15 = view;
        // The debouncing listener passes the click to the activity only after the library's
        // debounce check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UvTestingActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.progressBar = null;
        target.skvUv = null;

        view15.setOnClickListener(null);
        view15 = null;
    }
}
