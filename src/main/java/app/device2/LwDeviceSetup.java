/*
 * Add flow identified by serial number that, for new adds only, passes the device model to
 * MemoryStore to update the production date. Binding is not required, so versions are fetched when
 * the view attaches.
 */
package app.device2;

import app.memory.MemoryStore;

import cn.pritenix.request.model.DeviceModel;

public class LwDeviceSetup extends DeviceAddPresenter{
    @Override
    protected String getIdentifier() {
        return deviceModel.getSn();
    }

    @Override
    protected boolean isBindingRequired() {
        return false;
    }

    @Override
    protected String getModelName() {
        return "NOERDEN-LW";
    }

    @Override
    protected void saveDevice(DeviceModel deviceModel) {
        // Called only when the add was new, never on the 452 path for an existing device.
        MemoryStore.getInstance().updateProductionDate(deviceModel);
    }
}
