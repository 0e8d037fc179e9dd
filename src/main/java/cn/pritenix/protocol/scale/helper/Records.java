/*
 * Carries one scale measurement as mutable fields with plain getters and setters, none of which
 * checks or converts its value. equals compares all nineteen fields, floats through Float.compare
 * and strings through Objects.equals. hashCode hashes the same nineteen fields, so any field added
 * later must go into both methods. toString prints only six fields and is not a full dump.
 */
package cn.pritenix.protocol.scale.helper;

import java.util.Objects;

/**
 * One scale reading: weight in kg and the body-composition values the scale reported, with the
 * time, unit and device it came from. Two readings with the same values are equal.
 */
public class Records {
    /**
     * Stored as the caller gives it; nothing in this class converts between units.
     */
    private float rweight;
    private float rbmi;
    private float rbodyfat;
    private float rmuscle;
    private float rbodywater;
    private float rvisceralfat;
    private float rbone;
    private float rbmr;
    private int bodyAge;
    private int heartRate;
    private int bodyType;
    /**
     * Starts at -1, while every other numeric field starts at 0. Because equals includes it, a
     * record never given an obesity level differs from one set to 0.
     */
    private int obesityLevel = -1;
    private float subcutaneousFat;
    private float skeletalMuscle;
    /**
     * Kept as text and compared as a string, so two different renderings of the same moment are
     * not equal.
     */
    private String recordTime;
    private String scaleType;
    private int unitType;
    private String sex;
    /**
     * Part of equality, so identical values from two devices make two distinct records.
     */
    private String mac;

    public float getRweight() {
        return rweight;
    }

    /**
     * Like every setter here, it stores the value as given, so negative or NaN values are kept.
     */
    public void setRweight(float rweight) {
        this.rweight = rweight;
    }

    public float getRbmi() {
        return rbmi;
    }

    public void setRbmi(float rbmi) {
        this.rbmi = rbmi;
    }

    public float getRbodyfat() {
        return rbodyfat;
    }

    public void setRbodyfat(float rbodyfat) {
        this.rbodyfat = rbodyfat;
    }

    public float getRmuscle() {
        return rmuscle;
    }

    public void setRmuscle(float rmuscle) {
        this.rmuscle = rmuscle;
    }

    public float getRbodywater() {
        return rbodywater;
    }

    public void setRbodywater(float rbodywater) {
        this.rbodywater = rbodywater;
    }

    public float getRvisceralfat() {
        return rvisceralfat;
    }

    public void setRvisceralfat(float rvisceralfat) {
        this.rvisceralfat = rvisceralfat;
    }

    public float getRbone() {
        return rbone;
    }

    public void setRbone(float rbone) {
        this.rbone = rbone;
    }

    public float getRbmr() {
        return rbmr;
    }

    public void setRbmr(float rbmr) {
        this.rbmr = rbmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getObesityLevel() {
        return obesityLevel;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public float getSubcutaneousFat() {
        return subcutaneousFat;
    }

    public void setSubcutaneousFat(float subcutaneousFat) {
        this.subcutaneousFat = subcutaneousFat;
    }

    public float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Covers all nineteen fields; the subset printed by toString is no guide to what makes two
     * records equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof rather than getClass lets a subclass instance equal a Records with the
        // same field values.
        if (!(o instanceof Records)) return false;
        Records r = (Records) o;
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
        // The boxed float hash used in hashCode follows the same bit rules, which keeps the two
        // methods in agreement.
        return Float.compare(rweight, r.rweight) == 0 && Float.compare(rbmi, r.rbmi) == 0
                && Float.compare(rbodyfat, r.rbodyfat) == 0 && Float.compare(rmuscle, r.rmuscle) == 0
                && Float.compare(rbodywater, r.rbodywater) == 0 && Float.compare(rvisceralfat, r.rvisceralfat) == 0
                && Float.compare(rbone, r.rbone) == 0 && Float.compare(rbmr, r.rbmr) == 0
                && bodyAge == r.bodyAge && heartRate == r.heartRate && bodyType == r.bodyType
                && obesityLevel == r.obesityLevel && Float.compare(subcutaneousFat, r.subcutaneousFat) == 0
                && Float.compare(skeletalMuscle, r.skeletalMuscle) == 0 && unitType == r.unitType
                && Objects.equals(recordTime, r.recordTime) && Objects.equals(scaleType, r.scaleType)
                && Objects.equals(sex, r.sex) && Objects.equals(mac, r.mac);
    }

    /**
     * Boxes each field and combines them in a fixed order. It lists the same fields as equals, so
     * equal records hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(rweight, rbmi, rbodyfat, rmuscle, rbodywater, rvisceralfat, rbone, rbmr, bodyAge,
                heartRate, bodyType, obesityLevel, subcutaneousFat, skeletalMuscle, recordTime, scaleType, unitType, sex, mac);
    }

    @Override
    public String toString() {
        // Prints only weight, bmi, body fat, time, unit and mac, so two unequal records can print
        // the same text.
        return "Records{weight=" + rweight + ", bmi=" + rbmi + ", fat=" + rbodyfat + ", time=" + recordTime
                + ", unit=" + unitType + ", mac=" + mac + "}";
    }
}
