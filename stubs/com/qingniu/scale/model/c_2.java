// Stand-in for the QN scale SDK's scale-info holder (com.qingniu.scale.model.c_2): what a decoder learned of the scale.
package com.qingniu.scale.model;

public class c_2 {
    private int deviceType;
    private int measureMode;
    private String mac;
    private int bleVersion;
    private int counter;

    public void g(int deviceType) {
        this.deviceType = deviceType;
    }

    public void h(int measureMode) {
        this.measureMode = measureMode;
    }

    public void f(String mac) {
        this.mac = mac;
    }

    public void d(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void i(int counter) {
        this.counter = counter;
    }
}
