/*
 * Base presenter for adding a device to the account. attachView fetches the device versions and
 * starts sync. submitTagName validates the tag, fills the model with the tag, versions, trimmed
 * serial and production date, and posts it to the server. The server reply updates the local
 * database, the current device and an event bus message. View updates are posted to the main
 * thread and skipped once the view is detached. Subclasses supply the model name, the identifier
 * shown in duplicate errors and an optional save hook.
 */
package app.device2;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.HandlerUtils;

import ble.manager.BleManagerFacade;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.storage.greendao.DBService;

public abstract class DeviceAddPresenter extends VersionAwareSetup implements DevicePresenter {

    protected DeviceModel deviceModel;

    private DeviceAddView view;
    /**
     * Set only when an add response has been handled. cleanUp reads it to decide whether to
     * reconnect the previous device.
     */
    private boolean added = false;

    private void prepare() {

    }

    @Override
    public void sendModelName() {
        view.sendCommand(getModelName());
    }

    protected boolean isBindingRequired() {
        return false;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void cleanUp() {
        // If leaving before any add succeeded, the previously current device is reconnected.
        if (!added) {
            DeviceUtils.reconnectCurrentDevice();
        }
    }

    protected abstract String getIdentifier();

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    protected void handleAddResponse(String response, boolean isOldRsp) {
        String deviceId = DeviceParse.parseDeviceIdResponse(response);
        deviceModel.setDevice_id(deviceId);
        // The old-response case, reached through code 452, deletes any existing row with this id
        // before the insert, so the device is not stored twice. Only new adds run the saveDevice
        // hook.
        if (isOldRsp) {
            DBService.getInstance().deleteDeviceById(deviceId);
        } else {
            saveDevice(deviceModel);
        }
        DBService.getInstance().insertDevice(deviceModel.getDeviceEntity());
        DevicePrefs.setCurrentDevice(deviceModel.getDeviceEntity());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("add"));
        BleManagerFacade.getInstance().setLogEnabled(true);
        added = true;
    }

    protected void saveDevice(DeviceModel deviceModel) {

    }

    protected abstract String getModelName();

    @Override
    public void attachView(BaseView2 view2) {
        // The cast throws ClassCastException for any view that is not a DeviceAddView.
        view = (DeviceAddView) view2;

        prepare();

        // Version fetching is asynchronous, so the versions copied in submitTagName are whatever
        // has arrived by then, and empty strings otherwise.
        if (!isBindingRequired()) {
            fetchVersions();
              view.startSync();
        }
    }

    @Override
    public void submitTagName(String tag) {
        if (TextUtils.isEmpty(tag)) {
            view.showEmptyTagError();
            return;
        }
        if (null == deviceModel) {
            return;
        }
        // Next stays disabled until a failure or network error re-enables it. A success leaves it
        // disabled.
        view.setNextEnabled(false);
        deviceModel.setTag_name(tag);
        deviceModel.setVersion(version);
        deviceModel.setMcuVersion(mcuVersion);
        deviceModel.setBleVersion(bleVersion);

        String serial = deviceModel.getSn();
        deviceModel.setSn(serial.trim());
        // 如果出厂日期是空字符
        String productionDate = deviceModel.getProduction_date();
        // A production date that contains a NUL character is sent as empty. For example, a date
        // read from the device as "\0\0\0" becomes "".
        if (!TextUtils.isEmpty(productionDate) && productionDate.contains("\0")) {
            deviceModel.setProduction_date("");
        }

        DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), deviceModel, new HttpCallback() {

            @Override
            public void onSuccess(final String response) {
                 // The database and prefs work runs on the callback's thread, and only the view
                 // update is posted to main.
                 handleAddResponse(response, false);
                HandlerUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) return;
                        view.showDevice(deviceModel);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String errorMsg) {
                final String errorInfo = BaseParse.parseErrorInfo(errorMsg);
                HandlerUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) return;
                        view.showLoading(false);
                        // For 452 the error body is treated as an add response for an existing
                        // device, so the local records are still updated and a warning is shown
                        // instead of an error. For 454 the message names the subclass identifier,
                        // such as the serial or the MAC.
                        if (code == 452) {
                            handleAddResponse(errorMsg, true);
                            view.showWarning(errorInfo);
                        } else if (code == 454) {
                            String watchSerial = String.format(com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.watch_already_add_tip), getIdentifier());
                            view.showError(watchSerial);
                        } else {
                            view.showError(errorInfo);
                        }
                        view.setNextEnabled(true);
                    }
                });
            }

            @Override
            public void onNetError() {
                HandlerUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (null == view) return;
                        view.onNetError();
                        view.setNextEnabled(true);
                    }
                });
            }

            @Override
            public void onStart() {
                // Unlike the other callbacks, this calls the view directly with no null check and
                // no main-thread post.
                view.showLoading(true);
            }
        });
    }
}
