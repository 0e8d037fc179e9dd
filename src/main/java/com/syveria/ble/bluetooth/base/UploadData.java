/*
 * Holds one uploaded activity record from a device, identified by serial number and timestamp.
 * Records sort by date, and equality and hashing use serial plus date, with a null date treated as
 * time 0 throughout.
 */
package com.syveria.ble.bluetooth.base;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Date;

public class UploadData extends BaseEntity implements Comparable<UploadData>{
    public String mac;
    public Date date;
    public int serial;
    public int steps;
    public int times;
    public int gValue;
    public byte[]  sleeps;
    public int[]  states;


    /**
     * Ascending by date only; serial is ignored, so two records with the same time compare as 0
     * even when their serials differ.
     */
    @Override public int compareTo(@NonNull UploadData o) {
        long t1 = date!=null?date.getTime() : 0;
        long t2 = o.date!=null?o.date.getTime() : 0;
        if(t1 > t2){
            return 1;
        }else if(t1 < t2){
            return -1;
        }
        return 0;
    }

    /**
     * mac, steps, times, gValue and the arrays take no part; only serial and the date's
     * millisecond value are compared.
     */
    @Override public boolean equals(Object o) {
        if(o==null || !(o instanceof UploadData))return false;
        UploadData other = (UploadData)o;
        long time = date!=null?date.getTime() : 0;
        long otherTime = other.date!=null?other.date.getTime() : 0;
        return serial == other.serial && time == otherTime;
    }

    @Override public int hashCode() {
        long t = date!=null?date.getTime() : 0;
        // Folds the 64-bit time into 32 bits by XOR of its halves, matching equals; serial 2 with
        // time 1000 gives 62 + 1000 = 1062.
        return 31 * serial + (int)(t ^ (t >>> 32));
    }

    @Override public String toString() {
        return "UploadData{" +
            "mac='" + mac + '\'' +
            ", date=" + date +
            ", serial=" + serial +
            ", steps=" + steps +
            ", times=" + times +
            ", gValue=" + gValue +
            ", sleeps=" + Arrays.toString(sleeps) +
            ", states=" + Arrays.toString(states) +
            '}';
    }
}
