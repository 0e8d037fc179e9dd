// Stand-in for the QN scale SDK (com.qingniu.scale.model.BleScaleData): the values of one scale reading.
package com.qingniu.scale.model;

import java.util.Date;

public class BleScaleData {
    /** The app id the SDK was started with (set by its init); null before. */
    public static String NOW_APP_ID;
    /** The app id whose scales count time from 2000-01-01 UTC; the vendor's value is not known here. */
    public static final String RENPHO_APP_ID = "utc2000";

    private double weight;
    private Date measureTime;
    private String mac;
    private int method;
    private boolean hasMeasured;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private double resistanceLH20;
    private double resistanceLH100;
    private double resistanceRH20;
    private double resistanceRH100;
    private double resistanceLF20;
    private double resistanceLF100;
    private double resistanceRF20;
    private double resistanceRF100;
    private double resistanceT20;
    private double resistanceT100;
    private String originResistances;
    private double height;
    private int heightMode;
    private int heartRate;
    private double bmi;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
