/*
 * Sends a time of day, loaded from the shared memory store and shown on a circular time view, to
 * the connected device and then returns to the main screen. The complete button builds and sends
 * the request and raises the timeSet flag. That flag makes finish also tell the device to leave
 * time-setting mode, whether the screen closes after a successful send or later through back after
 * a failed one.
 */
package cn.pritenix.uices.main.device.back;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.TimeCircleView;
import cn.pritenix.uices.main.MainActivity;

import device.Callback2;

import app.memory.MemoryStore;

import app.ble.timesync.TimeSetRequest;

public class TimingC06TestActivity extends BaseActivity {

    @BindView(R.id.tcv_time)
    TimeCircleView tcvTime;

    private int hour;
    private int minute;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_c06_end_back;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Raised by sendTimeSetting before the device check and never lowered; finish reads it to
     * decide whether to send the exit call.
     */
    private boolean timeSet = false;

    private void sendTimeSetting() {
        timeSet = true;
        int hour = this.hour;
        int min = this.minute;
        // Seconds since midnight, with the seconds of the minute taken as zero; for example 8:30
        // gives 8*3600 + 30*60 = 30600.
        int second = hour * 3600 + min * 60;

        // With no connected device nothing is sent; the screen goes straight to the main activity,
        // and finish skips the exit call because getDevice is null.
        if (DeviceManager.getInstance().getDevice() != null) {
            // The seconds value is added first, then the value 1.
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder()
                    .add(second)
                    .add(1)
                    .build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new Callback2<Boolean>() {
                @Override
                public void successfully(Boolean b) {
                    ToastUtils.logVerboseFormat("TimingC06TestActivity", "mcuTimeResult(). b=%b", b);
                    ToastUtils.showLongToast(TimingC06TestActivity.this, "设置成功");
                    MainActivity.startActivity(TimingC06TestActivity.this);
                    finish();
                }

                @Override
                public void fail() {
                    // On failure the screen stays open for a retry, and timeSet stays true.
                    ToastUtils.showLongToast(TimingC06TestActivity.this, "设置失败");
                }
            });
        } else {
            MainActivity.startActivity(this);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before loadCurrentTime, which writes to tcvTime.
        ButterKnife.bind(this);
        initViews();
        loadCurrentTime();
    }

    @Override
    public void finish() {
        // The exit call does not wait for an answer: both callbacks are empty, and super.finish
        // runs right after the call is made.
        if (timeSet) {
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().exitTimeSetting(new Callback2<Boolean>() {
                    @Override
                    public void successfully(Boolean aBoolean) {

                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        }

        super.finish();
    }

    private void loadCurrentTime() {
        // Expects at least two values, hour at index 0 and minute at index 1; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        int[] ints = MemoryStore.getInstance().getIntValues();
        hour = ints[0];
        minute = ints[1];
        tcvTime.setTime(hour, minute);
    }

    private void initViews() {
    }

    @OnClick({2131296971, 2131296519})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;

            case R.id.btn_complete:
                sendTimeSetting();
                break;

        }
    }

}
