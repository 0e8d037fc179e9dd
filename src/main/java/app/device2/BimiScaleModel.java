/*
 * Scale-adding model that keeps ScaleAddModel's saving flow but reports its own display name,
 * device type and project for the add request.
 */
package app.device2;

import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

public class BimiScaleModel extends ScaleAddModel {
    public BimiScaleModel(ScaleMeasureResult result) {
        super(result);
    }

    @Override
    public String getName() {
        return "BIMI";
    }

    @Override
    protected String getDeviceType() {
        return "kili";
    }

    @Override
    protected String getProject() {
        return "kili";
    }
}
