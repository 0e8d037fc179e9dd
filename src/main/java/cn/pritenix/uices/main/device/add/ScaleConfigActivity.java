/*
 * Runs a scale's Wi-Fi setup as a chain of fragments stacked in one container: credential input, a
 * stand-on-scale scan, a connecting screen, then an end screen for success or failure. It starts
 * either with a DeviceModel for an existing device or with an AddDeviceModel for a new one.
 * handleIntent must run before init, because init picks the presenter from the type read off those
 * models. Fragment callbacks feed the presenter: credentials go to setWifi, and scan data goes to
 * setDevice before startConfig. The success, failure and timeout callbacks then choose the end
 * screen.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.life.R;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.add.fragment.AddScaleCfgConnFragment;
import cn.pritenix.uices.main.device.add.fragment.AddScaleCfgEndFragment;
import cn.pritenix.uices.main.device.add.fragment.AddScaleCfgInputFragment;
import cn.pritenix.uices.main.device.add.fragment.AddScaleStandScanFragment;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.device.bpm.config.Step3CfgInputFragment;
import cn.pritenix.uices.main.device.bpm.config.Step4CfgCompletedFragment;

import com.sydalio.android.SydalioHelper;

import app.device2.ScaleConfigPresenter;
import app.device2.WifiConfigView;
import app.device2.WifiScaleConfigPresenter;
import app.device2.PpScaleConfigPresenter;

import app.util.TimeoutHandler;

/**
 * 配置体脂秤
 */

