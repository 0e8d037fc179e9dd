/*
 * Pushes local device changes to the server and folds every response into one success-or-failure
 * report per round. syncData runs on TaskRunner, reads delete-flagged and sync-flagged rows from
 * DBService and sends one request per change. Each request's callback registers itself in
 * pendingRequests when it is constructed. Answers remove their callback, and failures are also
 * recorded in failedRequests; when pendingRequests empties, removeRequest calls notifySuccess or
 * notifyFailure. renameDevice, markDeviceDeleted and updateBpmUserInfo change only local storage
 * and send no request.
 */
package app.sync;

import androidx.annotation.NonNull;

import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.BpmRequest;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.IDeviceModel;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.BaseSyncTask;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;

import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.TaskRunner;
import app.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends locally flagged device changes to the server. Every request callback is counted in
 * pendingRequests; when that list drains, the round reports notifySuccess or notifyFailure
 * depending on whether any request failed.
 */
public class DeviceSyncTask extends BaseSyncTask {
    private final String tag = "DeviceUpdateTask";
    private static DeviceSyncTask instance;
    /**
     * Callbacks created and not yet answered, plus the guard of a running round. The list is
     * created lazily and is read or changed only inside synchronized methods, so the instance lock
     * guards it.
     */
    private List<RequestCallback> pendingRequests;
    /**
     * Callbacks that failed since the pending list last drained. Only whether it is empty matters;
     * it is cleared when removeRequest reports failure, and on reset.
     */
    private List<RequestCallback> failedRequests;

    public DeviceSyncTask() {
    }

    /**
     * The callback is built first, which registers it as pending, and then the bundle's user
     * fields are sent. Its answer counts toward the round like any device request.
     */
    private void updateBpmUser(EditUserBundle editUserBundle) {
        BpmUserUpdateCallback mBpmUserUpdateCallback = new BpmUserUpdateCallback(editUserBundle);
        BpmRequest.updateBpmUser(AccountPrefs.getAccountId(), editUserBundle.deviceId, editUserBundle.aOrb,
                editUserBundle.nickname, editUserBundle.phoneNum, editUserBundle.portraitUrl, mBpmUserUpdateCallback);

    }

    /**
     * Chooses the request by device type. WATCH, BOTTLE and INTIMATE send the whole model cast to
     * DeviceModel, while SCALE and BPM send only the device id. The callback keeps the type so
     * that a success marks the row synced in the matching table.
     */
    private void updateDeviceInfo(IDeviceModel device, String target_name) {
        DeviceType deviceType = DeviceUtils.getDeviceType(device);
        DeviceUpdateCallback mDeviceUpdateCallback = new DeviceUpdateCallback(device, deviceType, device);
        switch (deviceType) {
            case WATCH:
                DeviceRequest.updateWatchInfo(AccountPrefs.getAccountId(), (DeviceModel) device, target_name, mDeviceUpdateCallback);
                break;
            case SCALE:
                DeviceRequest.updateScaleInfo(AccountPrefs.getAccountId(), device.getDevice_id(), target_name, mDeviceUpdateCallback);
                break;
            case BOTTLE:
                DeviceRequest.updateBottleInfo(AccountPrefs.getAccountId(), (DeviceModel) device, target_name, mDeviceUpdateCallback);
                break;
            case INTIMATE:
                DeviceRequest.updateIntimateInfo(AccountPrefs.getAccountId(), (DeviceModel) device, target_name, mDeviceUpdateCallback);
                break;
            case BPM:
                DeviceRequest.updateBpmInfo(AccountPrefs.getAccountId(), device.getDevice_id(), target_name, mDeviceUpdateCallback);
                break;
        }
    }

    /**
     * Every RequestCallback constructor calls this, so a request is pending from the moment its
     * callback exists, before the request is even sent.
     */
    private synchronized void addPendingRequest(RequestCallback callback) {
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(callback);
    }

    private void prepareSync() {

    }

