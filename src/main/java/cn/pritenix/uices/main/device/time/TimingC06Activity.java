/*
 * The first step of setting a watch's time by hand. Three wheels pick AM/PM, an hour from 0 to 11
 * and a minute from 0 to 59; they start at the phone's current time and are mirrored on a
 * TimeCircleView as they change. Next stores the hour and minute in the shared MemoryStore and
 * opens the second step. Opening the screen queries the device's connect status, and each call to
 * finish pushes the phone's current 12-hour time, in seconds, to the connected device, if one
 * exists.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import listener.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.TimeCircleView;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.request.model.DeviceModel;

import app.callback3.SimpleCallback;
import app.memory.MemoryStore;
import com.sydalio.android.SydalioHelper;
import device.core.DeviceManager;
import app.ble.timesync.TimeSetRequest;

import java.util.Calendar;

import cn.pritenix.common.view.wheelview.NumberRangeAdapter;
import cn.pritenix.common.view.wheelview.OnWheelChangedListener;
import cn.pritenix.common.view.wheelview.WheelAdapter;
import blelog.CommandResult;

public class TimingC06Activity extends BaseActivity {
    @BindView(R.ViewId.wv_am_pm)
    WheelView mWVAMPM;
    @BindView(R.ViewId.wv_hour)
    WheelView mWVHour;
    @BindView(R.ViewId.wv_min)
    WheelView mWVMin;
    @BindView(R.ViewId.tcv_time)
    TimeCircleView tcvTime;

    /**
     * Only code 200 shows the waiting hint; other codes and timeouts produce no feedback.
     */
    private ResultCallback syncCallback = new ResultCallback() {

        @Override
        public void onResult(CommandResult result, boolean isTimeout) {
            if (result.getCode() == 200) {
                showToast(R.string.check_device_time_waiting_hint);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_c06;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWheels();
        queryDeviceTime();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    /**
     * The current time is sent on each call to finish, including the left button, before the
     * activity closes.
     */
    @Override
    public void finish() {
        syncCurrentTime();
        super.finish();
    }

    @OnClick({R.ViewId.ibtn_left, R.ViewId.ibtn_right, R.ViewId.btn_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == cn.pritenix.life.R.id.ibtn_left) {
            finish();
        } else if (id == cn.pritenix.life.R.id.btn_next) {
            goToSecondStep();
        }
    }

    private void goToSecondStep() {

        // Wheel indexes equal values because both adapters start at 0, so hour index 3 is 3
        // o'clock. The AM/PM wheel is not stored.
        int[] values = new int[]{mWVHour.getCurrentItem(), mWVMin.getCurrentItem()};
        MemoryStore.getInstance().setIntValues(values);
        TimingC06SecActivity.launch(TimingC06Activity.this, new DeviceModel());
    }

    /**
     * Calendar.HOUR counts 0 to 11, so 15:20:05 gives 3*3600 + 20*60 + 5 = 10805 seconds.
     */
    private void syncCurrentTime() {
        if (DeviceManager.getInstance().getDevice() != null) {
            Calendar calendar = Calendar.getInstance();
            int second = calendar.get(Calendar.HOUR) * 60 * 60
                    + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            TimeSetRequest request = new TimeSetRequest.Builder()
                    .setType(1)
                    .setSeconds(second).build();

            DeviceManager.getInstance().getDevice()
                    .setDataConfig(request, new SimpleCallback<>());

        }

    }


    /**
     * The result is handed to a SimpleCallback, and this screen does nothing with it.
     */
    private void queryDeviceTime() {
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getConnectStatus(new SimpleCallback<>());
        }
    }


    /**
     * The hour is folded into 12-hour form to fit the 0..11 wheel: 15 becomes 3 with the PM index
     * 1, and 12 becomes 0 with index 1. The circle is set once before the listeners are added, and
     * the listeners keep it in step with every wheel change after that.
     */
    private void initWheels() {
        String[] ampm = SydalioHelper.getStringArray(getResources(), R.array.acty_add_reminder);
        mWVAMPM.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVAMPM.setCyclic(false);
        mWVAMPM.setAdapter(new StringWheelAdapter(ampm));
        mWVAMPM.setCurrentItem(0);
        mWVAMPM.setLabel("");

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        if (hour > 11) {
            hour = hour % 12;
            mWVAMPM.setCurrentItem(1);
        }

        mWVHour.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVHour.setCyclic(false);
        mWVHour.setAdapter(new NumberRangeAdapter(0, 11));
        mWVHour.setCurrentItem(hour);
        mWVHour.setLabel("");


        mWVMin.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVMin.setCyclic(false);
        mWVMin.setAdapter(new NumberRangeAdapter(0, 59));
        mWVMin.setCurrentItem(min);
        mWVMin.setLabel("");

        tcvTime.setTime(mWVHour.getCurrentItem(), mWVMin.getCurrentItem());

        mWVHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tcvTime.setTime(newValue, mWVMin.getCurrentItem());
            }
        });
        mWVMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                tcvTime.setTime(mWVHour.getCurrentItem(), newValue);
            }
        });
    }

    public static void launch(Context context, DeviceModel model) {
        Intent intent = new Intent(context, TimingC06Activity.class);
        intent.putExtra("extra_key_device_model", model);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private class StringWheelAdapter implements WheelAdapter {
        private String[] items;
        private int maxLength;

        public StringWheelAdapter(String[] items) {
            this.items = items;
            // The maximum length is fixed at 6, whatever the item texts are.
            this.maxLength = 6;
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public int getMaximumLength() {
            return maxLength;
        }

        @Override
        public String getItem(int position) {
            // Expects position to be between 0 and getItemsCount() - 1; there is no bounds check
            // here.
            return items[position];
        }
    }

}
