/*
 * Dialog-style page that shows, on a TimeCircleView, the hour and minute from the DeviceModel in
 * its intent. On complete it sends that time to the connected device as seconds past 12 o'clock,
 * then opens MainActivity and finishes. TimingInputActivity launches it with the model the user
 * set by dialing. The back button only finishes, and unlike the other pages this finish sends
 * nothing, so leaving this way sends no time.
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
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.TimeCircleView;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;

import app.util.DebugLog;

import blelog.CommandResult;

import app.ble.timesync.TimeSetRequest;

import app.callback3.SimpleCallback;

import device.AbstractWatchDevice;

import device.core.DeviceManager;

import com.sydalio.android.SydalioHelper;

public class TimingQueryActivity extends BaseDialogPlusActivity {

  @BindView(R.id.tcv_time)
  TimeCircleView timeCircleView;
  private ResultCallback resultCallback = new ResultCallback() {
    @Override
    public void onResult(CommandResult result, boolean isTimeOut) {
      if (result.getCode() == 200) showToast(R.string.check_device_time_waiting_hint);
    }
  };
  private DeviceModel deviceModel;
  private boolean pendingSync = true;

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  public static void launch(Context context, DeviceModel model) {
    Intent intent = new Intent(context, TimingQueryActivity.class);
    intent.putExtra("extra_key_device_model", model);
    context.startActivity(intent);

  }

  @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.btn_complete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_complete:
        submitQueryTime();
        break;
      case cn.pritenix.life.R.id.ibtn_left:
        finish();
        break;
    }
  }

  @Override
  public void finish() {
    super.finish();
  }

  private void submitQueryTime() {
    // The modulo keeps the hour in 0 to 11, so the seconds stay below 43200. For 11:05 the log
    // reads hour=11,minute=5 and 11*3600 + 5*60 = 39900 seconds are sent.
    int hour = (deviceModel.getHourValue()) % 12;
    int minute = deviceModel.getMinuteValue();
    String format = "hour=%1$s,minute=%2$s";
    String message = String.format(format, hour, minute);
    DebugLog.logWarn("TimingQueryActivity", message);
    int second = hour * 3600 + minute * 60;
    AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
    if (device != null) {
      TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
      device.setDataConfig(timeSetRequest, new SimpleCallback<>());
      pendingSync = false;
    }
    // MainActivity starts whether or not a device was present, so the flow ends even when nothing
    // was sent.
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
    return R.layout.activity_timing_query;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model must be read before showCurrentTime, which dereferences it.
    handleIntent();
    showCurrentTime();
  }

  private void showCurrentTime() {
    timeCircleView.setTime(deviceModel.getHourValue(), deviceModel.getMinuteValue());
  }

  /**
   * A missing extra leaves the field null and showCurrentTime then throws; an extra of another
   * type fails the cast.
   */
  private void handleIntent() {
    deviceModel = (DeviceModel) getIntent().getSerializableExtra("extra_key_device_model");
  }
}
