/*
 * Drives a scale search for the add-device screen. attachView stores the view and builds a fresh
 * ScaleMeasureManager with the user, the device type and a result callback. onLoading starts
 * measuring against the stored mac, and onDone or detachView stop it. Results passed to the view
 * set found, after which onLoading does nothing. scanTask exists only after attachView, so
 * onLoading and onDone must follow it.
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

public class MiBiScanPresenter implements AddDeviceView {
    private ScaleMeasureManager scanTask;
    private UserInfoModel userInfo;
    private DeviceTypeName deviceType;
    private final String tag = "AddScaleScanMiBiPresenter";
    /**
     * 扫描指定macID
     */
    private String mac;
    private ScaleResultView view;
    private boolean searching;
    private boolean found;

    public MiBiScanPresenter(DeviceTypeName deviceType, String mac, UserInfoModel userInfo) {
        this.deviceType = deviceType;
        this.mac = mac;
        this.userInfo = userInfo;
    }

    /**
     * Leaves mac and userInfo null, so the manager gets a null user and startMeasure receives a
     * null mac.
     */
    public MiBiScanPresenter(DeviceTypeName deviceType) {
        this.deviceType = deviceType;
    }

    private void startScan() {
        DeviceUtils.syncCurrentDeviceState();
        scanTask = new ScaleMeasureManager();
        scanTask.setUserInfo(userInfo);
        scanTask.setDeviceType(deviceType);
        scanTask.setMeasureCallback(new DeviceSearchListener<ScaleMeasureResult>() {
            @Override
            public void onResult(ScaleMeasureResult death) {
                // Results arriving after detachView are dropped because view is null by then.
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
        // The cast throws ClassCastException unless the view is a ScaleResultView.
        this.view = (ScaleResultView) view;
        startScan();
    }

    @Override
    public void detachView() {
        // Stops the manager first; any callbacks that still arrive then find view null and return.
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
        scanTask.startMeasure(mac);
    }

    @Override
    public void onDone() {
        scanTask.stopMeasure();
    }

}
