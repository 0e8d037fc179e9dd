/*
 * Registers a measured scale with the server and, on success, stores it locally. addDevice builds
 * a DeviceEntity from the serial, name, subclass type and project and the MAC of the measurement's
 * BLE model, then sends it; the HTTP callbacks drive the attached ScaleAddView's loading state and
 * result. A successful response fills in the server's device id, writes the entity to the database
 * and preferences, runs the onDeviceSaved hook, saves the first measurement record and posts a
 * ScaleDevice event. Subclasses change only name, type, project or the hooks.
 */
package app.device2;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.scale.NetRetAddScaleEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.sydalio.android.SydalioHelper;
import com.norveto.ppscale.vo.PPDeviceModel;

public class ScaleAddModel implements ScaleAddContract {
    protected ScaleMeasureResult measureResult;
    /**
     * Set in attachView and cleared in detachView; every HTTP callback returns early while it is
     * null, so after detach even the local save in onSuccess is skipped.
     */
    private ScaleAddView listener;
    private DeviceEntity entity;

    /**
     * Becomes true only after a successful add, just before success is reported.
     */
    protected boolean saved = false;

    public ScaleAddModel(ScaleMeasureResult result) {
        measureResult = result;
    }

    protected void saveRecords(DeviceEntity entity) {
        // Only the first record of the measurement is saved, linked to the new entity.
        Records records = measureResult.getFirstRecord();
        CESHomeDataFactory.getInstance().saveRecords(records, entity);

    }

    @Override
    public String getName() {
        return "Minimi";
    }

    @Override
    public void addDevice(String sn, String device_name) {
        // An empty serial returns silently, with no loading state or result.
        if (TextUtils.isEmpty(sn)) return;

        String account_id = AccountPrefs.getAccountId();
        entity = new DeviceEntity("", "scale", getDeviceType(), getProject(), sn, "", getMac(), "", "", "", "", "", device_name, null, null);
        DeviceRequest.addDeviceOfScale(account_id, new DeviceModel(entity), new HttpCallback() {
            @Override
            public void onFailure(int Error, String errorMsg) {
                if (listener == null) return;
                listener.setLoading(false);
                // If the error body does not parse, only the loading state is cleared and no
                // result is reported.
                NetRetAddScaleEntity netRetAddScaleEntity = DeviceParse.parseAddScaleEntity(errorMsg);
                if (netRetAddScaleEntity != null) {
                    listener.onAddResult(false, netRetAddScaleEntity.getError());
                }
            }

            @Override
            public void onNetError() {
                if (listener == null) return;
                listener.setLoading(false);
                listener.onAddResult(false, SydalioHelper.getString(NoerdenApp.getContext(), R.string.error_network_mistake));
            }

            @Override
            public void onStart() {
                if (listener == null) return;
                listener.setLoading(true);
            }

            @Override
            public void onSuccess(String result) {
                if (listener == null) return;
                listener.setLoading(false);
                NetRetAddScaleEntity netRetAddScaleEntity = DeviceParse.parseAddScaleEntity(result);
                // An unparsable success body is reported as a network error.
                if (netRetAddScaleEntity == null) {
                    listener.onAddResult(false, SydalioHelper.getString(NoerdenApp.getContext(), R.string.error_network_mistake));
                } else {
                    String deviceId = netRetAddScaleEntity.getDevice_id();
                    entity.setDevice_id(deviceId);
                    DBService.getInstance().insertOrReplaceDevice(entity);
                    DevicePrefs.setScaleDevice(entity);
                    onDeviceSaved(entity);
                    saveRecords(entity);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent
                            .MessageEventType.ScaleDevice).setMsg("add"));
                    saved = true;
                    listener.onAddResult(true, "");
                }
            }
        });
    }

    protected void onDeviceSaved(DeviceEntity device) {
        // do nothing
    }

    @Override
    public void detachView() {
        this.listener = null;
    }

    /**
     * Empty string when the measurement has no PP BLE model.
     */
    protected String getMac() {
        PPDeviceModel modelMac = measureResult.getBleDeviceModel();
        if (modelMac != null) {
            return modelMac.getDeviceMac();
        }
        return "";
    }

    protected String getDeviceType() {
        return "minimi";
    }

    @Override
    public void attachView(BaseView2 view) {
        this.listener = (ScaleAddView) view;
    }

    protected String getProject() {
        return "lefu";
    }
}
