/*
 * Binds the views of a WatchNotifyActivity layout to the activity's fields and routes their clicks
 * back to it. The constructor looks up each id in the given source view and stores typed views on
 * the target. For each clickable view it also keeps the view here, so unbind can later detach its
 * listener. Seven click targets call onClickView with the clicked view, so onClickView must tell
 * them apart by view id. The authority item calls onNotifyAuthotity with no argument instead.
 * unbind reverses all of this once, clearing both the target's fields and the views held here.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomItemView;
import cn.pritenix.common.view.SmartItemView;
import cn.pritenix.uinew.main.device.view.alarm.AlarmScrollTimeView;

public class WatchNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null here marks the binding as already released.
     */
    private WatchNotifyActivity target;

    /**
     * Each of these holds a clickable view only so that unbind can remove its listener; none is
     * read anywhere else in this class.
     */
    private View startCustomItemView;
    private View endCustomItemView;
    private View leftButtonView;
    private View socialMediaItemView;
    private View alarmItemView;
    private View bedTimeItemView;
    private View rightButtonView;
    private View authorityItemView;

    @UiThread
    public WatchNotifyActivity_ViewBinding(final WatchNotifyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type; the
        // quoted text names the field in that error.
        target.mCallItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_call_smartItemView, "field 'mCallItemView'", SmartItemView.class);
        target.mTxtMessageItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_text_message_smartItemView, "field 'mTxtMessageItemView'", SmartItemView.class);
        target.mEmailItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_email_smartItemView, "field 'mEmailItemView'", SmartItemView.class);
        target.mCalendarItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_calendar_smartItemView, "field 'mCalendarItemView'", SmartItemView.class);
        target.mStandUpItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_stand_up_smartItemView, "field 'mStandUpItemView'", SmartItemView.class);
        target.mDisturbItemView = Utils.findRequiredViewAsType(source, R.id.city2_notify_disturb_smartItemView, "field 'mDisturbItemView'", SmartItemView.class);
        target.mBedTimeStandUpLayout = Utils.findRequiredViewAsType(source, R.id.city2_bed_time_stand_up_layout, "field 'mBedTimeStandUpLayout'", ViewGroup.class);
        target.mStandUpExpendLayout = Utils.findRequiredViewAsType(source, R.id.city2_stand_up_expend_layout, "field 'mStandUpExpendLayout'", ViewGroup.class);
        target.mDisturbExpendLayout = Utils.findRequiredViewAsType(source, R.id.city2_notify_disturb_expend_layout, "field 'mDisturbExpendLayout'", ViewGroup.class);
        target.mAlarmScrollTimeView = Utils.findRequiredViewAsType(source, R.id.city2_notify_alarmScrollTimeView, "field 'mAlarmScrollTimeView'", AlarmScrollTimeView.class);

        View view;
        // This view is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.city2_notify_disturb_start_view, "field 'mStartCustomItemView' and method 'onClickView'");
        target.mStartCustomItemView = Utils.castView(view, R.id.city2_notify_disturb_start_view, "field 'mStartCustomItemView'", CustomItemView.class);
        startCustomItemView = view;
        // DebouncingOnClickListener drops a repeat click that arrives while an earlier one is
        // still being handled, so a quick double tap triggers the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.city2_notify_disturb_end_view, "field 'mEndCustomItemView' and method 'onClickView'");
        target.mEndCustomItemView = Utils.castView(view, R.id.city2_notify_disturb_end_view, "field 'mEndCustomItemView'", CustomItemView.class);
        endCustomItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // This id and btn_right come from cn.pritenix.life.R, not the app's R. They must still
        // exist in the layout that is passed in.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClickView'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // These views are click targets only: no field on the target receives them, and they are
        // kept here just for the listener teardown.
        view = Utils.findRequiredView(source, R.id.city2_notify_social_media_smartItemView, "method 'onClickView'");
        socialMediaItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.city2_notify_alarm_smartItemView, "method 'onClickView'");
        alarmItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.city2_notify_bed_time_smartItemView, "method 'onClickView'");
        bedTimeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Unlike every other click target in this binding, this one calls onNotifyAuthotity and
        // passes no view.
        view = Utils.findRequiredView(source, R.id.city2_notify_authotity_smartItemView, "method 'onNotifyAuthotity'");
        authorityItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotifyAuthotity();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WatchNotifyActivity target = this.target;
        // A second call fails fast rather than running the teardown on views that are already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else means any later unbind hits the check above.
        this.target = null;

        // Nulling the activity's fields stops them from holding on to views after the layout is
        // released.
        target.mCallItemView = null;
        target.mTxtMessageItemView = null;
        target.mEmailItemView = null;
        target.mCalendarItemView = null;
        target.mStandUpItemView = null;
        target.mDisturbItemView = null;
        target.mBedTimeStandUpLayout = null;
        target.mStandUpExpendLayout = null;
        target.mDisturbExpendLayout = null;
        target.mAlarmScrollTimeView = null;
        target.mStartCustomItemView = null;
        target.mEndCustomItemView = null;

        // Listeners are removed before the references are dropped, so a click during teardown can
        // no longer reach the activity.
        startCustomItemView.setOnClickListener(null);
        startCustomItemView = null;
        endCustomItemView.setOnClickListener(null);
        endCustomItemView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        socialMediaItemView.setOnClickListener(null);
        socialMediaItemView = null;
        alarmItemView.setOnClickListener(null);
        alarmItemView = null;
        bedTimeItemView.setOnClickListener(null);
        bedTimeItemView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        authorityItemView.setOnClickListener(null);
        authorityItemView = null;
    }
}
