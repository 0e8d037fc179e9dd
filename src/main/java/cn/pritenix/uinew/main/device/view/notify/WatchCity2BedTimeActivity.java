/*
 * Reuses the WatchAlarmActivity list screen for bed-time reminders. It swaps in a
 * ReminderPresenter, retitles the empty state and add button, and fills the adapter from
 * ReminderStore for the current account. Both add buttons open WatchCity2BedTimeEditActivity with
 * a new item. After every activity result, and again in onDestroy, the adapter's list is saved and
 * the bed-time reminders are rescheduled. onCreate also asks for exact-alarm permission when it is
 * missing.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.alarm.AlarmListPresenter;
import app.prefs2.AccountPrefs;
import app.prefs2.ReminderStore;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;
import cn.pritenix.uices.main.profile.remind.ReminderAlarmScheduler;
import cn.pritenix.uinew.main.device.view.alarm.WatchAlarmActivity;

import com.sydalio.android.SydalioHelper;

import presenter2.ReminderPresenter;

import java.util.Date;
import java.util.List;

public class WatchCity2BedTimeActivity extends WatchAlarmActivity {

    @BindView(R.id.empty_description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.empty_tip_tv)
    TextView mEmptyTipTv;
    @BindView(R.id.city2_add_tv)
    CustomFontTextView mAddTv;

    @Override
    protected AlarmListPresenter createPresenter() {
        return new ReminderPresenter();
    }

    @Override
    protected boolean allowBackHandling() {
        return false;
    }
    @Override
    protected void onAlarmsChanged() {
        super.onAlarmsChanged();
    }

    @Override
    protected void onAddAlarm() {
        super.onAddAlarm();
    }

    @OnClick({R.id.city2_add_tv, cn.pritenix.life.R.id.ibtn_left, R.id.city2_alarm_add_tv})
    @Override
    protected void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;

            case R.id.city2_add_tv:
            case R.id.city2_alarm_add_tv:
                // The first argument is the list size plus one, so with two saved items the new
                // one gets 3.
                openEditor(WatchCity2BedTimeEditActivity.class,
                        new C06AlarmItem(alarmAdapter.getItems().size() + 1, false, new Date(), 0));
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    private void setupTexts() {
        mAddTv.setText(SydalioHelper.getString(this, R.string.bed_time_set_up));
        mEmptyTipTv.setText(SydalioHelper.getString(this, R.string.bed_time_empty_tip));
        mDescriptionTv.setText(SydalioHelper.getString(this, R.string.bed_time_empty_description));
        mCustomTitleView.setTitle(SydalioHelper.getString(this, R.string.notify_bed_time));
    }

    private void syncAlarms() {
        // The scheduler receives only the account id, not the list. That is why the list is saved
        // to ReminderStore first.
        ReminderStore.saveBedTimeAlarms(alarmAdapter.getItems(), AccountPrefs.getAccountId());
        ReminderAlarmScheduler.scheduleBedTimeReminders(NoerdenApp.getInstance(), AccountPrefs.getAccountId());
    }

    private void requestExactAlarmPermission() {
        // The dialog appears only when the permission is missing. Confirming hands off to
        // ReminderAlarmScheduler's request; dismissing does nothing here.
        if (!ReminderAlarmScheduler.hasExactAlarmPermission(this)) {
            showAlertMsgDialog(R.string.schedule_exact_alarm_permission, new Alert.AlertCallback() {
                @Override
                public void onConfirm() {
                    ReminderAlarmScheduler.requestExactAlarmPermission(WatchCity2BedTimeActivity.this);
                }
            });
        }
    }

    private void initData() {
        // Loaded once per onCreate, after setupTexts, and keyed by the current account id.
        List<C06AlarmItem> list = ReminderStore.loadBedTimeAlarms(AccountPrefs.getAccountId());
        alarmAdapter.addItems(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code, so even a cancelled edit
        // saves and reschedules.
        syncAlarms();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTexts();
        initData();
        requestExactAlarmPermission();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves and reschedules again when the screen goes away, so changes persist even if no
        // activity result arrived. This uses alarmAdapter after super.onDestroy has run.
        syncAlarms();
    }
}
