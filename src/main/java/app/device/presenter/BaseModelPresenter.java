/*
 * Base for device card presenters that handle delete and rename for one model of type T. Deleting
 * marks the model deleted in DeviceSyncTask, starts a device sync, then calls onDelete. Renaming
 * stores the name through DeviceSyncTask; only when that succeeds does it sync, pass the name to
 * view.showError and call saveField. attachView stores the host list view.
 */
package app.device.presenter;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.model.IDeviceModel;
import cn.pritenix.storage.sync.SyncUtils;

import app.device4.BaseDeviceView;
import app.device4.DeviceActionView;
import app.device4.DeviceListView;

import app.sync.DeviceSyncTask;

public abstract class BaseModelPresenter<T extends IDeviceModel> implements DeviceActionView<T> {

    protected T model;
    protected BaseDeviceView view;

    protected DeviceListView host;

    /**
     * Runs after renameDevice has stored the new name; subclasses that keep the name elsewhere
     * store it here.
     */
    protected void saveField(T model, String name) {
    }

    protected abstract void onDelete(T model);

    protected void onDeleteError(T model, String message) {
    }

    protected void onDeleted(T model, String deviceId) {
    }

    /**
     * 删除设备并同步
     *
     * @param model
     */
    @Override
    public void onDeviceSelected(T model) {
        //remove.
        DeviceSyncTask.getInstance().markDeviceDeleted(model);
        // The sync is requested before onDelete runs, so subclass cleanup happens after the
        // deletion is already queued.
        SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);

        onDelete(model);
    }

    @Override
    public void onDeviceUpdated(T model, String name) {
        if (DeviceSyncTask.getInstance().renameDevice(model, name)) {
            SyncUtils.getInstance().syncType(SyncUtils.SyncType.Device);
            view.showError(name);

            saveField(model, name);
        }
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void attachView(BaseView2 baseDeviceView) {
        host = (DeviceListView) baseDeviceView;
    }

    @Override
    public void detachView() {

    }


    public BaseModelPresenter(T model, BaseDeviceView view) {
        this.model = model;
        this.view = view;
    }


}
