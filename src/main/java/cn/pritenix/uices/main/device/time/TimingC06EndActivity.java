/*
 * Final step of a device time-setting flow. It shows an hour and minute read from MemoryStore on a
 * TimeCircleView. On the complete button it sends that time to the connected device as seconds
 * past 12 o'clock, then opens MainActivity. The timeSent flag links submitTime and finish: leaving
 * any other way makes finish send the phone's current 12-hour time instead, and a completed submit
 * suppresses that send. Device calls go to DeviceManager's current device and are skipped when
 * there is none.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.TimeCircleView;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;

import java.util.Calendar;

import app.callback3.SimpleCallback;

import app.ble.timesync.TimeSetRequest;

import app.memory.MemoryStore;

import com.sydalio.android.SydalioHelper;

public class TimingC06EndActivity extends BaseActivity {

    @BindView(R.id.tcv_time)
    TimeCircleView tcvTime;


    private int hour;
    private int minute;
    /**
     * Set before finish runs from submitTime, so the finish override does not overwrite the chosen
     * time with the clock time.
     */
    private boolean timeSent = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    public static void launch(Context context, DeviceModel model) {
        Intent intent = new Intent(context, TimingC06EndActivity.class);
        intent.putExtra("extra_key_device_model", model);
        context.startActivity(intent);

    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                submitTime();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        if (!timeSent && DeviceManager.getInstance().getDevice() != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour field (0 to 11), so at 15:30:20 this gives 3*3600 +
            // 30*60 + 20 = 12620 seconds.
            int second = calendar.get(Calendar.HOUR) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new SimpleCallback<>());
        }
        super.finish();
    }

    private void submitTime() {
        // Set even when no device is connected, so finish never sends the clock time after a
        // submit.
        timeSent = true;
        // For example 3:45 gives 3*3600 + 45*60 = 13500 seconds.
        int second = hour * 3600 + minute * 60;
        if (DeviceManager.getInstance().getDevice() != null) {
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new SimpleCallback<>());
        }
        MainActivity.startActivity(this);
        finish();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs); //place it preceding the super method
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_c06_end;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLastTime();
    }

    private void loadLastTime() {
        // Expects at least two values, the hour at index 0 and the minute at index 1; these are
        // also what submitTime sends.
        final int[] values = MemoryStore.getInstance().getIntValues();
        hour = values[0];
        minute = values[1];
        tcvTime.setTime(hour, minute);
    }
}
