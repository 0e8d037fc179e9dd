/*
 * Same saving flow as ScaleAddModel, with its own display name and with device type and project
 * both set to minimi_plus in the saved entity.
 */
package app.device2;

import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

public class MinimiPlusModel extends ScaleAddModel {
    public MinimiPlusModel(ScaleMeasureResult result) {
        super(result);
    }

    @Override
    public String getName() {
        return "MINIMI+";
    }

    @Override
    protected String getDeviceType() {
        return "minimi_plus";
    }

    @Override
    protected String getProject() {
        return "minimi_plus";
    }
}
