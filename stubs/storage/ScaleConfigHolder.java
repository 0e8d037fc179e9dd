// Stand-in for the QN scale SDK's holder of the current measuring settings (storage.ScaleConfigHolder).
package storage;

import com.qingniu.scale.model.BleScaleConfig;

public class ScaleConfigHolder {
    private static final ScaleConfigHolder INSTANCE = new ScaleConfigHolder();

    private BleScaleConfig config = new BleScaleConfig();

    public static ScaleConfigHolder getInstance() {
        return INSTANCE;
    }

    public BleScaleConfig getConfig() {
        return config;
    }

    public void setConfig(BleScaleConfig config) {
        this.config = config;
    }
}
