/*
 * Wraps either a Date or a time string. Each one-argument constructor sets only its own field and
 * leaves the other null.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

import java.util.Date;

public class DateModel extends BaseEntity {
	public String time;
	public Date date;

	public DateModel() {}

	@Override
	public String toString() {
		return "DateModel{" +
				"date=" + date +
				",time="+time+
				'}';
	}

	public DateModel(Date date)
	{
		this.date = date;
	}

	public DateModel(String time)
	{
		this.time = time;
	}
}
