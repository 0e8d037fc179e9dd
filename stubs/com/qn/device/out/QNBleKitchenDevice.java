// Stand-in for the QN scale SDK (com.qn.device.out.QNBleKitchenDevice): a kitchen scale found by a scan.
package com.qn.device.out;

public class QNBleKitchenDevice {
}
