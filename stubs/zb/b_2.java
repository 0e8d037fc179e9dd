// Stand-in for the QN scale SDK (zb.b_2): the device discovery listener.
package zb;

import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;

public interface b_2 {
    /** A kitchen scale was found. */
    void a(QNBleKitchenDevice device);

    /** A broadcast scale was found. */
    void b(QNBleBroadcastDevice device);

    /** The scan stopped. */
    void c();

    /** The scan started. */
    void d();

    /** A scale was found. */
    void e(QNBleDevice device);

    /** The scan failed with this code. */
    void f(int code);
}
