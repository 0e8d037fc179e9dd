/*
 * Holds two flags: isOn_incoming is set to false explicitly, and isOn_music takes the boolean
 * default of false.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class OtherModel extends BaseEntity {
	public boolean isOn_incoming = false;
	public boolean isOn_music;
}
