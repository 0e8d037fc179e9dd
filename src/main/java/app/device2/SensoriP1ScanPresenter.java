/*
 * Runs a scale search for the add-device screen through ScaleMeasureManager. attachView stores the
 * view and builds the manager with the user, the device type and a callback. Depending on
 * scanMode, onLoading either measures against the stored mac or runs an open scan, and onDone or
 * detachView stop it. Results and found devices go to the view and set found, after which
 * onLoading does nothing. onLoading and onDone need attachView first, because scanTask is created
 * there.
 */
package app.device2;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ScaleMeasureManager;
import cn.pritenix.protocol.watch.task.TaskErrorCode;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.norveto.ppscale.vo.PPDeviceModel;

import app.callback3.DeviceSearchListener;

public class SensoriP1ScanPresenter implements AddDeviceView {
    private ScaleMeasureManager scanTask;
    private UserInfoModel userInfo;
    private DeviceTypeName deviceType;
    private final String tag = "AddScaleScanSensoriP1Presenter";
    /**
     * 扫描指定macID
     */
    private String mac;
    private ScaleResultView view;
    private boolean searching;
    private boolean found;
    private int scanMode;

    /**
     * Leaves mac and userInfo null; with scanMode 16, startMeasure would then get a null mac.
     */
    public SensoriP1ScanPresenter(DeviceTypeName deviceType, int scanMode) {
        this.deviceType = deviceType;
        this.scanMode = scanMode;
    }

    public SensoriP1ScanPresenter(DeviceTypeName deviceType, String mac, int scanMode, UserInfoModel userInfo) {
        this.deviceType = deviceType;
        this.mac = mac;
        this.scanMode = scanMode;
        this.userInfo = userInfo;
    }

    private void startScan() {
        DeviceUtils.syncCurrentDeviceState();
        scanTask = new ScaleMeasureManager();
        scanTask.setUserInfo(userInfo);
        scanTask.setDeviceType(deviceType);
        scanTask.setMeasureCallback(new DeviceSearchListener<ScaleMeasureResult>() {
            @Override
            public void onResult(ScaleMeasureResult death) {
                // Callbacks that arrive after detachView are ignored because view has been
                // cleared.
                if (view == null) {
                    return;
                }
                view.showMeasureResult(death);
                found = true;
            }

            @Override
            public void onDeviceFound(PPDeviceModel device) {
                if (view == null) {
                    return;
                }
                view.showDevice(device);
                found = true;
            }

            @Override
            public void onError(TaskErrorCode errorCode) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSearchStart() {
                searching = true;
            }
        });
    }

    @Override
    public void attachView(BaseView2 view) {
        // Throws ClassCastException unless the view is a ScaleResultView; each attach builds a new
        // manager.
        this.view = (ScaleResultView) view;
        startScan();
    }

    @Override
    public void detachView() {
        cancelScan();
        view = null;
    }

    public void cancelScan() {
        onDone();
    }

    @Override
    public void onLoading() {
        if (found) {
            return;
        }
        // Only scanMode 16 targets the stored mac; any other value, for example 0, calls
        // startScan() instead.
        if (scanMode == 16) {
            scanTask.startMeasure(mac);
        } else {
            scanTask.startScan();
        }
    }

    @Override
    public void onDone() {
        // Stops through stopMeasure in both modes, including after startScan().
        scanTask.stopMeasure();
    }
}