    // Once every pending request has answered, report failure if any of them failed.
    private synchronized void removeRequest(RequestCallback callback) {
        // A callback that is unknown or already removed changes nothing, and this early return
        // stops late answers after reset from producing a report. Example: pending is [guard, A,
        // B]; A succeeds, leaving [guard, B]; syncData removes the guard, leaving [B]; B fails, so
        // it is recorded as failed, pending empties and notifyFailure runs once.
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            return;
        }
        pendingRequests.remove(callback);
        if (pendingRequests.isEmpty()) {
            DebugLog.logError(tag, "removeRequest mSyncList.isEmpty()");
            if (failedRequests != null && !failedRequests.isEmpty()) {
                DebugLog.logError(tag, "removeRequest !mFailedList.isEmpty()");
                // Cleared before notifying so that the next round starts with no failures carried
                // over.
                failedRequests.clear();
                notifyFailure();
            } else {
                DebugLog.logError(tag, "removeRequest mFailedList.isEmpty()");
                notifySuccess();
            }
        }
    }

    /**
     * The whole scan runs on TaskRunner and the requests answer asynchronously, so the round's
     * report normally comes from a callback, not from this method. If nothing is flagged, only the
     * guard is pending, and removing it reports success at once.
     */
    public void syncData() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                prepareSync();
                // Stays pending until every request of this round has been created.
                RequestCallback roundGuard = new BpmUserUpdateCallback(null);
                // For device rows, deletion wins when both flags are 1, and a null flag counts as
                // not set.
                List<DeviceEntity> syncDeviceList = DBService.getInstance().querySyncDevice();
                if (syncDeviceList != null && syncDeviceList.size() > 0) {
                    DebugLog.logWarn(tag, "updateData syncDeviceList");
                    for (DeviceEntity e : syncDeviceList) {
                        IDeviceModel device = new DeviceModel(e);
                        if (e.getIs_delete() != null && 1 == e.getIs_delete()) {
                            deleteDevice(device);
                        } else if (e.getSync_status() != null && 1 == e.getSync_status()) {
                            updateDeviceInfo(device, device.getTag_name());
                        }
                    }
                }

                // BPM rows follow the same rule, but an update also sends both user slots through
                // updateBpmUsers. One updated BPM row therefore adds three pending requests.
                List<DeviceBpmEntity> syncBpmList = DBService.getInstance().querySyncBpmDevice();
                if (syncBpmList != null && syncBpmList.size() > 0) {
                    DebugLog.logWarn(tag, "updateData syncBpmList");
                    for (DeviceBpmEntity e : syncBpmList) {
                        DeviceBpmModel device = new DeviceBpmModel(e);
                        if (e.getIs_delete() != null && 1 == e.getIs_delete()) {
                            deleteDevice(device);
                        } else if (e.getSync_status() != null && 1 == e.getSync_status()) {
                            updateDeviceInfo(device, device.getTag_name());
                            updateBpmUsers(device);
                        }
                    }
                }
                // Because the guard is removed last, no early answer can drain the list while
                // requests are still being created. If every request has already answered, this
                // call makes the report.
                removeRequest(roundGuard);
            }
        });
    }

    /**
     * Sends the delete with the device id and type string. The local row is removed only in
     * DeviceDeleteCallback.onSuccess, so a failed delete leaves the flagged row in place.
     */
    private void deleteDevice(IDeviceModel device) {
        DeviceType deviceType = DeviceUtils.getDeviceType(device);
        String device_id = device.getDevice_id();
        String device_type = device.getDevice_type();
        DeviceDeleteCallback mDeviceDeleteCallback = new DeviceDeleteCallback(device, deviceType, device);
        DeviceRequest.deleteDevice(AccountPrefs.getAccountId(), device_id, device_type, mDeviceDeleteCallback);
    }

    /**
     * Renames locally only, and rejects a name that already exists. Ordinary devices are checked
     * with their device type string and BPM devices against BPM names. Returns false on a clash
     * and true otherwise, including for types not listed in the switch.
     */
    public boolean renameDevice(IDeviceModel device, String target_name) {
        DeviceType deviceType = DeviceUtils.getDeviceType(device);
        switch (deviceType) {
            case WATCH:
            case SCALE:
            case BOTTLE:
            case INTIMATE:
                if (DBService.getInstance().queryDeviceNameExist(device.getDevice_type(), target_name)) {
                    return false;
                }
                DBService.getInstance().updateDeviceById(device.getDevice_id(), target_name);
                break;
            case BPM:
                if (DBService.getInstance().queryBpmDeviceNameExist(target_name)) {
                    return false;
                }
                DBService.getInstance().updateBpmDeviceById(device.getDevice_id(), target_name);
                break;
        }
        return true;
    }

    /**
     * Only callbacks that are still pending are counted, so a failure arriving after reset, or
     * after the callback was already removed, is ignored. The nested removeRequest runs under the
     * same lock, which Java allows because monitors are reentrant.
     */
    private synchronized void addFailedRequest(RequestCallback callback) {
        if (pendingRequests == null || !pendingRequests.contains(callback)) {
            return;
        }
        if (failedRequests == null) {
            failedRequests = new ArrayList<>();
        }
        failedRequests.add(callback);

        removeRequest(callback);
    }

    /**
     * Base for every request callback. Construction registers it, success removes it, and a
     * network error or failure goes through addFailedRequest. The payload is read only by
     * toString.
     */
    abstract class RequestCallback implements HttpCallback {
        private Object payload;

        // Registers itself as a pending request as soon as it is created.
        public RequestCallback(Object payload) {
            this.payload = payload;
            addPendingRequest(this);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onNetError() {
            addFailedRequest(this);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            addFailedRequest(this);
        }

        @Override
        public void onSuccess(String result) {
            removeRequest(this);
        }

        @NonNull
        @Override
        public String toString() {
            // Describes the payload: an empty string for the round guard, id and type for device
            // models, and the device id for user bundles.
            if (payload == null) {
                return "";
            } else if (payload instanceof IDeviceModel) {
                IDeviceModel model = ((IDeviceModel) payload);
                return String.format("DeviceModel device_id=%1$s device_type=%2$s",
                        model.getDevice_id(), model.getDevice_type());
            } else if (payload instanceof EditUserBundle) {
                return String.format("EditUserBundle device_id=%1$s", ((EditUserBundle) payload).deviceId);

            } else {
                return payload.toString();
            }
        }
    }

    /**
     * Keeps the type and model so that onSuccess can flag the right table.
     */
    class DeviceUpdateCallback extends RequestCallback {
        final DeviceType deviceType;
        final IDeviceModel deviceModel;

        public DeviceUpdateCallback(Object payload, DeviceType deviceType, IDeviceModel deviceModel) {
            super(payload);
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // The base call runs first, so the round may already have reported failure before this
            // log line.
            super.onFailure(errorNo, strMsg);
            String errinfo = BaseParse.parseErrorInfo(strMsg);
            DebugLog.logError(tag, "updateData onFailure:" + errinfo);
        }

        @Override
        public void onSuccess(String result) {
            // super.onSuccess removes the request before the row below is marked synced, so when
            // this is the last pending request, notifySuccess runs before that write.
            super.onSuccess(result);

            switch (deviceType) {
                case WATCH:
                case SCALE:
                case BOTTLE:
                case INTIMATE:
                    DBService.getInstance().updateDeviceSyncedById(deviceModel.getDevice_id());
                    break;
                case BPM:
                    DBService.getInstance().updateBpmDeviceSyncedById(deviceModel.getDevice_id());
                    break;
            }
        }
    }

    /**
     * On success it deletes the local row from the device table or the BPM table; on failure the
     * row keeps its delete flag.
     */
    class DeviceDeleteCallback extends RequestCallback {
        final DeviceType deviceType;
        final IDeviceModel deviceModel;

        public DeviceDeleteCallback(Object payload, DeviceType deviceType, IDeviceModel deviceModel) {
            super(payload);
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            String errinfo = BaseParse.parseErrorInfo(strMsg);
            DebugLog.logError(tag, "deleteData onFailure:" + errinfo);
        }

        @Override
        public void onSuccess(String result) {
            // As with updates, the last answer reports the round before this local delete happens.
            super.onSuccess(result);
            switch (deviceType) {
                case WATCH:
                case SCALE:
                case BOTTLE:
                case INTIMATE:
                    DBService.getInstance().deleteDeviceById(deviceModel.getDevice_id());
                    break;
                case BPM:
                    DBService.getInstance().deleteBpmDeviceById(deviceModel.getDevice_id());
                    break;
            }
        }
    }

    /**
     * Adds only a failure log to the base bookkeeping. syncData also creates one with a null
     * payload as the round guard; that guard is never sent, so only removeRequest ends it.
     */
    class BpmUserUpdateCallback extends RequestCallback {

        public BpmUserUpdateCallback(Object payload) {
            super(payload);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            String errinfo = BaseParse.parseErrorInfo(strMsg);
            DebugLog.logError(tag, "updateBpmUser onFailure:" + errinfo);
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
        }
    }

    /**
     * Lazily creates the shared instance. The public constructor still allows other instances,
     * each with its own lists.
     */
    public static DeviceSyncTask getInstance() {
        if (instance == null) {
            synchronized (DeviceSyncTask.class) {
                if (instance == null) {
                    instance = new DeviceSyncTask();
                }
            }
        }
        return instance;
    }

    /**
     * Drops all bookkeeping. Callbacks still in flight then hit the early returns in removeRequest
     * and addFailedRequest, so they produce no report.
     */
    public void reset() {
        clearLists();
    }

    private synchronized void clearLists() {
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (failedRequests != null) {
            failedRequests.clear();
        }
    }

    /**
     * Only sets the delete flag in the local table that matches the type. The server delete is
     * sent by a later syncData whose query returns the row with is_delete set to 1.
     */
    public void markDeviceDeleted(IDeviceModel device) {
        DeviceType deviceType = DeviceUtils.getDeviceType(device);
        switch (deviceType) {
            case WATCH:
            case SCALE:
            case BOTTLE:
            case INTIMATE:
                DBService.getInstance().updateDeviceDeleteById(device.getDevice_id());
                break;
            case BPM:
                DBService.getInstance().updateBpmDeviceDeleteById(device.getDevice_id());
                break;
        }
    }

    /**
     * Stores the edited user fields on the local BPM row; no request is sent from here.
     */
    public void updateBpmUserInfo(EditUserBundle payload) {
        DBService.getInstance().updateBpmDeviceUserById(payload.deviceId, payload.nickname,
                payload.phoneNum, payload.portraitUrl, payload.isUserA());
    }

    /**
     * Sends one request for true and one for false, and each counts as its own pending request in
     * the round.
     */
    public void updateBpmUsers(DeviceBpmModel deviceBpmModel) {
        updateBpmUser(deviceBpmModel.toEditUserBundle(true));
        updateBpmUser(deviceBpmModel.toEditUserBundle(false));
    }
}
