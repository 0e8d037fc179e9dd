/*
 * Fetches the account's registered devices from the server and reconciles them with the local
 * database, once for regular devices and once for BPM devices. fetchExistedDevices sends the
 * request, and a parsed response goes to handleExistedResponse. That method runs the merges, then
 * either records a successful device sync or starts a device sync, and finally triggers phone
 * handling. Both merges follow one rule: if no matched local row is flagged as deleted or
 * unsynced, the local table is replaced by the server list. Otherwise only additions and removals
 * are applied, so flagged rows survive.
 */
package app.bottle;

import android.text.TextUtils;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;

import cn.pritenix.request.model.PhoneEntity;
import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.repository.PhoneRepository;
import app.util.DebugLog;

public class DeviceDataProvider {
    private final String tag = "DeviceDataProvider";

    // Merge non-BPM devices into local DB, preserve local unsynced changes
    private boolean mergeDevices(ExistedDeviceResponse resp) {
        // Either list may be null; the sizes below count null as zero, so a null list and an empty
        // list take the same path.
        List<DeviceEntity> remoteList = DeviceParse.parseExistedDeviceList(resp);
        List<DeviceEntity> localList = DBService.getInstance().queryAllDbDevice();
        int remoteSize = remoteList != null ? remoteList.size() : 0;
        int localSize = localList != null ? localList.size() : 0;
        boolean hasLocalChanges = false;
        // With nothing on either side there is no database work and nothing pending to report.
        if (remoteSize == 0 && localSize == 0) {
            return hasLocalChanges;
        }
        boolean clearAllLocal;
        // A row-by-row comparison happens only when both sides have rows. If either side is empty,
        // the branch at the end clears the table and loads whatever the server returned, so an
        // empty server list leaves the table empty.
        if (remoteSize != 0 && localSize != 0) {
            clearAllLocal = false;
            List<DeviceEntity> deleteFromLocal = new ArrayList<>();
            // Ids are compared case-insensitively, and each local id is the receiver of
            // equalsIgnoreCase, so local rows are expected to carry a non-null device id. Local
            // rows with no server match are only queued here; they are deleted only if some
            // matched row turns out to be flagged.
            for (DeviceEntity deviceLocal : localList) {
                boolean foundInRemote = false;
                String localDeviceId = deviceLocal.getDevice_id();
                for (DeviceEntity deviceOnline : remoteList) {
                    if (localDeviceId.equalsIgnoreCase(deviceOnline.getDevice_id())) {
                        foundInRemote = true;
                        // Keep locally deleted or unsynced updates instead of blindly overwriting
                        Integer local_delete_flag = deviceLocal.getIs_delete();
                        // A value of 1 in is_delete or sync_status marks the row as changed
                        // locally. The outer loop keeps going after the first flagged row, so
                        // deleteFromLocal ends up complete.
                        if (local_delete_flag != null && 1 == local_delete_flag) {
                            hasLocalChanges = true;
                        } else {
                            Integer local_sync_status = deviceLocal.getSync_status();
                            if (local_sync_status != null && 1 == local_sync_status) {
                                hasLocalChanges = true;
                            }
                        }
                        break;
                    }
                }
                if (!foundInRemote) {
                    deleteFromLocal.add(deviceLocal);
                }
            }
            // Example: local {A with sync_status 1, B} and server {A, C}. A is flagged, so C is
            // inserted, B is deleted and the local A is left as it is; the method returns true.
            if (hasLocalChanges) {
                List<DeviceEntity> insertToLocal = new ArrayList<>();
                // Matched rows are never written in this branch, which is how the flagged local
                // version is kept instead of the server copy.
                for (DeviceEntity deviceOnline : remoteList) {
                    String onlineDeviceId = deviceOnline.getDevice_id();
                    boolean foundInLocal = false;
                    for (DeviceEntity deviceLocal : localList) {
                        if (onlineDeviceId.equalsIgnoreCase(deviceLocal.getDevice_id())) {
                            foundInLocal = true;
                            break;
                        }
                    }
                    if (!foundInLocal) {
                        insertToLocal.add(deviceOnline);
                    }
                }
                if (insertToLocal.size() > 0) {
                    DBService.getInstance().insertDeviceList(insertToLocal);
                    insertToLocal.clear();
                }
                if (deleteFromLocal.size() > 0) {
                    for (DeviceEntity de : deleteFromLocal) {
                        DBService.getInstance().deleteDeviceById(de.getDevice_id());
                    }
                    deleteFromLocal.clear();
                }
            } else {
                // No matched row is flagged, so the server list wins. Example: local {A, B}
                // unflagged and server {A, C} leave a table holding exactly A and C.
                clearAllLocal = true;
            }
        } else {
            clearAllLocal = true;
        }
        // The table is cleared before the insert, so afterwards it holds only the server rows.
        if (clearAllLocal) {
            DBService.getInstance().clearDevice();
            if (remoteSize > 0) {
                DBService.getInstance().insertDeviceList(remoteList);
                remoteList.clear();
            }
        }
        // A true result tells handleExistedResponse that local edits still have to be pushed.
        return hasLocalChanges;
    }

