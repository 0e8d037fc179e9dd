/*
 * View contract for device detail screens. It extends BaseDeviceView's error reporting with
 * callbacks for add, remove, connection, signal, sync progress, loading and measuring state,
 * permission checks and navigation, each keyed by a model of type T.
 */
package app.device4;

import cn.pritenix.common.enums.DeviceStatus;

import rebus.permissionutils.PermissionEnum;

public interface DeviceDetailView<T> extends BaseDeviceView {

    void onDeviceAdded(T model);

    void onDeviceRemoved(T model);

    void onConnectResult(T model, boolean success);

    void onDeviceStateChanged(T model, boolean connected);

    void onDeviceUpdatedDetail(T model);

    void onSyncFinished();

    void updateProgress(int progress);

    void refreshDevices();

    void onDataRefresh();

    void startActivity(T model, Class classType);

    void setLoading(boolean loading);

    void setMeasuring(boolean measuring);

    boolean checkPermissions(PermissionEnum... permissions);

    void openDeviceHome(T model);

    void onStatusChanged(DeviceStatus status);

    void onSignalChanged(T model, int signal);

    void showNotConnected();

}
