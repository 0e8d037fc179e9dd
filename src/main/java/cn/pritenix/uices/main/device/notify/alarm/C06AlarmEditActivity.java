/*
 * Edits one alarm's time and repeat days and returns the result to the caller. It reads a
 * BundleItem from the "bundle" extra, shows its AM/PM, hour and minute on three wheels, and edits
 * a clone. Repeat days are picked in a WeekDaySelectionDialog and written into the clone. Save
 * copies the wheel values into the clone and hands them to the presenter. On a successful
 * showSaveResult the clone goes back with RESULT_OK and the screen finishes.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.common.widget.weekday.WeekDayItem;
import cn.pritenix.common.widget.weekday.WeekDaySelectionDialog;
import cn.pritenix.life.R;

import java.util.List;

import cn.pritenix.common.view.wheelview.WheelAdapter;
import cn.pritenix.common.view.wheelview.NumberRangeAdapter;

public class C06AlarmEditActivity extends BaseActivity implements AlarmEditView {

    @BindView(cn.pritenix.app.R.id.wv_am_pm)
    WheelView mWVAMPM;

    @BindView(cn.pritenix.app.R.id.wv_hour)
    WheelView mWVHour;

    @BindView(cn.pritenix.app.R.id.wv_min)
    WheelView mWVMin;

    @BindView(cn.pritenix.app.R.id.txv_repeat_tip)
    TextView mTxvRepeatTip;

    @BindView(R.id.btn_right)
    Button mBtnSave;

    private AlarmEditCallback presenter;
    WeekDaySelectionDialog repeatDialog;
    /**
     * Read from the intent and used only to preset the wheels and seed editItem.
     */
    BundleItem sourceItem;
    /**
     * Working copy that the repeat dialog and the save button write to, and that showSaveResult
     * returns.
     */
    BundleItem editItem;

    /**
     * A null bundle is swapped for an empty one. The screen then finds no alarm in loadAlarmData
     * and goes straight back.
     */
    public static void startForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, C06AlarmEditActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_c06_alarm_edit;
    }

    /**
     * setupWheels must run before loadAlarmData, because it resets every wheel to index 0 and
     * would overwrite the loaded time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRes();
        setupWheels();
        loadAlarmData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onCancel();
    }

    @OnClick(R.id.ibtn_left)
    public void onNavBack(View v) {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    private void initRes() {
        presenter = new AlarmEditPresenter(this, this);

    }


    private void loadAlarmData() {
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        if (bundleExtra != null) {
            sourceItem = (BundleItem) bundleExtra.get("KEY_ALARM_DATA");
        }
        if (sourceItem != null) {
            // Index 0 is AM and 1 is PM, the same mapping onBtnSave reads back.
            mWVAMPM.setCurrentItem(sourceItem.isAm ? 0 : 1);
            // wheel index 0..11 shows hours 1..12; hour 12 is stored as 0
            mWVHour.setCurrentItem(sourceItem.hour12 == 0 ? 11 : (sourceItem.hour12 - 1) % 12);
            // The modulo keeps the minute on the 0 to 59 wheel, so 75 would show as 15.
            mWVMin.setCurrentItem(sourceItem.min % 60);
            try {
                // If cloning fails, the fallback copies only the alarm number and repeat flags.
                // Its time fields stay at their defaults until save fills them from the wheels.
                editItem = (BundleItem) sourceItem.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                editItem = new BundleItem(sourceItem.alarmNum);
                editItem.setWeekRepeat(sourceItem.weekRepeat);
            }
            updateRepeatTip(sourceItem.weekRepeat);
        } else {
            // With no alarm to edit there is nothing to show, so the screen backs out.
            ToastUtils.logDebug("TAG_C06", "error, bundle is null");
            onBackPressed();
        }
    }

    @Override
    public void showConnectState(boolean ok, String content) {
        ToastUtils.showShortToast(this, content);
        if (ok) {
            onBackPressed();
        }
    }


    /**
     * The AM/PM wheel lists the acty_add_reminder strings. The hour wheel offers 1 to 12, so index
     * i shows hour i + 1. The minute wheel offers 0 to 59, so the index equals the minute.
     */
    private void setupWheels() {
        final String[] aryData = com.sydalio.android.SydalioHelper.getStringArray(getResources(), cn.pritenix.app.R.array.acty_add_reminder);
        mWVAMPM.textSize = (int) (getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value));
        mWVAMPM.setCyclic(false);
        mWVAMPM.setAdapter(new StringWheelAdapter(aryData));
        mWVAMPM.setCurrentItem(0);
        mWVAMPM.setLabel("");

        mWVHour.textSize = (int) (getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value));
        mWVHour.setCyclic(false);
        mWVHour.setAdapter(new NumberRangeAdapter(1, 12));
        mWVHour.setCurrentItem(0);
        mWVHour.setLabel("");

        mWVMin.textSize = (int) (getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value));
        mWVMin.setCyclic(false);
        mWVMin.setAdapter(new NumberRangeAdapter(0, 59));
        mWVMin.setCurrentItem(0);
        mWVMin.setLabel("");
    }

    private void updateRepeatTip(int weeksValue) {
        String tip = C06AlarmHelper.describeRepeat(this, weeksValue);
        mTxvRepeatTip.setText(tip);
    }

    /**
     * Built from editItem, so the dialog shows the repeat days as last confirmed, not as loaded.
     */
    private List<WeekDayItem> buildWeekDayItems() {
        return C06AlarmHelper.weekDaysFromBundle(this, editItem);
    }

    private void showRepeatDialog() {
        // The dialog is created once and reused. Its items are rebuilt on every open so they
        // follow editItem.weekRepeat.
        if (repeatDialog == null) {
            repeatDialog = new WeekDaySelectionDialog(this, buildWeekDayItems());
            repeatDialog.setSelectionListener(new WeekDaySelectionDialog.SelectionListener() {
                @Override
                public void onItemClick(WeekDayItem item, int position) {

                }

                @Override
                public void onConfirm(List<WeekDayItem> selected) {
                    repeatDialog.dismiss();
                    // Only editItem changes here. Nothing reaches the presenter until save, and
                    // sourceItem keeps the original flags.
                    editItem.weekRepeat = C06AlarmHelper.toWeekRepeatFlags(selected);
                    updateRepeatTip(editItem.weekRepeat);
                }
            });
        }
        repeatDialog.updateItems(buildWeekDayItems());
        repeatDialog.show();
    }

    /**
     * Writes the wheel values into editItem before calling the presenter, so a successful
     * showSaveResult returns what was saved. For example, PM with hour index 6 and minute index 5
     * gives isAm false, hour 7 and minute 5.
     */
    @OnClick(R.id.btn_right)
    public void onBtnSave(View v) {
        int apm = mWVAMPM.getCurrentItem();
        boolean isAm = apm == 0;
        // wheel index 11 (hour 12) becomes 0
        int hour = (mWVHour.getCurrentItem() + 1) % 12;
        int minute = mWVMin.getCurrentItem() % 60;
        editItem.isAm = isAm;
        editItem.hour12 = hour;
        editItem.min = minute;
        presenter.saveAlarm(editItem.alarmNum, isAm, hour, minute, editItem.weekRepeat);
    }

    @OnClick(cn.pritenix.app.R.id.ll_repeat)
    public void onLLRepeat(View v) {
        showRepeatDialog();
    }

    @Override
    public void showSaveResult(boolean ok, String content) {
        ToastUtils.showShortToast(this, content);
        if (ok) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ALARM_DATA", editItem);
            intent.putExtra("bundle", bundle);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    /**
     * Shows six rows at a time. A null array counts as zero items, while getItem indexes the array
     * directly.
     */
    private class StringWheelAdapter implements WheelAdapter {
        private int visibleCount;
        private String[] items;

        public StringWheelAdapter(String[] items) {
            this.items = items;
            this.visibleCount = 6;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public int getVisibleCount() {
            return visibleCount;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }
    }
}
