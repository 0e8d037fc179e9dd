/*
 * Deprecated device time page that shows a calibration hint and, when opened, asks the connected
 * device for its connection status. The yes button sends a time of zero seconds, shows a waiting
 * hint and goes back; the no button opens TimingC06Activity and finishes. The shouldSyncOnFinish
 * flag ties these to finish: normally finishing sends the phone's current 12-hour time, but after
 * a zero-time send that is suppressed so the zero setting is kept. Going back also starts
 * MainActivity.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import listener.ResultCallback;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;

import java.util.Calendar;

import blelog.CommandResult;

import app.ble.timesync.TimeSetRequest;

import app.callback3.SimpleCallback;

import device.core.DeviceManager;

import com.sydalio.android.SydalioHelper;

@Deprecated
public class TimingC06TipActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs); //place it preceding the super method
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_c06_tip;
    }

    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(CommandResult result, boolean isTimeOut) {
            if (result.getCode() == 200) showToast(R.string.check_device_time_waiting_hint);
        }
    };
    /**
     * Cleared only by syncZeroTime, and only when a device was present.
     */
    private boolean shouldSyncOnFinish = true;


    @Override
    public void finish() {
        // Runs before super.finish, so exits that go through finish send the phone time unless
        // suppressed.
        syncCurrentTime();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // If back handling finishes the activity, the finish override syncs the time before
        // MainActivity is started.
        super.onBackPressed();
        MainActivity.startActivity(this);
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCalibrationTip();
        requestDeviceTime();
    }

    private void showCalibrationTip() {
        final TextView txv_time_calibration_tip = findViewById(R.id.txv_time_calibration_tip);
        String hint0 = SydalioHelper.getString(getResources(), R.string.txt_equipment_time_hint_0);
        txv_time_calibration_tip.setText(Html.fromHtml(hint0));
    }

    private void requestDeviceTime() {
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getConnectStatus(new SimpleCallback<>());
        }
    }

    private void syncCurrentTime() {
        if (shouldSyncOnFinish && DeviceManager.getInstance().getDevice() != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR counts 0 to 11, so 21:05:30 becomes 9*3600 + 5*60 + 30 = 32730
            // seconds.
            int second = calendar.get(Calendar.HOUR) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new SimpleCallback<>());
        }
    }

    private void syncZeroTime() {
        if (DeviceManager.getInstance().getDevice() != null) {
            TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(0).build();
            DeviceManager.getInstance().getDevice().setDataConfig(timeSetRequest, new SimpleCallback<>());
            // Must be cleared before goBack, because goBack can end in finish, which would
            // otherwise replace the zero time with the clock time.
            shouldSyncOnFinish = false;
        }
        // The hint shows even when no device is connected and nothing was sent.
        showToast(R.string.check_device_time_waiting_hint);
        goBack();
    }

    private void goToTimingC06() {
        TimingC06Activity.launch(this, new DeviceModel());
        // shouldSyncOnFinish is still true here, so this finish sends the current phone time.
        finish();
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.ibtn_right, R.id.btn_yes, R.id.btn_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                goToTimingC06();
                break;
            case R.id.btn_yes:
                syncZeroTime();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                goBack();
                break;
        }
    }
}
