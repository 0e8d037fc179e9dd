/*
 * Edits one C06AlarmItem taken from the launching intent, or a new default item when none is
 * passed. The weekday grid is built from the item's repeat mask, and a CircleTimePicker is set to
 * the item's hour and minute. Dragging the picker updates the time label and the item's date
 * together. The right button copies the weekday mask into the item and hands it to the presenter.
 * showItemResult then returns the item to the caller with RESULT_OK under the bundle and key that
 * WatchAlarmActivity reads.
 */
package cn.pritenix.uinew.main.device.view.alarm;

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
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;
import cn.pritenix.uinew.main.device.adapter.AlarmWeekAdapter;
import cn.pritenix.uinew.main.device.view.notify.BaseDialogMvpActivity;

import com.sydalio.android.SydalioHelper;

import app.alarm.AlarmItemPresenter;
import app.alarm.AlarmSaveView;
import app.gesture.NoOpPointListener;

import java.util.Calendar;
import java.util.Date;

public class WatchAlarmEditActivity extends BaseDialogMvpActivity<AlarmItemPresenter> implements AlarmSaveView {



    @BindView(R.id.toolbar)
    protected CustomTitleView mTitleView;

    @BindView(R.id.city2_alarm_edit_week_recyclerView)
    RecyclerView mWeekRecyclerView;

    private AlarmWeekAdapter weekAdapter;

    @BindView(R.id.city2_alarm_edit_time_tv)
    TextView mTimeTv;
    @BindView(R.id.city2_alarm_edit_time_view)
    CircleTimePicker mAlarmScrollTimeView;

    /**
     * The alarm being edited. initRes sets it, and a successful save returns it to the caller.
     */
    private C06AlarmItem alarmItem;


    /**
     * The hour stays in 24-hour form. From 12 on, it gets the second entry of acty_add_reminder,
     * and before 12 the first, so the array needs two entries. Example: 14:05 becomes "14:05  "
     * plus the second entry.
     */
    private String formatTime(int hour, int minute){

        StringBuffer stringBuffer = new StringBuffer();
        String[] acty_add_reminder = SydalioHelper.getStringArray(mContext.getResources(), R.array.acty_add_reminder);
        stringBuffer.append(padTwoDigits(hour))
                .append(":").append(padTwoDigits(minute)).append("  ").append(
                hour >= 12 ? acty_add_reminder[1] : acty_add_reminder[0]);
        return stringBuffer.toString();
    }

    private void initTimeView(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(alarmItem.getAlarmDate());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        mTimeTv.setText(formatTime(hour, minute));

        // The start button and the selected area are turned off. setInitialTime gets 0 as its
        // first argument and the alarm time, converted by toTimeValue, as its second.
        mAlarmScrollTimeView.setStartBtnEnable(false);
        mAlarmScrollTimeView.setSelectedAreaEnable(false);
        mAlarmScrollTimeView.setInitialTime(0,mAlarmScrollTimeView.toTimeValue(hour, minute));
    }

    private void setupTimePicker(){

        mAlarmScrollTimeView.setOnTimerChangeListener(new NoOpPointListener(){
            @Override
            public void onMove(float move,float ratio) {
                onTimeDragged(ratio);
            }

            @Override
            public void onScroll(float move,float ratio) {
                onTimeDragged(ratio);
            }
        });
    }

    /**
     * 7 becomes "07"; 15 stays "15".
     */
    private String padTwoDigits(int num) {
        return new StringBuffer().append(num < 10 ? "0" : "").append(num).toString();
    }

    private void onTimeDragged(float ratio){

        int[] time = mAlarmScrollTimeView.toHourMinute(ratio);
        int hour = time[0];
        int minute = time[1];
        mTimeTv.setText(formatTime(hour, minute));
        // Calendar.getInstance() starts from the current moment, so the stored date is today with
        // the dragged hour and minute, and its seconds come from now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        alarmItem.setAlarmDate(calendar.getTime());

    }

    private void initWeekList(){

        weekAdapter = new AlarmWeekAdapter(this, alarmItem.getIntervalRepeat());
        mWeekRecyclerView.setAdapter(weekAdapter);

        GridLayoutManager manager = new GridLayoutManager(this, 4);

        mWeekRecyclerView.setLayoutManager(manager);

    }



    private void init() {



    }

    private void initRes() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            alarmItem = (C06AlarmItem) bundle.getSerializable("KEY_ALARM_DATA");
        }
        // A missing bundle or key falls back to a new item numbered 1, not enabled, at the current
        // time.
        if (alarmItem == null) {
            alarmItem = new C06AlarmItem(1, false, new Date(), 0);
        }
    }

    @Override
    protected AlarmItemPresenter createPresenter() {
        return new AlarmItemPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRes must run first because the week list and the time view both read alarmItem.
        initRes();
        initWeekList();
        initTimeView();
        init();
        setupTimePicker();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city2_alarm_edit;
    }

    @Override
    public void showItemResult(boolean result, String errorMessage) {
        // On success, the item goes back under the same bundle and key that
        // WatchAlarmActivity.onActivityResult reads. On failure, the screen stays open and shows
        // the message.
        if (result) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_ALARM_DATA", alarmItem);
            intent.putExtra("bundle", bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showShortToast(this, errorMessage);
        }
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    protected void onClickView(View view) {

        int id = view.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        }else if(id == cn.pritenix.life.R.id.btn_right){
            // The weekday mask is copied from the adapter only here, so grid changes reach
            // alarmItem just before the presenter receives it.
            alarmItem.setIntervalRepeat(weekAdapter.getSelectedMask());
            presenter.notifyAlarmChanged(alarmItem);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attrs) {
        SydalioHelper.initView(s, context, attrs);
        return super.onCreateView(s, context, attrs);
    }

}
