/*
 * Receives scale measurement events: measured and final beans, stable weight, impedance, state
 * changes, raw bytes and history lists. ScaleMeasurer.setState calls onStateChanged only when the
 * state value really changes.
 */
package scale.measure;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.List;

public interface ScaleEventListener {
    // Scale state & feedback
    void onMeasured(ScaleMeasuredBean measuredBean, BleScale scale);
    void onStableWeight(double weight, int state);
    void onImpedanceUpdate(double serialNumber, double Resistance);
    void onStateChanged(int state);
    void onMeasureFinished(ScaleMeasuredBean measuredBean, BleScale scale);

    // Raw data & history
    void onRawData(byte[] data);
    void onHistoryReceived(List<ScaleMeasuredBean> dataList);
}
