/*
 * Connects the About screen's four clickable views to AboutActivity.onViewClicked and later
 * disconnects them. The constructor looks up each view in the given source view, keeps a reference
 * to it and sets a debouncing listener that forwards the clicked view. unbind clears those
 * listeners and references and can run only once. The back button id comes from
 * cn.pritenix.life.R, and the three row ids come from cn.pritenix.app.R.
 */
package cn.pritenix.uices.main.profile.setting.about;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. unbind treats null here as a sign of a second
     * call.
     */
    private AboutActivity activity;
    private View ibtnLeft;
    private View privacyPolicyView;
    private View termsConditionsView;
    private View questionView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity activity, View source) {
        this.activity = activity;
        View view;
        // findRequiredView throws if the id is absent from the layout, so all four views must
        // exist. The text names the method in that error message.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onViewClicked'");
        ibtnLeft = view;
        // Each of the four listeners passes the clicked view on, and onViewClicked tells them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.ll_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.ll_terms_conditions, "method 'onViewClicked'");
        termsConditionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.ll_question, "method 'onViewClicked'");
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        this.ibtnLeft.setOnClickListener(null);
        this.ibtnLeft = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
        this.termsConditionsView.setOnClickListener(null);
        this.termsConditionsView = null;
        this.questionView.setOnClickListener(null);
        this.questionView = null;
    }
}
