/*
 * Fills FeedbackActivity's two text fields from the given source view and sets debouncing click
 * listeners on its back and submit buttons, both forwarding to onViewClicked. unbind nulls those
 * fields, removes the listeners and throws if called a second time.
 */
package cn.pritenix.uices.main.profile.setting.feedback;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity activity;
    private View backButton;
    private View submitButton;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
        // mismatched layout fails at bind time.
        activity.etFeedbackContact = Utils.findRequiredViewAsType(source, R.id.et_feedback_contact, "field 'etFeedbackContact'", EditText.class);
        activity.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        View view;
        // The back id comes from cn.pritenix.life.R, while the fields and the submit button use
        // cn.pritenix.app.R.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitButton = view;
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
        // The activity is read into a local before the field is cleared, so its text fields can
        // still be nulled afterwards.
        FeedbackActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.etFeedbackContact = null;
        target.etFeedbackContent = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.submitButton.setOnClickListener(null);
        this.submitButton = null;
    }
}
