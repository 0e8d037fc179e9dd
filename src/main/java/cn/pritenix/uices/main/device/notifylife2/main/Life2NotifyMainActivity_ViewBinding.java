/*
 * Connects the views of Life2NotifyMainActivity. The constructor looks up each required view in
 * source, assigns the annotated fields and attaches debounced click listeners that call the
 * activity's click methods. unbind reverses this exactly once, clearing the activity fields and
 * the listeners; a second call throws IllegalStateException.
 */
package cn.pritenix.uices.main.device.notifylife2.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class Life2NotifyMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private Life2NotifyMainActivity target;

    /**
     * These views have click listeners and are kept only so that unbind can remove them.
     */
    private View viewIncoming;
    private View viewEmail;
    private View viewNotifyAuthority;
    private View viewNext;
    private View viewLeft;
    private View viewNotifyApp;
    private View viewNotifyAlarm;
    private View viewDisturb;
    private View viewDisturbEnd;
    private View viewDisturbStart;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent from source or has
     * the wrong type. The quoted text names the field or method in that message.
     */
    @UiThread
    public Life2NotifyMainActivity_ViewBinding(Life2NotifyMainActivity target, View source) {
        this.target = target;

        // Views without click handlers are looked up and typed in one step.
        target.mBtnIncoming = Utils.findRequiredViewAsType(source, R.id.btn_tg_incoming, "field 'mBtnIncoming'", ToggleButton.class);
        target.mBtnMessage = Utils.findRequiredViewAsType(source, R.id.btn_tg_message, "field 'mBtnMessage'", ToggleButton.class);
        target.mBtnDisturb = Utils.findRequiredViewAsType(source, R.id.btn_tg_disturb, "field 'mBtnDisturb'", ToggleButton.class);
        target.mDisturbDateLayout = Utils.findRequiredViewAsType(source, R.id.ll_disturb_date, "field 'mDisturbDateLayout'", LinearLayout.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.txv_dont_disturb_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.txv_dont_disturb_end_time, "field 'mTvEndTime'", TextView.class);

        View view;
        // One lookup followed by castView serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.ll_email, "field 'mEmailLayout' and method 'onEmail'");
        target.mEmailLayout = Utils.castView(view, R.id.ll_email, "field 'mEmailLayout'", FrameLayout.class);
        viewEmail = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until a runnable
        // posted to the view re-enables them, so a quick double tap calls onEmail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmail();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_incoming, "field 'mIncomingLayout' and method 'onIncoming'");
        target.mIncomingLayout = Utils.castView(view, R.id.ll_incoming, "field 'mIncomingLayout'", FrameLayout.class);
        viewIncoming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIncoming();
            }
        });


        // btn_next and ibtn_left use cn.pritenix.life.R, matching the activity's onBack switch.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'btnNext' and method 'onBack'");
        // The field lookup uses the same cn.pritenix.life.R id as the lookup just above it.
        target.btnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'btnNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onBack can switch on its id.
                target.onBack(p0);
            }
        });


        // This view has no field; it is bound to both onBack and goBack.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBack' and method 'goBack'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each tap runs onBack first and then goBack.
                target.onBack(p0);
                target.goBack();
            }
        });



        // The remaining rows only forward clicks; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.ll_notify_alarm, "method 'onNotifyAlarm'");
        viewNotifyAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyAlarm();
            }
        });


        view = Utils.findRequiredView(source, R.id.llNotifyApp, "method 'onNotifyApp'");
        viewNotifyApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyApp();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_notify_authority, "method 'onNotifyAuthotity'");
        viewNotifyAuthority = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotifyAuthotity();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_disturb, "method 'onDisturb'");
        viewDisturb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDisturb();
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_disturb_start, "method 'onStartTime'");
        viewDisturbStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTime();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_disturb_end, "method 'onEndTime'");
        viewDisturbEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTime();
            }
        });
    }

    /**
     * Detaches the activity from its views; calling it a second time throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        Life2NotifyMainActivity target = this.target;
        // Clearing target first makes any later call fail fast on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned on the activity is set back to null.
        target.mBtnIncoming = null;
        target.mBtnMessage = null;
        target.mBtnDisturb = null;
        target.mDisturbDateLayout = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mEmailLayout = null;
        target.mIncomingLayout = null;
        target.btnNext = null;


        // Each anonymous listener captured the constructor's target, so removing them drops those
        // references to the activity even though this.target is already null.
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewIncoming.setOnClickListener(null);
        viewIncoming = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewNotifyAlarm.setOnClickListener(null);
        viewNotifyAlarm = null;
        viewNotifyApp.setOnClickListener(null);
        viewNotifyApp = null;
        viewNotifyAuthority.setOnClickListener(null);
        viewNotifyAuthority = null;
        viewDisturb.setOnClickListener(null);
        viewDisturb = null;
        viewDisturbStart.setOnClickListener(null);
        viewDisturbStart = null;
        viewDisturbEnd.setOnClickListener(null);
        viewDisturbEnd = null;
    }
}
