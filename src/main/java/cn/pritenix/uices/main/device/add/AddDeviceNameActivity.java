/*
 * Collects a name for a newly added device and submits it to a helper chosen by device type.
 * onCreate first reads the launch extras and the cached scale reading. It then picks a helper from
 * the type held in MemoryStore: a DevicePresenter for watches, bottles and the intimate device, or
 * a ScaleAddContract for scales and any other type. The helper receives this activity as its view
 * and reports back through the DeviceAddView and ScaleAddView callbacks for loading, errors, the
 * added device and the add result. Success opens the main screen, or an options screen for one
 * type, and finishes. onDestroy detaches the helper.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uinew.main.device.view.CommonOptionsActivity;

import com.sydalio.android.SydalioHelper;
import com.qn.device.out.QNBleDevice;

import app.device2.MacDeviceSetup;
import app.device2.MateDeviceSetup;
import app.device2.SnDeviceSetup;
import app.device2.LwDeviceSetup;
import app.device2.MwDeviceSetup;
import app.device2.NoerdenLifeScale;
import app.device2.BottleDevicePresenter;
import app.device2.WatchPresenter;
import app.device2.IntimateDevicePresenter;
import app.device2.DevicePresenter;
import app.device2.DeviceAddView;
import app.device2.ScaleAddContract;
import app.device2.ScaleAddView;
import app.device2.BimiScaleModel;
import app.device2.MinimiPlusModel;
import app.device2.ScaleAddModel;
import app.device2.SensoriPlusScale;
import app.device2.SensoriScale;
import app.device2.VitaScale;

import app.memory.MemoryStore;
import app.prefs2.ReminderStore;

public class AddDeviceNameActivity extends BaseDialogPlusActivity  implements DeviceAddView
        , ScaleAddView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(cn.pritenix.life.R.id.btn_next)
    TextView mBtnNext;

    @BindView(R.id.logoView)
    ImageView mLogoView;

    /**
     * The launcher icon is only a fallback for a missing intent. handleIntent otherwise replaces
     * it, using 0 when neither a SKU nor an icon extra is present.
     */
    private int deviceIcon = R.mipmap.ic_launcher;

    private DeviceTypeName deviceType;
    private DeviceModel deviceModel;
    private DevicePresenter deviceHelper;
    private ScaleAddContract scaleHelper;
    /**
     * Read from MemoryStore in handleIntent and handed to every scale helper constructor, so it
     * must be loaded before initController runs.
     */
    private ScaleMeasureResult measureResult;
    private String deviceSku;
    private QNBleDevice bleDevice;

    /**
     * Each branch assigns exactly one of the two helpers and leaves the other null. The final else
     * turns any unlisted type, including a null type, into a generic scale add model. Later code
     * tests both helpers for null instead of rechecking the type.
     */
    private void initController() {
        deviceType = MemoryStore.getInstance().getDeviceType();
        if(deviceType == DeviceTypeName.WATCH_C06) {
            deviceHelper = new MacDeviceSetup();
        }else if(deviceType == DeviceTypeName.WATCH_M01){
            deviceHelper = new MateDeviceSetup();
        }else if(deviceType == DeviceTypeName.WATCH_LIFE2 || deviceType == DeviceTypeName.WATCH_LIFE2_PLUS){
            deviceHelper = new LwDeviceSetup();
        }else if(deviceType == DeviceTypeName.WATCH_MATE2 || deviceType == DeviceTypeName.WATCH_MATE2_PLUS){
            deviceHelper = new MwDeviceSetup();
        }else if(deviceType == DeviceTypeName.WATCH_CITY2){
            deviceHelper = new SnDeviceSetup();
        } else if (deviceType == DeviceTypeName.WATCH_C03) {
            deviceHelper = new NoerdenLifeScale();
        } else if (deviceType == DeviceTypeName.SCALE_SENSORI) {
            scaleHelper = new SensoriScale(measureResult);
        } else if(deviceType == DeviceTypeName.SCALE_SENSORI_P1){
            scaleHelper = new SensoriPlusScale(measureResult);
        } else if(deviceType == DeviceTypeName.SCALE_KILI){
            scaleHelper = new BimiScaleModel(measureResult);
        }else if(deviceType == DeviceTypeName.SCALE_MINIMI_P1){
            scaleHelper = new MinimiPlusModel(measureResult);
        }else if(deviceType == DeviceTypeName.SCALE_VITA){
            scaleHelper = new VitaScale(measureResult);
        }else if(deviceType == DeviceTypeName.BOTTLE_LIZ){
            deviceHelper = new BottleDevicePresenter();
        }else if(deviceType == DeviceTypeName.BOTTLE_LIZ_PLUS){
            deviceHelper = new WatchPresenter();
        }else if(deviceType == DeviceTypeName.INTIMATE_GLOW){
            deviceHelper = new IntimateDevicePresenter();
        }else {
            scaleHelper = new ScaleAddModel(measureResult);
        }

        // The view is attached before the model is set and the name request is sent, so the
        // presenter already has this activity when those calls run.
        if (deviceHelper != null) {
            deviceHelper.attachView(this);
            deviceHelper.setDeviceModel(deviceModel);
            deviceHelper.sendModelName();
        }

        if (scaleHelper != null) {
            scaleHelper.attachView(this);
        }
    }

    private void onResult(boolean isSuccess, String message) {
        finishOrShowError(isSuccess, message);
    }

    /**
     * A failure only shows the message and keeps the screen open for another try; success goes to
     * the main screen and finishes.
     */
    private void finishOrShowError(boolean isSuccess, String message) {
        if (!isSuccess) {
            showToast(message);
        } else {
            MainActivity.startActivity(this);
            finish();
        }
    }

     private void refreshView(){
         mLogoView.setImageResource(deviceIcon);
         // Scales get their name prefilled from the helper. For other devices the name field is
         // filled only if the presenter calls sendCommand.
         if (scaleHelper != null) {
             etName.setText(scaleHelper.getName());
         }
    }

    @Override
    public void sendCommand(String command) {
        etName.setText(command);
    }

    // ibtn_left, btn_next
    @OnClick({2131296971, 2131296562})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == cn.pritenix.life.R.id.btn_next) {
            // The name is trimmed before it is submitted. No empty check is made here;
            // showEmptyTagError is the view callback for that case.
            String name = etName.getText().toString().trim();

            // Only one helper is non-null, so exactly one of these two calls runs.
            if(deviceHelper != null){
                deviceHelper.submitTagName(name);
            }

            if (scaleHelper != null) {
                scaleHelper.addDevice(name, deviceSku);
            }

        } else if (id == cn.pritenix.life.R.id.ibtn_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only these three watch types ask before leaving; every other type closes at once without
        // calling cleanUp.
        if (deviceType == DeviceTypeName.WATCH_C03 || deviceType == DeviceTypeName.WATCH_M01 || deviceType == DeviceTypeName.WATCH_C06) {
            showBackConfirm();
        } else {
            finish();
        }
    }


    private void showBackConfirm(){

        showAlertBackDialog(new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                // The presenter is cleaned up before finishing only on this confirmed path.
                if(deviceHelper != null){
                    deviceHelper.cleanUp();
                }
                finish();
            }
        });
    }

    public static void startWithIcon(Context context, DeviceModel model, int iconRes) {
        Intent intent = new Intent(context, AddDeviceNameActivity.class);
        intent.putExtra("extra_key_device_model", model);
        intent.putExtra("extra_key_device_icon", iconRes);
        context.startActivity(intent);
    }

    /**
     * No icon extra is passed; handleIntent derives the icon from the SKU instead.
     */
    public static void startWithSku(Context context, String sku) {
        Intent intent = new Intent(context, AddDeviceNameActivity.class);
        intent.putExtra("extra_key_device_sku", sku);
        context.startActivity(intent);
    }

    public static void startWithModel(Context context, DeviceModel deviceModel, String mac) {
        Intent intent = new Intent(context, AddDeviceNameActivity.class);
        intent.putExtra("extra_key_device_model", deviceModel);
        // The MAC is stored under the SKU key, so handleIntent treats it as the SKU. It becomes
        // the identifier passed to the scale add call, and the icon is looked up from it.
        intent.putExtra("extra_key_device_sku", mac);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_device_name;
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // Both loading callbacks end here, showing or hiding the shared wait dialog.
        if (isLoading) showWaitDialog();
        else hideWaitDialog();
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        mBtnNext.setEnabled(enabled);
    }

    @Override
    public void onNetError() {
        // The wait dialog is hidden first so it does not stay up behind the error toast.
        hideWaitDialog();
        showToast(R.string.error_network_mistake);
    }

    @Override
    public void showLoading(boolean isLoading) {
        setLoading(isLoading);
    }

    @Override
    public void showWarning(String warning) {
        // Confirming a warning leaves the naming flow and returns to the main screen.
        showMsgDialog(warning, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                MainActivity.startActivity(AddDeviceNameActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showError(String error) {
        showMsgDialog(error);
    }

    @Override
    public void showEmptyTagError() {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.setup_info_name_placeholder));
    }

    @Override
    public void showDevice(DeviceModel dataModel) {
        hideWaitDialog();
        // Both bottle types get default reminders before the main screen opens. The intimate
        // device continues to its options screen with the returned model. Every path then finishes
        // this activity.
        if(deviceType == DeviceTypeName.BOTTLE_LIZ || deviceType == DeviceTypeName.BOTTLE_LIZ_PLUS) {
            ReminderStore.addDefaultBottleReminders(this);
            MainActivity.startActivity(this);
        }else if (deviceType == DeviceTypeName.INTIMATE_GLOW){
            CommonOptionsActivity.launch(AddDeviceNameActivity.this, dataModel);
        }else {
            MainActivity.startActivity(this);
        }
        finish();
    }

    @Override
    public void startSync() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: handleIntent loads measureResult and deviceModel, which initController
        // passes to the helpers. refreshView then needs both the icon and the chosen helper.
        handleIntent();
        initController();
        refreshView();
    }

    private void handleIntent(){
        Intent intent = getIntent();
        if(intent != null){
            deviceSku = intent.getStringExtra("extra_key_device_sku");
            // Example: startWithSku sets a SKU, so the icon comes from DeviceUtils. startWithIcon
            // sets none, so TextUtils.isEmpty is true and the icon extra is used, defaulting to 0.
            if(!TextUtils.isEmpty(deviceSku)){
                deviceIcon = DeviceUtils.getInstance().getColorResIdForCode(deviceSku);
            }else {
                deviceIcon = intent.getIntExtra("extra_key_device_icon",0);
            }
            deviceModel = (DeviceModel) intent.getSerializableExtra("extra_key_device_model");

        }
        // The cached scale reading is read even when there is no intent and may be null, in which
        // case scale helpers receive null.
        measureResult = MemoryStore.getInstance().getScaleResult();
        if(measureResult != null){
            bleDevice = measureResult.getQnBleDevice();
        }
    }

    @Override
    public void onAddResult(boolean isSuccess, String msg) {
        // The result is posted to the UI thread before it shows a toast or starts an activity, so
        // the helper may report from any thread.
        runOnUiThread(() -> onResult(isSuccess, msg));
    }

    @Override
    protected void onDestroy() {
        // Both helpers are detached and cleared, so they no longer hold this activity as their
        // view once it is destroyed.
        if (deviceHelper != null) {
            deviceHelper.detachView();
            deviceHelper = null;
        }

        if (scaleHelper != null) {
            scaleHelper.detachView();
            scaleHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress(int progress) {
    }
}
