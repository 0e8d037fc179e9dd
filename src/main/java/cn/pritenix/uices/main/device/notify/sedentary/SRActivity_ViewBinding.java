/*
 * Binds SRActivity's view fields and click handlers to views found under a given root, and undoes
 * that in unbind. The constructor looks up each required id, casting where the field has a
 * specific type, and attaches a DebouncingOnClickListener that forwards to the matching activity
 * method. Each clickable view is also kept in a field here so unbind can detach its listener
 * later. unbind may run only once: it clears target first, nulls every bound field on the
 * activity, then removes each stored view's listener and drops the view.
 */
package cn.pritenix.uices.main.device.notify.sedentary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class SRActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private SRActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can clear them.
     */
    private View viewBtnSave;
    private View viewDisturbEndTime;
    private View viewDisturbStartTime;
    private View viewEndTime;
    private View viewReminderInterval;
    private View viewStartTime;
    private View viewNavUp;

    @UiThread
    public SRActivity_ViewBinding(final SRActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or of the wrong type, naming the
        // quoted field in the message.
        target.mViewWrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'mViewWrapper'", ViewGroup.class);
        // The save button is both a bound field and a click source, so it is looked up once and
        // then cast to Button.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave' and method 'onBtnSave'");
        target.mBtnSave = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        // The debouncing listener ignores a click that comes before the previous click's frame has
        // passed, so a double tap on save reaches onBtnSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSave(v);
            }
        });
        // The toggle row is bound as a plain View; its click behaviour is set by the activity
        // itself, not here.
        target.mViewTgWrapper = Utils.findRequiredView(source, R.id.ll_tg, "field 'mViewTgWrapper'");
        target.mTgBtnSitReminderOpen = Utils.findRequiredViewAsType(source, R.id.btn_setting_sedentary_reminder, "field 'mTgBtnSitReminderOpen'", ToggleButton.class);
        target.mTxvIntervalTime = Utils.findRequiredViewAsType(source, R.id.txv_interval_tip, "field 'mTxvIntervalTime'", TextView.class);
        target.mTxvStartTime = Utils.findRequiredViewAsType(source, R.id.txv_start_time_tip, "field 'mTxvStartTime'", TextView.class);
        target.mTxvEndTime = Utils.findRequiredViewAsType(source, R.id.txv_end_time_tip, "field 'mTxvEndTime'", TextView.class);
        target.mTxvDontDisturbStartTime = Utils.findRequiredViewAsType(source, R.id.txv_dont_disturb_start_time, "field 'mTxvDontDisturbStartTime'", TextView.class);
        target.mTxvDontDisturbEndTime = Utils.findRequiredViewAsType(source, R.id.txv_dont_disturb_end_time, "field 'mTxvDontDisturbEndTime'", TextView.class);
        target.mLlSubItems = Utils.findRequiredViewAsType(source, R.id.ll_sub_items, "field 'mLlSubItems'", ViewGroup.class);
        // Rows used only as click sources have no field on the activity; only the local view field
        // keeps them.
        view = Utils.findRequiredView(source, R.id.ll_setting_reminder_interval, "method 'onSettingReminderInterval'");
        viewReminderInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingReminderInterval(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_reminder_start_time, "method 'onSettingStartTime'");
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingStartTime(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_reminder_end_time, "method 'onSettingEndTime'");
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingEndTime(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_reminder_dont_disturb_start_time, "method 'onSettingDontDisturbStartTime'");
        viewDisturbStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingDontDisturbStartTime(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_reminder_dont_disturb_end_time, "method 'onSettingDontDisturbEndTime'");
        viewDisturbEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingDontDisturbEndTime(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavUp'");
        viewNavUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavUp(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SRActivity target = this.target;
        // Rejects a second unbind instead of failing on the already-nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if a later step throws, the binding counts as
        // released.
        this.target = null;

        target.mViewWrapper = null;
        target.mBtnSave = null;
        target.mViewTgWrapper = null;
        target.mTgBtnSitReminderOpen = null;
        target.mTxvIntervalTime = null;
        target.mTxvStartTime = null;
        target.mTxvEndTime = null;
        target.mTxvDontDisturbStartTime = null;
        target.mTxvDontDisturbEndTime = null;
        target.mLlSubItems = null;

        // Listeners are removed from the views so they no longer hold the activity through these
        // handlers.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewReminderInterval.setOnClickListener(null);
        viewReminderInterval = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewDisturbStartTime.setOnClickListener(null);
        viewDisturbStartTime = null;
        viewDisturbEndTime.setOnClickListener(null);
        viewDisturbEndTime = null;
        viewNavUp.setOnClickListener(null);
        viewNavUp = null;
    }
}
