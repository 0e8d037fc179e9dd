/*
 * Adds to ScaleEventListener one callback that delivers a whole scan-based reading at once:
 * weight, impedance and resistance pairs, flags, the ScanResult and an extra integer list.
 */
package scale.measure;

import com.qingniu.qnble.scanner.ScanResult;

import java.util.ArrayList;

public interface ScanMeasureListener extends ScaleEventListener {
    void onScanMeasured(boolean foreign, boolean weak, boolean stable, double weight, int impedance, boolean mainWeight, ScanResult result, double bodyFat, boolean measured, boolean churchBell, boolean realTime, ArrayList<Integer> otherInfo, double resistance, int index, boolean historic, boolean stable2, int impedanceTwo, int resistanceTwo);
}
