/*
 * Adds three boolean option callbacks on top of ScanMeasureListener's events.
 */
package scale.measure;

public interface ScaleOptionListener extends ScanMeasureListener {
    void onAutoCalibrate(boolean state);
    void onRealtimeChanged(boolean state);
    void onHeartRateEnabled(boolean state);
}
