/*
 * Pairs a command type with its raw packet bytes and a priority, tracks whether it has completed,
 * and orders requests by type code, then by priority.
 */
package com.syveria.ble.bluetooth;

import com.syveria.ble.bluetooth.base.BaseEntity;
import com.syveria.ble.bluetooth.base.BleCommand;

import java.util.Arrays;

/**
 * 命令请求实体
 */
public class CmdRequest extends BaseEntity implements Comparable {

	/**
	 * 请求的命令类型
	 */
	private BleCommand type;
	/**
	 * 请求命令的数据包
	 */
	private byte[] datas;
	/**
	 * 请求是否已完成
	 */
	private boolean complete = false;
	public boolean pending = true;

	public CmdRequest(BleCommand type, byte[] datas) {
		super();
		this.type = type;
		this.datas = datas;
	}

	/**
	 * Compares the type's code first and uses priorityCode only to break ties; e.g. codes 3 and 5
	 * give -1 whatever the priorities, while equal codes with priorities 2 and 1 give 1.
	 */
	public int compareWith(CmdRequest request) {
		int diff = 0;
		if (type.code > request.type.code) {
			diff = 1;
		} else if (type.code < request.type.code) {
			diff = -1;
		} else if (priorityCode > request.priorityCode) {
			diff = 1;
		} else if (priorityCode < request.priorityCode) {
			diff = -1;
		}
		return diff;
	}

	/**
	 * Stays 0 when the two-argument constructor is used; larger values sort later in compareWith.
	 */
	private int priorityCode = 0;
	public CmdRequest(BleCommand type, byte[] datas, int priorityCode) {
		super();
		this.type = type;
		this.datas = datas;
		this.priorityCode = priorityCode;
	}

	public BleCommand getType() {
		return type;
	}

	public byte[] getDatas() {
		return datas;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	@Override
	public int compareTo(Object another) {
		return this.compareWith((CmdRequest) another);
	}

	@Override
	public String toString() {
		return "CmdRequest [type=" + type.name() + ", datas="
				+ Arrays.toString(datas) + ", priorityCode=" + priorityCode
				+ ", isComplete=" + complete + "]";
	}
}
