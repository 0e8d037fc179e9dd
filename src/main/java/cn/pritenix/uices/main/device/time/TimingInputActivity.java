/*
 * Dialog-style page where the user dials the time currently shown on the watch. A CircleTimePicker
 * starts at the phone's 12-hour time, and every move writes the chosen hour and minute into the
 * DeviceModel from the launching intent and into the text label. The right button passes that
 * model to TimingQueryActivity, which sends it; the left button finishes, and finish sends the
 * phone's current time to the device. syncEnabled suppresses that send while the query page is
 * open, and onRestart turns it back on when the user returns.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import device.core.DeviceManager;

import device.AbstractWatchDevice;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;
import cn.pritenix.request.model.DeviceModel;

import java.util.Calendar;

import app.callback3.SimpleCallback;

import app.ble.timesync.TimeSetRequest;

import app.util.ParseUtils;

import app.gesture.NoOpPointListener;

import com.sydalio.android.SydalioHelper;

public class TimingInputActivity extends BaseDialogPlusActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.time_picker)
    CircleTimePicker time_picker;
    /**
     * False only between opening the query page and coming back to this one.
     */
    private boolean syncEnabled = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    public static void launch(Context context, DeviceModel model) {
        Intent intent = new Intent(context, TimingInputActivity.class);
        intent.putExtra("extra_key_device_model", model);
        context.startActivity(intent);

    }

    @OnClick({R.id.btn_left, cn.pritenix.life.R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_right:
                openQueryPage();
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    private void openQueryPage() {
        syncEnabled = false;// finish() does not send the current time while the query page is shown
        // The model passed is the one the dial has been updating, so it carries the last dialed
        // hour and minute.
        TimingQueryActivity.launch(this, deviceModel);
    }

    @Override
    public void finish() {
        syncCurrentTime();
        super.finish();
    }

    private void syncCurrentTime() {
        if (syncEnabled && DeviceManager.getInstance().getDevice() != null) {
            Calendar calendar = Calendar.getInstance();
            // At 14:07:09 Calendar.HOUR is 2, so this sends 2*3600 + 7*60 + 9 = 7629 seconds.
            int second = calendar.get(Calendar.HOUR) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new SimpleCallback<>());
        }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs); //place it preceding the super method
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_input;
    }

    private DeviceModel deviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run first, because initTimePicker writes into deviceModel and would
        // fail on null.
        handleIntent();
        initTimePicker();
        requestDeviceTime();
    }

    private void requestDeviceTime() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.getConnectStatus(new SimpleCallback<>());
        }
    }

    private void handleIntent() {
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
    }

    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        time_picker.setStartBtnEnable(false);
        time_picker.setSelectedAreaEnable(false);
        // 720 minutes is one 12-hour turn, matching the 0 to 11 range of Calendar.HOUR used above.
        time_picker.setTotalMinutes(720);
        // The start angle is fixed at zero, so the sweep alone encodes the time; the start button
        // and selected area are disabled so only that sweep can change.
        time_picker.setInitialTime(0.0F, time_picker.toAngle(hour, minute));
        deviceModel.setHourValue(hour);
        deviceModel.setMinuteValue(minute);
        showTime(hour, minute);
        // Both drag and scroll events recompute the time from the sweep angle, and the start angle
        // is ignored.
        time_picker.setOnTimerChangeListener(new NoOpPointListener() {
            @Override
            public void onMove(float startAngle, float sweepAngle) {
                updateTimeFromAngle(sweepAngle);
            }

            @Override
            public void onScroll(float view, float sweepAngle) {
                updateTimeFromAngle(sweepAngle);
            }
        });
    }

    /**
     * Until the dial is moved, the model keeps the phone's hour and minute set in initTimePicker.
     */
    private void updateTimeFromAngle(float sweepAngle) {
        int hour_minute_result[] = time_picker.getHourMinuteFromAngle(sweepAngle);
        int hour = hour_minute_result[0];
        int minute = hour_minute_result[1];
        deviceModel.setHourValue(hour);
        deviceModel.setMinuteValue(minute);
        showTime(hour, minute);
    }

    private void showTime(int hour, int minute) {
        tv_time.setText(ParseUtils.padTwoDigits(hour) + ":" + ParseUtils.padTwoDigits(minute));
    }

    /**
     * Runs when this page comes back to the front, such as after the query page closes, so a later
     * finish sends the clock time again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        syncEnabled = true;
    }
}
