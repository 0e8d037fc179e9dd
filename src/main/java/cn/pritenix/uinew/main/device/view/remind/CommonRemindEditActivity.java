/*
 * Edits one reminder's time and weekly repeat, then hands the reminder back to the caller. The
 * reminder arrives serialized in a "bundle" extra; when none is given, a default one at the
 * current time is made. initViews loads its week mask into a grid and its time into a circular
 * picker. Dragging the picker converts its end angle to an hour and minute, which updates both the
 * label and the reminder. Confirming copies the selected week mask in and returns the reminder as
 * a RESULT_OK result under the same key.
 */
package cn.pritenix.uinew.main.device.view.remind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;
import cn.pritenix.uinew.main.device.adapter.AlarmWeekAdapter;

import com.sydalio.android.SydalioHelper;

import app.gesture.NoOpPointListener;

import app.time.TimeFormatUtils;

import java.util.Date;

public class CommonRemindEditActivity extends BaseDialogPlusActivity{

    public static final String KEY_REMIND_ITEM = "KEY_REMIND_ITEM";

    @BindView(R.id.city2_alarm_edit_week_recyclerView)
    RecyclerView mWeekRecyclerView;
    @BindView(R.id.city2_alarm_edit_time_view)
    CircleTimePicker mAlarmScrollTimeView;
    @BindView(R.id.city2_alarm_edit_time_tv)
    TextView mTimeTv;
    @BindView(R.id.toolbar)
    protected CustomTitleView mTitleView;


    private RemindItemEntity mRemindItem;
    private AlarmWeekAdapter mWeekAdapter;

    /**
     * Always sends a bundle, empty if none is given, so initRes finds the extra; the caller
     * receives the result under requestCode.
     */
    public static void start(Activity context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, CommonRemindEditActivity.class);
        intent.putExtra("bundle", (bundle == null) ? new Bundle() : bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_alarm_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRes();
        initViews();
        initTimePicker();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick({R.id.btn_left, cn.pritenix.life.R.id.btn_right})
    protected void onClickView(View vClick) {
        switch (vClick.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.btn_right:
                // The week mask is read from the adapter only on confirm, while the time is
                // written into the reminder on every picker move.
                mRemindItem.setWeekRepeat(mWeekAdapter.getSelectedMask());
                returnResult(mRemindItem);
                break;
        }
    }

    private void initRes() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mRemindItem = (RemindItemEntity) bundle.getSerializable(KEY_REMIND_ITEM);
        }
        // Also covers a bundle with no reminder in it; the fallback uses id 1 and the current hour
        // and minute.
        if (mRemindItem == null) {
            int[] times = TimeFormatUtils.splitHourMinute(new Date());
            mRemindItem = new RemindItemEntity(1L, 1, times[0], times[1], true, 0);
        }
    }

    private void initViews() {
        mTitleView.setTitleRes(R.string.acty_c06_edit_alarm_title);
        mWeekAdapter = new AlarmWeekAdapter(this, mRemindItem.getWeekRepeat());
        mWeekRecyclerView.setAdapter(mWeekAdapter);
        // Lays the weekday cells out four to a row.
        mWeekRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        int hour24 = mRemindItem.getHour24();
        int min = mRemindItem.getMin();
        mTimeTv.setText(formatTime(hour24, min));
        mAlarmScrollTimeView.setStartBtnEnable(false);
        mAlarmScrollTimeView.setSelectedAreaEnable(false);
        // The picker shows the saved time as an arc from angle 0 to the angle for that time, with
        // its start button and selected area turned off.
        float initAngle = mAlarmScrollTimeView.timeToAngle(hour24, min);
        mAlarmScrollTimeView.setInitialTime(0F, initAngle);
    }

    private void initTimePicker() {
        mAlarmScrollTimeView.setOnTimerChangeListener(
                new NoOpPointListener() {
                    // Both drags and scrolls report the new end angle as y; x is ignored.
                    @Override
                    public void onMove(float x, float y) {
                        onTimeChanged(y);
                    }

                    @Override
                    public void onScroll(float x, float y) {
                        onTimeChanged(y);
                    }
                });
    }

    private void onTimeChanged(float endAngle) {
        // angleToTime returns the hour in 24-hour form at index 0 and the minute at index 1.
        int[] mTime = mAlarmScrollTimeView.angleToTime(endAngle);
        int hour24 = mTime[0];
        int minute = mTime[1];
        mTimeTv.setText(formatTime(hour24, minute));

        mRemindItem.setHour24(hour24);
        mRemindItem.setMin(minute);
    }

    /**
     * Keeps the 24-hour value and adds a suffix from the acty_add_reminder array: index 1 from
     * hour 12 on, otherwise index 0. Hour 9 and minute 5 give "09:05", two spaces, then entry 0.
     * Hour 13 and minute 30 give "13:30", two spaces, then entry 1.
     */
    private String formatTime(int hour, int minute) {
        StringBuffer sb = new StringBuffer();
        String[] amPmStrings = SydalioHelper.getStringArray(mContext.getResources(), R.array.acty_add_reminder);
        return sb.append(padTwoDigits(hour))
                .append(":")
                .append(padTwoDigits(minute))
                .append("  ")
                .append(hour >= 12 ? amPmStrings[1] : amPmStrings[0])
                .toString();
    }

    /**
     * Pads single digits with one leading zero: 7 becomes "07", while 12 stays "12".
     */
    private String padTwoDigits(int digit) {
        StringBuffer sb = new StringBuffer();
        sb.append(digit < 10 ? "0" : "").append(digit);
        return sb.toString();
    }

    /**
     * The extra key "bundle" and KEY_REMIND_ITEM match what CommonRemindActivity reads in
     * onActivityResult; finish closes the editor right after setting the result.
     */
    private void returnResult(RemindItemEntity remindItem) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REMIND_ITEM, remindItem);
        intent.putExtra("bundle", bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
