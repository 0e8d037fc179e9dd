/*
 * Holds an on/off flag, an interval and a start and end hour/minute window behind getters and
 * setters. By default it is off, the interval is 30 and the window runs from 00:00 to 00:00.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class SedentaryModel extends BaseEntity {
	private boolean open=false;
	/**
	 * This is the only field with a non-zero default. The unit is not fixed anywhere in this
	 * class.
	 */
	private int intervalTime=30;
	private int startHour=0;
	private int startMinute=0;
	private int endHour=0;
	private int endMinute=0;

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public boolean isOpen() {
		return open;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	/**
	 * The value is stored unchecked, so zero or negative intervals are accepted.
	 */
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Like the other time setters, this does no range check; 25 or -1 would be kept as is.
	 */
	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	@Override
	public String toString() {
		return "SedentaryModel{" +
				"isOpen=" + open +
				", intervalTime=" + intervalTime +
				", startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				'}';
	}
}
