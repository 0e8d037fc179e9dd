// Stand-in for the QN scale SDK (zb.a_2): the connection state listener.
package zb;

import com.qn.device.out.QNBleDevice;

public interface a_2 {
    /** Disconnected. */
    void a(QNBleDevice device);

    /** Disconnecting. */
    void b(QNBleDevice device);

    /** Connected. */
    void c(QNBleDevice device);

    /** Connecting. */
    void d(QNBleDevice device);

    /** Service discovery complete. */
    void e(QNBleDevice device);

    /** The connection failed with this code. */
    void f(QNBleDevice device, int errorCode);

    /** Starting interaction. */
    void g(QNBleDevice device);
}
