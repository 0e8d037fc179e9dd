/*
 * Public-field carrier for an hour, a minute, a short named angleRotal and an untyped payload
 * object.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

/**
 * @Description 设备数据实体
 */
public class DataModel extends BaseEntity {
	public int hour;
	public int minute;
	public short angleRotal;
	public Object object;
}
