/*
 * Holds an on/off flag and a start and end hour/minute pair behind getters and setters. By default
 * it is off and runs from 00:00 to 00:00.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class DNDModel extends BaseEntity {
	private boolean open=false;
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

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * None of the setters checks ranges or requires end to follow start, so a window such as 22:00
	 * to 07:00 that crosses midnight is stored exactly as given.
	 */
	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}


	/**
	 * The field is printed under the label isOpen, which matches the getter name rather than the
	 * field name.
	 */
	@Override
	public String toString() {
		return "DNDModel{" +
				"isOpen=" + open +
				", startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				'}';
	}
}
