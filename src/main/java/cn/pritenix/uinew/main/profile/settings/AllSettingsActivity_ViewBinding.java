/*
 * Connects AllSettingsActivity to its inflated layout in the Butter Knife style. The constructor
 * looks up ten clickable views and the version text, writes the five that the activity declares as
 * fields into it, and gives each clickable view a debouncing listener that forwards to
 * onViewClicked. It also keeps its own reference to every clickable view, so that unbind can clear
 * the activity's fields, remove all ten listeners and drop those references. A second unbind call
 * fails.
 */
package cn.pritenix.uinew.main.profile.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class AllSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and checks it to refuse a
     * second call.
     */
    private AllSettingsActivity target;

    /**
     * One reference per clickable view, including those the activity has no field for, because
     * unbind needs them to remove the listeners.
     */
    private View ignoringBatteryOptimizationsView;
    private View feedbackView;
    private View updateAppView;
    private View followIGView;
    private View backView;
    private View accountSettingsView;
    private View aboutView;
    private View personalDataView;
    private View followLinkedInView;
    private View delAccountView;

    @UiThread
    public AllSettingsActivity_ViewBinding(final AllSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field and method when the layout lacks this id; the same
        // holds for every lookup below.
        view = Utils.findRequiredView(source, R.ViewId.ll_ignoring_battery_optimizations, "field 'vgIgnoringBatteryOptimizations' and method 'onViewClicked'");
        target.vgIgnoringBatteryOptimizations = view;
        ignoringBatteryOptimizationsView = view;
        // Each listener debounces rapid repeat clicks and passes the clicked view on, so
        // onViewClicked tells the entries apart only by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The version text is looked up as a TextView and gets no listener, so no reference to it
        // is kept here, and unbind only nulls the activity's copy.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.ViewId.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.ViewId.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = view;
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_update_app, "field 'vgUpdateApp' and method 'onViewClicked'");
        target.vgUpdateApp = view;
        updateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_follow_IG, "field 'vgFollowIG' and method 'onViewClicked'");
        target.vgFollowIG = view;
        followIGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button id comes from a different R class than the other ids, so the layout must
        // carry that id for this lookup to succeed.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_account_settings, "method 'onViewClicked'");
        accountSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_personal_data, "method 'onViewClicked'");
        personalDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_follow_LinkedIn, "method 'onViewClicked'");
        followLinkedInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_del_account, "method 'onViewClicked'");
        delAccountView = view;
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
        AllSettingsActivity target = this.target;
        // A second call fails here instead of reaching the view fields below, which were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgIgnoringBatteryOptimizations = null;
        target.tvVersion = null;
        target.llFeedback = null;
        target.vgUpdateApp = null;
        target.vgFollowIG = null;

        // Removing the listeners breaks the link from each view to the activity captured by its
        // listener; the view references are then dropped as well.
        ignoringBatteryOptimizationsView.setOnClickListener(null);
        ignoringBatteryOptimizationsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        updateAppView.setOnClickListener(null);
        updateAppView = null;
        followIGView.setOnClickListener(null);
        followIGView = null;
        backView.setOnClickListener(null);
        backView = null;
        accountSettingsView.setOnClickListener(null);
        accountSettingsView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        personalDataView.setOnClickListener(null);
        personalDataView = null;
        followLinkedInView.setOnClickListener(null);
        followLinkedInView = null;
        delAccountView.setOnClickListener(null);
        delAccountView = null;
    }
}
