/*
 * Creates or edits a single reminder by using three wheels for AM/PM, hour and minute plus a
 * weekday repeat dialog, and sends the result to a ReminderEditor presenter. onCreate binds the
 * views, builds the presenter and fills the wheels before reading the reminder from the intent, so
 * positions are set only after the adapters exist. A RemindItemEntity in the bundle means edit
 * mode, and its absence means add mode with a fresh entity. The repeat dialog writes flags into
 * remindItem, and save reads the wheel positions back. The presenter answers through showResult,
 * which closes the screen on success.
 */
package cn.pritenix.uices.main.profile.remind;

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

import cn.pritenix.base.BaseDialogActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.common.widget.weekday.WeekDayItem;
import cn.pritenix.common.widget.weekday.WeekDaySelectionDialog;
import cn.pritenix.life.R;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmHelper;

import com.sydalio.android.SydalioHelper;

import java.util.List;

import cn.pritenix.common.view.wheelview.WheelAdapter;
import cn.pritenix.common.view.wheelview.NumberRangeAdapter;

public class AddRemindActivity extends BaseDialogActivity implements ResultView {
    @BindView(cn.pritenix.app.R.ViewId.wv_am_pm)
    WheelView mWVAMPM;
    @BindView(cn.pritenix.app.R.ViewId.wv_hour)
    WheelView mWVHour;
    @BindView(cn.pritenix.app.R.ViewId.wv_min)
    WheelView mWVMin;
    @BindView(R.id.btn_right)
    Button mBtnSave;
    @BindView(cn.pritenix.app.R.ViewId.txv_repeat_tip)
    TextView mTxvRepeatTip;

    /**
     * This field holds the reminder being edited or a fresh one in add mode. It is set in
     * loadRemindItem, updated by the repeat dialog and read on save.
     */
    private RemindItemEntity remindItem;
    /**
     * This flag decides whether onNavSave calls addReminder or updateReminderTime.
     */
    private boolean isNewRemind;
    private ReminderEditor presenter;

    /**
     * The dialog is created on first use and reused for every later opening.
     */
    private WeekDaySelectionDialog weekDayDialog;

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_add_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initRes and setupWheels, because both of them use the bound
        // wheel fields.
        ButterKnife.bind(this);
        initRes();
        setupWheels();

        // This step must follow setupWheels, because the edit-mode setCurrentItem calls replace
        // the zero positions set there.
        loadRemindItem();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void initRes() {
        this.presenter = new ReminderEditPresenter(this, this);
    }

    @Override
    public void showResult(boolean success, String message) {
        // Both outcomes show the presenter's message, but only success leaves the screen.
        if (success) {
            ToastUtils.showShortToast(this, message);
            onBackPressed();
        } else {
            ToastUtils.showShortToast(this, message);
        }
    }

