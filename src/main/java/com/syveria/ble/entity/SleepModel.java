/*
 * Upload record for one dated sleep entry, holding a time value and a five-slot states array
 * alongside five named state codes.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.UploadModel;

import java.util.Arrays;

public class SleepModel extends UploadModel {
	/**
	 * The five codes run from 0 to 4, the same count as the slots in states.
	 */
	public static final int STATE_WAKE=0;
	public static final int STATE_LIGHT=1;
	public static final int STATE_DEEP=2;
	public static final int STATE_UNWEAR=3;
	public static final int STATE_INVALID=4;
	public String date;
	public int time;
	public int[] states=new int[5];

    /**
     * The type, from and to fields come from UploadModel. Arrays.toString prints the states array
     * element by element.
     */
    @Override
    public String toString() {
        return "SleepModel{" +
                "type=" + type +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", date='" + date + '\'' +
                ", time=" + time +
                ", states=" + Arrays.toString(states) +
                '}';
    }
}