public class ScaleConfigActivity extends BaseDialogPlusActivity
    implements Step3CfgInputFragment.Step3InputListener, Step4CfgCompletedFragment.ResultListener,
    AddScaleStandScanFragment.StandScanListener, WifiConfigView,
    TimeoutHandler.TimeoutListener {

  /**
   * Hidden on the input step and shown again once the scan step opens.
   */
  @BindView(R.id.ctv_title)
  CustomTitleView customTitleView;
  private final String tag = ScaleConfigActivity.class.getSimpleName();

  /**
   * Created in init; every later step calls into it, so it has to exist before any fragment
   * callback arrives.
   */
  private ScaleConfigPresenter presenter;

  /**
   * Filled by handleIntent. getDeviceTypeName and showStandScan prefer addDeviceModel when it is
   * set, while onConfigSuccess2 checks deviceModel.
   */
  private DeviceModel deviceModel;
  private AddDeviceModel addDeviceModel;

  /**
   * The extra key has to match the one handleIntent reads back with getSerializableExtra.
   */
  public static void startWithDevice(Context context, DeviceModel deviceModel) {
    Intent intent = new Intent(context, ScaleConfigActivity.class);
    intent.putExtra("extra_key_device_model", deviceModel);
    context.startActivity(intent);
  }


  public static void startWithAddDevice(Context context, AddDeviceModel addDeviceModel) {
    Intent intent = new Intent(context, ScaleConfigActivity.class);
    intent.putExtra("extra_key_add_device_model", addDeviceModel);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: the models have to be loaded before init derives the device type from them.
    handleIntent();

    init();
    showInputStep();
  }

  private void init() {
    boolean isAdd = addDeviceModel != null;

    DeviceTypeName deviceTypeName = getDeviceTypeName();
    if (deviceTypeName == null) {
      finish();
    }

    // Only SCALE_SENSORI gets WifiScaleConfigPresenter; every other value, null included, falls to
    // PpScaleConfigPresenter.
    if (DeviceTypeName.SCALE_SENSORI == deviceTypeName) {
      presenter = new WifiScaleConfigPresenter();
    } else {
      presenter = new PpScaleConfigPresenter();
    }
    // The add flow (addDeviceModel present) sets the presenter to connected-only; an
    // existing-device flow does not.
    presenter.setConnectedOnly(isAdd);

    presenter.attachView(this);

  }

  private void handleIntent() {
    Intent intent = getIntent();

    // The two extras are read independently, and a missing extra leaves its field null.
    if (intent.hasExtra("extra_key_add_device_model")){
      addDeviceModel = (AddDeviceModel) intent.getSerializableExtra("extra_key_add_device_model");
    }
    if (intent.hasExtra("extra_key_device_model")) {
      deviceModel = (DeviceModel) intent.getSerializableExtra("extra_key_device_model");
    }
  }


  private void showInputStep() {
    customTitleView.setVisibility(View.GONE);
    // Each step is added with its own back-stack entry, so steps pile up on top of one another
    // rather than replacing each other.
    addFragment(AddScaleCfgInputFragment.newInstance(), "TAG_STEP_3_CFG_INPUT", true);
  }

  @Override
  public void onCredentialsSubmitted(String ssId, String wifiPwd) {
    // Only stores the credentials and opens the scan step; the configuration itself starts later,
    // in showConnecting.
    presenter.setWifi(ssId, wifiPwd);
    showStandScan();
  }

  private void showStandScan() {
    customTitleView.setVisibility(View.VISIBLE);
    Fragment fragment;
    if (addDeviceModel != null) {
      fragment = AddScaleStandScanFragment
          .newInstanceWithAddModel(addDeviceModel, 32);
    } else {
      fragment = AddScaleStandScanFragment.newInstanceWithDevice(deviceModel);
    }

    addFragment(fragment, "TAG_STEP_CFG_STAND_UP", true);
  }

  private void showConnecting() {
    // The connecting screen is added before startConfig, so it is already in place when presenter
    // callbacks begin.
    addFragment(AddScaleCfgConnFragment.newInstance(getDeviceTypeName()), "TAG_STEP_CFG_CONNECTING",
        true);

    startPresenter();
  }

  private void startPresenter() {
    presenter.startConfig();
  }

  private void releasePresenter() {
    presenter.stopConfig();
  }

  @Override
  public void onConfigRetry() {
    // A retry adds another connecting screen and calls startConfig again.
    showConnecting();
  }

  @Override
  public void onConfigSuccess() {
    // Success passes "" and onConfigFailed passes "fail" to the same end fragment under the same
    // tag.
    addFragment(AddScaleCfgEndFragment.newInstance("",getDeviceTypeName()), "TAG_STEP_4_COMPLETED", true);
  }

  @Override
  public void onConfigSuccess2() {
    // Without a deviceModel the flow moves on to color selection; otherwise it returns to the main
    // screen. In both cases this activity then finishes.
    if (deviceModel == null) {
      AddDeviceColorActivity.startActivity(this);
    } else {
      MainActivity.startActivity(this);
    }
    finish();
  }

  @Override
  public void onInputDetached() {

  }


  @Override
  public void onBackPressed() {
    // super.onBackPressed is never called, so back does not pop the fragment stack. Only a
    // confirmed alert stops the configuration and closes the activity.
    showAlertBackDialog(new Alert.AlertCallback() {
      @Override
      public void onConfirm() {
        releasePresenter();
        finish();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Also runs after a failure or a confirmed back, so stopConfig can be called twice for one
    // flow.
    releasePresenter();
    super.onDestroy();
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Passes each view's name and attributes to SydalioHelper before the default creation.
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Every resource lookup in this activity goes through the context returned by
    // SydalioHelper.createHelper.
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  @Override
  protected int getLayoutResId() {
    return cn.pritenix.app.R.layout.activity_scale_config;
  }

  private void addFragment(Fragment fragment, String tag, boolean needBack) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    // Every step shares layout_container; because add is used, earlier fragments stay beneath
    // newer ones.
    transaction.add(cn.pritenix.app.R.id.layout_container, fragment, tag);

    if (needBack) {
      transaction.addToBackStack(tag);
    }
    // Allows a step change that arrives after state is saved, accepting that the change may be
    // lost if the activity is recreated.
    transaction.commitAllowingStateLoss();
  }

  @OnClick(R.id.ibtn_left)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.ibtn_left) {
      onBackPressed();
    }
  }

  @Override
  public void onConfigFailed() {
    // Stops the presenter before the failure screen appears; onTimeout comes through here too.
    releasePresenter();
    addFragment(AddScaleCfgEndFragment.newInstance("fail",getDeviceTypeName()), "TAG_STEP_4_COMPLETED", true);

  }

  @Override
  public void onTimeout() {
    onConfigFailed();
  }


  /**
   * Device类型
   */
  private DeviceTypeName getDeviceTypeName() {
    // Prefers the add model, falls back to the existing device, and returns null when neither is
    // set.
    DeviceTypeName deviceTypeName = null;
    if (addDeviceModel != null){
      deviceTypeName = addDeviceModel.getDeviceTypeName();
    } else if (deviceModel != null) {
      deviceTypeName = DeviceUtils.getDeviceTypeName(deviceModel);
    }

    return deviceTypeName;
  }

  /**
   扫描到的体重数据
   */
  @Override
  public void onScaleMeasured(final ScaleMeasureResult result) {
  }

  @Override
  public void onDataReceived(Object data) {
    // setDevice runs before showConnecting so the device is already known when startConfig is
    // called.
    presenter.setDevice(data);
    showConnecting();
  }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onNetError() {
    }
}
