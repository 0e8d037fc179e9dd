/*
 * Extends the device record with the Android BluetoothDevice it came from, a signal strength and
 * raw scan bytes. The constructors and setDevice copy the device's name and address into the
 * inherited fields, and equals matches on that address. compareTo orders entries by rssi alone.
 */
package com.syveria.ble.entity;

import android.bluetooth.BluetoothDevice;

/**
 *	BLE设备的封装类
 */
public class LeDeviceEntity  extends DeviceModel implements Comparable<LeDeviceEntity>
{
	private BluetoothDevice device;
	public int rssi;
	/**
	 * Defaults to 10, which toString prints in hex as "a".
	 */
	public int bindbyte=10;

	public int connState=0;
	
	public byte [] scanRecord;

	public LeDeviceEntity() {
		super();
	}

	public LeDeviceEntity(String deviceName, String deviceMacAddress, int rssi,
						  int bindbyte) {
		super();
		this.deviceName = deviceName;
		this.deviceMac = deviceMacAddress;
		this.rssi = rssi;
		this.bindbyte = bindbyte;
	}

	public LeDeviceEntity(BluetoothDevice device, int rssi,
						  int bindbyte) {
		super();
		this.device = device;
		// A null device throws NullPointerException here, and the same happens in setDevice.
		this.deviceName = device.getName();
		this.deviceMac = device.getAddress();
		this.rssi = rssi;
		this.bindbyte = bindbyte;
	}

	/**
	 * Ascending order puts the weaker signal first, so -80 sorts before -40. Two entries with
	 * equal rssi compare as 0 even when their MACs differ.
	 */
	@Override
	public int compareTo(LeDeviceEntity device) {
		if (this.rssi > device.rssi) {
			return 1;
		} else if (this.rssi < device.rssi) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof LeDeviceEntity))
			return false;

		LeDeviceEntity item = (LeDeviceEntity) o;
		// Entries match when the other entry's MAC is non-null and equal, or when both hold the
		// same BluetoothDevice instance. Two entries that both have a null MAC and a null device
		// are not equal.
		if ((item.deviceMac != null && item.deviceMac.equals(deviceMac))
				|| (item.device != null && item.device == device))
			return true;
		return false;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	/**
	 * Replaces the name and MAC from the new device, overwriting any values set through the string
	 * constructor.
	 */
	public void setDevice(BluetoothDevice device) {
		this.device = device;
		deviceName = device.getName();
		deviceMac = device.getAddress();
	}
	
	@Override
	public String toString() {
		return "LeDeviceEntity [deviceName=" + deviceName + ", deviceMac=" + deviceMac
				+ ", rssi=" + rssi  + ", bindbyte=" + Integer.toHexString(bindbyte) + "]";
	}
}
