// Stand-in for the QN scale SDK (com.qingniu.scale.model.BleUser): the user a scale measures for.
package com.qingniu.scale.model;

import java.util.Calendar;
import java.util.Date;

public class BleUser {
    private String userId;
    private Date birthday;
    private int height;
    private int gender;
    private double clothesWeight;
    private int athleteType;

    /** The age in whole years at today's date, from the birthday; 0 without one. */
    public int a() {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public String i() {
        return userId;
    }

    public void K(String userId) {
        this.userId = userId;
    }

    public Date j() {
        return birthday;
    }

    public void L(Date birthday) {
        this.birthday = birthday;
    }

    /** Height in cm. */
    public int o() {
        return height;
    }

    public void R(int height) {
        this.height = height;
    }

    /** Gender: 1 male, 0 female. */
    public int n() {
        return gender;
    }

    public void Q(int gender) {
        this.gender = gender;
    }

    public double r() {
        return clothesWeight;
    }

    public void X(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int k() {
        return athleteType;
    }

    public void O(int athleteType) {
        this.athleteType = athleteType;
    }
}
