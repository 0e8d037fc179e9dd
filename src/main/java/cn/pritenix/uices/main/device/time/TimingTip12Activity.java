/*
 * Screen that asks the user about the watch's time and shows a calibration hint built from an HTML
 * string resource. Choosing yes sends a time-set request of zero seconds and goes back to the main
 * screen. Choosing no opens the manual time input screen and closes this one. The pSynced flag
 * ties these paths to finish(): unless zero was just sent, closing the screen sends the current
 * 12-hour clock time as seconds. Each device call is skipped when the device manager has no
 * current device.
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

import app.ble.timesync.TimeSetRequest;
import app.callback3.SimpleCallback;
import device.core.DeviceManager;
import blelog.CommandResult;

import com.sydalio.android.SydalioHelper;

import java.util.Calendar;

@Deprecated
public class TimingTip12Activity extends BaseActivity {

    private DeviceModel device;
    /**
     * True until a zero time is sent; sendCurrentTime reads it and does nothing once it is false.
     */
    private boolean pSynced = true;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timing_tip_12;
    }

    private void openTimingInput() {

        // The finish() that follows runs sendCurrentTime, so the device gets the current time when
        // the user leaves for manual input.
        TimingInputActivity.launch(this, device);
        finish();
    }

    private void sendZeroTime() {
        if ( DeviceManager.getInstance().getDevice() != null){
            TimeSetRequest build = new TimeSetRequest.Builder()
                    .setType(1)
                    .setSeconds(0)
                    .build();
            DeviceManager.getInstance().getDevice().setDataConfig(build, new SimpleCallback<>());
            // This must be set before goBack(), because that back handling ends in finish(), which
            // would otherwise send the current time right after the zero.
            pSynced = false;
        }
        goBack();
    }

    private ResultCallback statusCallback = new ResultCallback() {
        @Override
        public void onResult(CommandResult result, boolean isTimeout) {
            if (result.getCode() == 0xc8) {
                showToast(R.string.check_device_time_waiting_hint);
            }
        }
    };

    private void sendCurrentTime() {
        if (!pSynced) {
            return;
        }

        if (DeviceManager.getInstance().getDevice() != null) {
            Calendar c = Calendar.getInstance();

            // Seconds into the current 12-hour half: Calendar.HOUR runs 0 to 11, so 3:25:10 in the
            // afternoon gives 3*3600 + 25*60 + 10 = 12310.
            int year = c.get(Calendar.HOUR) * 60 * 60 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
            TimeSetRequest build = new TimeSetRequest.Builder()
                    .setType(1)
                    .setSeconds(year)
                    .build();
            DeviceManager.getInstance().getDevice().setDataConfig(build, new SimpleCallback<>());
        }
    }

    private void queryTimeStatus() {
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getConnectStatus(new SimpleCallback<>());
        }
    }

    private void showCalibrationTip() {
        TextView textView = findViewById(R.id.txv_time_calibration_tip);
        textView.setText(Html.fromHtml(SydalioHelper.getString(getResources(), R.string.txt_equipment_time_hint_0)));
    }

    @Override
    public void finish() {

        // Sends the current time on each finish, unless sendZeroTime has cleared pSynced.
        sendCurrentTime();

        super.finish();
    }

    private void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started after the default back handling, so backing out of this screen
        // lands on the main screen.
        MainActivity.startActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();

        showCalibrationTip();

        queryTimeStatus();
    }

    private void handleIntent() {
        // Uses the same extra key that TimingTipActivity.launch writes; device stays null if the
        // extra is absent and is only passed on to TimingInputActivity.
        device = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
    }

    @OnClick({R.id.ibtn_left, R.id.ibtn_right, R.id.btn_yes, R.id.btn_no})
    public void onViewClicked(View view) {
        // ibtn_right is bound but has no case of its own, so its clicks fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.ibtn_left:
                goBack();
                break;
            case R.id.btn_yes:
                sendZeroTime();
                break;
            case R.id.btn_no:
                openTimingInput();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        // SydalioHelper is given every view being inflated before the normal creation path runs.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper before attaching it, so this activity works
        // with the wrapped context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
}
