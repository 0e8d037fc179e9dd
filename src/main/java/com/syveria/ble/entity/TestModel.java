/*
 * Stores a year-to-minute timestamp with an optional TestData payload. Two timestamps are equal
 * when all five date-time fields match.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

import java.util.Calendar;

public class TestModel extends BaseEntity {
	public TestData testData;
	public int yearTest;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public boolean isOn_test;

	public TestModel() {
	}

	/**
	 * Only year, month, day, hour and minute are compared. testData, yearTest and isOn_test are
	 * ignored, so records with different payloads at the same minute are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj==null||!(obj instanceof TestModel)) return false;
		TestModel other=(TestModel)obj;
		if(year==other.year&&month==other.month&&day==other.day&&hour==other.hour&&minute==other.minute){
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Numbers are joined with dashes and no zero padding, so month 3, day 5, 9:07 prints as
		// "3-5-9-7". A null testData leaves an empty slot after the comma.
		StringBuilder stringBuilder=new StringBuilder().append("{").append(year).append("-").append(month).append("-").append(day).append("-").append(hour).append("-").append(minute)
				.append(", ").append(testData!=null?testData.toString():"").append('}');
		return stringBuilder.toString();
	}

	public static class TestData {
		public int step;
		public int power;
		public int max;
		public int gValue;

		public TestData() {
		}

		/**
		 * Masking keeps the low bits and makes the values non-negative. A step of 300 becomes 44,
		 * a step of -1 becomes 255, and a power of 70000 becomes 4464. The no-argument constructor
		 * applies no mask.
		 */
		public TestData(int step, int power, int max, int gValue) {
			this.step = step&0xff;
			this.power = power&0xffff;
			this.max = max&0xff;
			this.gValue = gValue&0xffff;
		}

		@Override
		public String toString() {
			return "{" +
					"step=" + step +
					", power=" + power +
					", max=" + max +
					", gValue=" + gValue +
					'}';
		}
	}

	public TestModel(Calendar calendar){
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added and January is stored as 1.
		month=calendar.get(Calendar.MONTH)+1;
		day=calendar.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY is the 0-23 field, so 3 PM is stored as 15.
		hour=calendar.get(Calendar.HOUR_OF_DAY);
		minute=calendar.get(Calendar.MINUTE);
	}

	/**
	 * Values are stored unchanged. The month should be 1-based to match the Calendar constructor,
	 * or equals will miss matches.
	 */
	public TestModel(int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}
}
