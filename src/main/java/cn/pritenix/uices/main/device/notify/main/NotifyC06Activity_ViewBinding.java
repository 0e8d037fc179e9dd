/*
 * Binds NotifyC06Activity's views to its fields and click handlers with ButterKnife, and later
 * undoes that binding. The constructor looks up each view in source by id, fills five activity
 * fields and attaches a debouncing click listener to seven views, each forwarding to the matching
 * activity method. unbind clears those fields and listeners and may run only once per binding.
 */
package cn.pritenix.uices.main.device.notify.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class NotifyC06Activity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind call is detected.
     */
    private NotifyC06Activity target;

    /**
     * Each click-bound view is kept so that unbind can detach its listener.
     */
    private View viewNavBack;

    private View viewDisconnect;

    private View viewIncoming;

    private View viewEmail;

    private View viewNotifyApp;

    private View viewNotifySit;

    private View viewNotifyAlarm;

    @UiThread
    public NotifyC06Activity_ViewBinding(final NotifyC06Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field or method in that error.
        target.mTgIncoming = Utils.findRequiredViewAsType(source, R.id.btn_tg_incoming, "field 'mTgIncoming'", ToggleButton.class);
        target.mTgMessage = Utils.findRequiredViewAsType(source, R.id.btn_tg_message, "field 'mTgMessage'", ToggleButton.class);
        target.mTgDisconnect = Utils.findRequiredViewAsType(source, R.id.btn_tg_disconnect, "field 'mTgDisconnect'", ToggleButton.class);
        target.mLLViewIncoming = Utils.findRequiredView(source, R.id.ll_btn_incoming, "field 'mLLViewIncoming'");
        target.mLLViewEmail = Utils.findRequiredView(source, R.id.ll_btn_email, "field 'mLLViewEmail'");
        // This id is resolved from the cn.pritenix.life R class, not cn.pritenix.app like the
        // rest.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        viewNavBack = view;
        // Each listener captures target, so the activity stays reachable from these views until
        // unbind removes the listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_disconnect, "method 'onWrapperDisconnect'");
        viewDisconnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWrapperDisconnect(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_incoming, "method 'onWrapperIncoming'");
        viewIncoming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWrapperIncoming(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onWrapperEmail'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWrapperEmail(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notify_app, "method 'onNotifyAppAlarm'");
        viewNotifyApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotifyAppAlarm(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notify_sit, "method 'onSedentaryReminder'");
        viewNotifySit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSedentaryReminder(v);
            }
        });
        // clickAlarm takes no View, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.ll_notify_alarm, "method 'clickAlarm'");
        viewNotifyAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAlarm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of the method use it,
        // while a repeat call sees null and throws.
        NotifyC06Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTgIncoming = null;
        target.mTgMessage = null;
        target.mTgDisconnect = null;
        target.mLLViewIncoming = null;
        target.mLLViewEmail = null;

        // Removing the listeners drops the views' references to the activity through the captured
        // target.
        viewNavBack.setOnClickListener(null);
        viewNavBack = null;
        viewDisconnect.setOnClickListener(null);
        viewDisconnect = null;
        viewIncoming.setOnClickListener(null);
        viewIncoming = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewNotifyApp.setOnClickListener(null);
        viewNotifyApp = null;
        viewNotifySit.setOnClickListener(null);
        viewNotifySit = null;
        viewNotifyAlarm.setOnClickListener(null);
        viewNotifyAlarm = null;
    }
}