    private void setupWheels() {
        // AM PM
        String[] ampmValues = SydalioHelper.getStringArray(getResources(), cn.pritenix.app.R.array.acty_add_reminder);
        this.mWVAMPM.textSize = (int) getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value);
        this.mWVAMPM.setCyclic(false);
        this.mWVAMPM.setAdapter(new ArrayWheelAdapter(ampmValues));
        this.mWVAMPM.setCurrentItem(0);
        this.mWVAMPM.setLabel("");
        // HOUR
        this.mWVHour.textSize = (int) getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value);
        this.mWVHour.setCyclic(false);
        // onNavSave turns the hour index i into hour i + 1, so index 0 means 1 and index 11 means
        // 12.
        this.mWVHour.setAdapter(new NumberRangeAdapter(1, 12));
        this.mWVHour.setCurrentItem(0);
        this.mWVHour.setLabel("");
        // MINUTE
        this.mWVMin.textSize = (int) getResources().getDimension(cn.pritenix.app.R.dimen.acty_add_reminder_value);
        this.mWVMin.setCyclic(false);
        this.mWVMin.setAdapter(new NumberRangeAdapter(0, 59));
        this.mWVMin.setCurrentItem(0);
        this.mWVMin.setLabel("");
    }

    private void loadRemindItem() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The stored value is cast directly, so any other serializable type under
            // "bundle_data" would throw ClassCastException here.
            RemindItemEntity item = (RemindItemEntity) bundle.get("bundle_data");
            this.remindItem = item;
            if (item != null) {
                // edit mode
                this.isNewRemind = false;
                // Hours 12 to 23 select the PM entry at index 1, and hours 0 to 11 select AM.
                mWVAMPM.setCurrentItem(item.getHour24() >= 12 ? 1 : 0);
                // A 24-hour value maps to a 12-hour wheel index. For example, 0 gives index 11 (12
                // AM), 12 gives (12-1)%12 = 11 (12 PM), 13 gives 0 (1 PM) and 9 gives 8.
                mWVHour.setCurrentItem(remindItem.getHour24() == 0 ? 11 : (remindItem.getHour24() - 1) % 12);
                // The modulo keeps the index inside the sixty minute entries.
                mWVMin.setCurrentItem(remindItem.getMin() % 60);
            } else {
                // add mode
                this.isNewRemind = true;
                // In add mode the wheels are not moved, so they stay at AM, the first hour and
                // minute 0 until the user scrolls them.
                this.remindItem = new RemindItemEntity();
                this.remindItem.setWeekRepeat(128);
                this.remindItem.setHour24(0);
                this.remindItem.setMin(0);
                this.remindItem.setOpen(true);
            }
            showRepeatText(this.remindItem.getWeekRepeat());
        }
    }

    @OnClick(cn.pritenix.app.R.ViewId.ll_repeat)
    public void onLLRepeat(final View view) {
        showWeekDaySelector();
    }

    private void showWeekDaySelector() {
        if (weekDayDialog == null) {
            weekDayDialog = new WeekDaySelectionDialog(this, buildWeekDays());
            weekDayDialog.setSelectionListener(new WeekDaySelectionDialog.SelectionListener() {
                @Override
                public void onItemClick(WeekDayItem item, int position) {
                }

                @Override
                public void onConfirm(List<WeekDayItem> selectedDays) {
                    weekDayDialog.dismiss();
                    remindItem.setWeekRepeat(C06AlarmHelper.toWeekRepeatFlags(selectedDays));
                    showRepeatText(remindItem.getWeekRepeat());
                }
            });
        }
        // The items are rebuilt from remindItem on every opening, so a reopened dialog shows the
        // flags from the last confirm rather than earlier choices.
        weekDayDialog.updateItems(buildWeekDays());
        weekDayDialog.show();
    }

    private List<WeekDayItem> buildWeekDays() {
        return C06AlarmHelper.weekDaysFromEntity(this, remindItem);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, AddRemindActivity.class);
        // A null bundle is replaced with an empty one, so loadRemindItem finds no "bundle_data"
        // and enters add mode.
        intent.putExtra("bundle", bundle != null ? bundle : new Bundle());
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_right)
    void onNavSave(View view) {
        // The hour is sent in 12-hour form together with isAm and is not converted to 24-hour
        // form. For example, wheel indices 1, 6 and 30 give isAm false, hour 7 and minute 30.
        boolean isAm = mWVAMPM.getCurrentItem() == 0;
        int hour = mWVHour.getCurrentItem() + 1;
        int min = mWVMin.getCurrentItem();

        if (isNewRemind) {
            presenter.addReminder(2, isAm, hour, min, remindItem.getWeekRepeat());
        } else {
            // An edit keeps the stored id and sends the current repeat flags, including any change
            // confirmed in the dialog.
            presenter.updateReminderTime(remindItem.getId(), hour, min, true, isAm, remindItem.getWeekRepeat());
        }
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    /**
     * Serves a fixed string array to a WheelView. getItemsCount allows a null array, but getItem
     * has no bounds check, and getMaximumLength always reports 6 whatever the strings are.
     */
    private class ArrayWheelAdapter implements WheelAdapter {
        private String[] items;
        private int visibleItemCount;

        public ArrayWheelAdapter(String[] items) {
            this.items = items;
            this.visibleItemCount = 6;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getMaximumLength() {
            return visibleItemCount;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    private void showRepeatText(int flags) {
        // The repeat flags are turned into display text by C06AlarmHelper, and the same call
        // serves both the initial load and each dialog confirm.
        mTxvRepeatTip.setText(C06AlarmHelper.describeRepeat(this, flags));
    }
}
