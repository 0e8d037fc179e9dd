/*
 * Pairs an Android BluetoothDevice with a signal-strength reading and four optional strings (key,
 * project, name, mac). The constructor sets only the device and rssi, and the strings are filled
 * in later through setters. Serializable with a fixed serialVersionUID.
 */
package com.smart.smartble.smartBle;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BleDevice implements Serializable {
    private static final long serialVersionUID = -6907330081273505841L;

    private BluetoothDevice device;
    private int rssi;
    /**
     * The rssi is stored as given, with no range check, and key, project, name and mac stay null
     * until their setters are called.
     */
    public BleDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
    private BleDevice() {
    }
    public BluetoothDevice getDevice() {
        return device;
    }
    public String getKey() {
        return key;
    }
    public String getMac() {
        return mac;
    }
    public String getName() {
        return name;
    }
    public String getProject() {
        return project;
    }
    public int getRssi() {
        return rssi;
    }
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setProject(String project) {
        this.project = project;
    }
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{" +
                "device=" + device +
                ", rssi=" + rssi +
                ", key='" + key + '\'' +
                ", project='" + project + '\'' +
                ", name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    /**
     * BleService.buildDevice fills only key and project, so on devices built there name and mac
     * stay null and print as "null" in toString.
     */
    private String key;
    private String project;
    private String name;
    private String mac;
}
