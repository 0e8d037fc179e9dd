package heightscale.decoder;

import com.qingniu.heightscale.model.HeightModeStatus;

import java.util.UUID;

import scale.measure.ScaleEventListener;

/**
 * The connection a height-scale decoder writes its frames to and reports its readings through.
 */
public interface BleWriter extends ScaleEventListener {
    void writeData(UUID serviceId, byte[] data);

    void setHeartRateMode(boolean enabled);

    void startMeasure(UUID serviceId);

    void notifyMode(int mode);

    void onHeightMeasuring(double weight, HeightModeStatus status);

    /** The count of height readings the scale reports while it measures height (status 3). */
    void onHistoryCount(int count, HeightModeStatus status);

    void onHeightDone(HeightModeStatus status);

    void onNoMeasure();

    void onDeviceString(String hex);
}
