/*
 * Thin IntimateDeviceTask subclass whose constructor accepts a nullable model and view and passes
 * both on unchanged.
 */
package app.device4;

import androidx.annotation.Nullable;

import app.device.presenter.IntimateDeviceTask;

import cn.pritenix.request.model.DeviceModel;

public class GenericDevicePresenter extends IntimateDeviceTask {
    public GenericDevicePresenter(@Nullable DeviceModel model, @Nullable BaseDeviceView view) {
        super(model, view);
    }
}
