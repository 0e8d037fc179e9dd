/*
 * Nests two constant-only enums: a time unit and an enter/finish/cancel status.
 */
package com.syveria.ble.entity;

public class CheckTime {
	public enum Type
	{
		HOUR,MINUTE,SECOND
	}

	public enum Status
	{
		ENTER,FINISH,CANCEL
	}
}
