package com.syveria.ble.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * gatt层回调
 */
public interface GattEventListener {

	/**
	 * 连接成功回调
	 */
	void onConnected(BluetoothGatt gatt);

	/**
	 * 断开连接回调
	 *
	 */
	void onDisconnected(BluetoothGatt gatt, int status);

	/**
	 * 读取远程RSSI回调
	 */
	void onRemoteRssiRead(BluetoothGatt gatt, int rssi, int status);

	/**
	 * 通知数据
	 */
	void onCharacteristicNotified(BluetoothGatt gatt, final BluetoothGattCharacteristic ch);

	/**
	 * 写入成功
	 */
	void onCharacteristicWritten(BluetoothGatt gatt, final BluetoothGattCharacteristic ch, final int status);

	/**
	 * 写入Descriptors回调
	 */
	void onDescriptorWritten(BluetoothGatt gatt, final BluetoothGattDescriptor d, final int status);

	/**
	 * 服务已发现回调
	 */
	void onServicesDiscovered(final BluetoothGatt gatt, final int status);

	/**
	 * 读取成功回调
	 */
	void onCharacteristicRead2(final BluetoothGatt gatt, final BluetoothGattCharacteristic ch, final int status);

}
