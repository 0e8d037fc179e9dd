/*
 * Holds the GATT service, notify characteristic, write characteristic and descriptor UUIDs, each a
 * 16-bit ID placed in the Bluetooth base UUID.
 */
package com.syveria.ble.bluetooth;

import java.util.UUID;

public interface BleUuids
{

	public static final UUID serviceUuid = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
	public static final UUID notifyCharUuid = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
	public static final UUID writeCharUuid = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
	public static final UUID configDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
