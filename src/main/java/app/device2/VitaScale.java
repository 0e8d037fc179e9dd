package app.device2;

import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

/**
 * Project and device type share one value, and no mac or save hook is overridden here.
 */
public class VitaScale extends ScaleAddModel {
    public VitaScale(ScaleMeasureResult mdeviceModel) {
        super(mdeviceModel);
    }

    @Override
    protected String getProject() {
        return "vita";
    }

    @Override
    protected String getDeviceType() {
        return "vita";
    }

    @Override
    public String getName() {
        return "VITA";
    }
}
