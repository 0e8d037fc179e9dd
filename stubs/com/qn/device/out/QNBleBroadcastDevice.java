// Stand-in for the QN scale SDK (com.qn.device.out.QNBleBroadcastDevice): a broadcast-only scale found by a scan.
package com.qn.device.out;

public class QNBleBroadcastDevice {
}
