/*
 * Runs a ten-second UV measurement screen. On creation it sets the progress bar to a 0..10000 ms
 * range, checks Bluetooth support and a connected device, then starts the countdown and spinner
 * and registers a listener that shows each new UV reading. When the countdown ends, the last
 * reading, a timestamp and the stored device id go into a UvEntity, which is handed to the result
 * screen before this one closes. stopTesting runs from both finish and onDestroy: it cancels the
 * timer, hides the spinner and detaches the listener.
 */
package cn.pritenix.uices.main.home.uv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.OnClick;

import ble.callback.ResultListener;
import ble.manager.BleManagerFacade;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.UvEntity;

import com.sydalio.android.SydalioHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import app.prefs2.DevicePrefs;
import app.sync2.UvReading;
import app.util.DebugLog;
import app.util.NumberFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UvTestingActivity extends BaseActivity {

    @BindView(R.id.tv_uv_test)
    TextView textView;
    @BindView(R.id.pb_uv_test)
    ProgressBar progressBar;
    @BindView(R.id.skv_uv)
    SpinKitView skvUv;

    /**
     * Used both as the progress bar maximum and to turn remaining time into elapsed time, so it
     * must equal the countdown length below.
     */
    private final int timeoutMillis = 1000 * 10;//working time

    /**
     * Ticks every 10 ms for 10000 ms, so the bar advances smoothly in 10 ms steps.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 10, 10) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress is the elapsed milliseconds: with 7500 ms remaining the bar shows 2500 of
            // 10000.
            progressBar.setProgress(Integer.parseInt(String.valueOf((timeoutMillis - millisUntilFinished))));
        }

        @Override
        public void onFinish() {
            // jump the next page

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The result record is built only when the full countdown runs out; leaving early
            // through the back button creates no record.
            uvEntity = new UvEntity();
            // Uses the same formatting call as the live text view, so the saved value matches what
            // was last shown.
            String uvText = NumberFormatter.formatWithDigitRange(uvValue, 0, 1);
            uvEntity.setUv(uvText);
            // The timestamp is taken when the countdown finishes, not when the reading arrived.
            uvEntity.setMeasure_time(dateFormat.format(new Date()));

            DeviceEntity device = DevicePrefs.getCurrentDevice();
            // With no stored current device, the entity is passed on without a device id.
            if (device != null)
                uvEntity.setDevice_id(device.getDevice_id());

            // The result screen is started first, then this one finishes, which also runs
            // stopTesting.
            UvTestEndActivity.startActivity(UvTestingActivity.this, uvEntity);
            finish();
        }
    };

    private UvEntity uvEntity;
    /**
     * Stays 0 if no reading arrives before the countdown ends, so the result then holds the
     * formatted zero.
     */
    private float uvValue = 0f;
    private ResultListener uvCallback = new ResultListener() {
        @Override
        public void onComplete() {

        }

        @Override
        public void onDataResult(final UvReading entity) {
            // A null reading shows the failure toast and keeps the previous value for the final
            // result.
            if (entity != null) {
                uvValue = entity.getUv();
                DebugLog.logWarn("UvTestingActivity", "UvValue=" + uvValue);
                textView.setText(NumberFormatter.formatWithDigitRange(uvValue, 0, 1));
            } else {
                showToast(R.string.uv_test_device_check_fail);
            }
        }

    };


    @OnClick({cn.pritenix.life.R.id.ibtn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_testing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar's range is set before checkAndStart, so the first tick already has the 10000
        // maximum.
        resetProgress();
        checkAndStart();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        stopTesting();
        super.onDestroy();
    }

    @Override
    public void finish() {
        stopTesting();
        super.finish();
    }

    /**
     * stop test
     */
    private void stopTesting() {
        timer.cancel();
        skvUv.setVisibility(View.GONE);
        // Guards against the device having gone away while the screen was open, since both finish
        // and onDestroy call this.
        if (DeviceManager.getInstance().getDevice() != null)
            DeviceManager.getInstance().getDevice().removeActivityListener(uvCallback);
    }

    //check device status
    private void checkAndStart() {
        // Without Bluetooth support it only shows a toast; the timer never starts and the bar
        // stays at 0.
        if (!BleManagerFacade.getInstance().isSupported()) {
            showToast(R.string.uv_test_error_device_break_out);
            return;
        }

        if (DeviceManager.getInstance().getDevice() != null) {
            // The countdown and spinner start before the listener is attached, and only when a
            // device exists.
            startCheck();
            DeviceManager.getInstance().getDevice().addActivityListener(uvCallback).cancel();
        } else {
            // With no device the screen stays idle with the bar at 0 until the user leaves.
            showToast(R.string.uv_test_device_check_fail);
        }
    }

    //start check
    private void startCheck() {
        showToast(R.string.uv_test_device_start_check);
        timer.start();
        skvUv.setVisibility(View.VISIBLE);
    }

    //initial
    private void resetProgress() {
        progressBar.setMax(timeoutMillis);
        progressBar.setProgress(0);
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UvTestingActivity.class));
    }
}
