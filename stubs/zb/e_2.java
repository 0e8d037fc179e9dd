// Stand-in for the QN scale SDK (zb.e_2): the measurement data listener.
package zb;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.c_2;

import java.util.List;

public interface e_2 {
    /** The scale's state changed. */
    void a(QNBleDevice device, int statusCode);

    /** A steady measurement arrived. */
    void b(QNBleDevice device, QNScaleData scaleData);

    /** An unsteady weight (kg) while measuring. */
    void d(QNBleDevice device, double weight);

    /** A scale event (e.g. Wi-Fi setup result) or error type. */
    void f(QNBleDevice device, int errorType);

    /** The measure status changed. */
    void g(QNBleDevice device, int measureStatus);

    /** A message from the scale. */
    void j(QNBleDevice device, String message);

    /** Measurements stored on the scale. */
    void l(QNBleDevice device, List<c_2> storedDatas);
}