    // Merge BPM devices into local DB, preserve local unsynced changes
    private boolean mergeBpmDevices(ExistedDeviceResponse resp) {
        List<DeviceBpmEntity> remoteList = DeviceParse.parseExistedBpmDeviceList(resp);
        List<DeviceBpmEntity> localList = DBService.getInstance().queryAllDbBpmDevice();
        int remoteSize = remoteList != null ? remoteList.size() : 0;
        int localSize = localList != null ? localList.size() : 0;
        boolean hasLocalChanges = false;
        if (remoteSize == 0 && localSize == 0) {
            return hasLocalChanges;
        }
        boolean clearAllLocal;
        if (remoteSize != 0 && localSize != 0) {
            clearAllLocal = false;
            List<DeviceBpmEntity> deleteFromLocal = new ArrayList<>();
            for (DeviceBpmEntity deviceLocal : localList) {
                boolean foundInRemote = false;
                String localDeviceId = deviceLocal.getDevice_id();
                for (DeviceBpmEntity deviceOnline : remoteList) {
                    if (localDeviceId.equalsIgnoreCase(deviceOnline.getDevice_id())) {
                        foundInRemote = true;
                        // Keep locally deleted or unsynced updates instead of blindly overwriting
                        Integer local_delete_flag = deviceLocal.getIs_delete();
                        if (local_delete_flag != null && 1 == local_delete_flag) {
                            hasLocalChanges = true;
                        } else {
                            Integer local_sync_status = deviceLocal.getSync_status();
                            if (local_sync_status != null && 1 == local_sync_status) {
                                hasLocalChanges = true;
                            }
                        }
                        break;
                    }
                }
                if (!foundInRemote) {
                    deleteFromLocal.add(deviceLocal);
                }
            }
            if (hasLocalChanges) {
                List<DeviceBpmEntity> insertToLocal = new ArrayList<>();
                for (DeviceBpmEntity deviceOnline : remoteList) {
                    String onlineDeviceId = deviceOnline.getDevice_id();
                    boolean foundInLocal = false;
                    for (DeviceBpmEntity deviceLocal : localList) {
                        if (onlineDeviceId.equalsIgnoreCase(deviceLocal.getDevice_id())) {
                            foundInLocal = true;
                            break;
                        }
                    }
                    if (!foundInLocal) {
                        insertToLocal.add(deviceOnline);
                    }
                }
                if (insertToLocal.size() > 0) {
                    DBService.getInstance().insertBpmDeviceList(insertToLocal);
                    insertToLocal.clear();
                }
                if (deleteFromLocal.size() > 0) {
                    for (DeviceBpmEntity de : deleteFromLocal) {
                        DBService.getInstance().deleteBpmDeviceById(de.getDevice_id());
                    }
                    deleteFromLocal.clear();
                }
            } else {
                clearAllLocal = true;
            }
        } else {
            clearAllLocal = true;
        }
        if (clearAllLocal) {
            DBService.getInstance().clearBpmDevice();
            if (remoteSize > 0) {
                DBService.getInstance().insertBpmDeviceList(remoteList);
                remoteList.clear();
            }
        }
        return hasLocalChanges;
    }

    /**
     * No request is made when no account id is stored. Failures and network errors are only
     * logged, so the local tables stay as they were and no sync status is written.
     */
    public void fetchExistedDevices() {
        String user_id = AccountPrefs.getAccountId();
        if (TextUtils.isEmpty(user_id)) return;
        DeviceRequest.getExistDeviceListTimeOut(user_id, new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logWarn(tag, "getExistedDevice onStart");
            }

            @Override
            public void onFailure(int code, String message) {
                DebugLog.logWarn(tag, "getExistedDevice onFailure->" + message);
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "getExistedDevice onNetError->");
            }

            @Override
            public void onSuccess(String result) {
                DebugLog.logWarn(tag, "getExistedDevice onSuccess" + result);
                ExistedDeviceResponse resp = DeviceParse.parseExistedDeviceResponse(result);
                // A body that does not parse is dropped, just like a failed request.
                if (resp == null) return;
                handleExistedResponse(resp);
            }
        }, 3);
    }

    /**
     * Success is recorded only when both merges ran and neither found a flagged row; any flagged
     * row starts a Device sync instead. Phone handling runs in both cases.
     */
    private void handleExistedResponse(ExistedDeviceResponse resp) {
        // BPM devices are only merged when the regular devices have no pending local changes
        if (!mergeDevices(resp) && !mergeBpmDevices(resp)) {
            SyncUtils.saveSyncStatus(SyncUtils.SyncType.Device, SyncUtils.SyncStatus.Success);
        } else {
            SyncUtils.getInstance()
                    .syncType(SyncUtils.SyncType.Device);
        }
        syncPhoneInfo(resp);
    }

    /**
     * Only checks whether the response lists any phone; the list is not passed on, and a new
     * PhoneRepository makes the timeout call.
     */
    private void syncPhoneInfo(ExistedDeviceResponse resp) {
        List<PhoneEntity> remotePhone = resp.getPhone();
        if (!DeviceUtils.isPhoneEmpty(remotePhone)) {
            PhoneRepository phoneRepository = new PhoneRepository();
            phoneRepository.addPhoneDeviceWithTimeout();
        }
    }
}
