/*
 * Lists the seven weekdays starting with Sunday, plus a SWITCH constant.
 */
package com.smart.alarmcomponent;

public enum  WeekType {
    SUN,
    MON,
    TUE,
    WED,
    THU,
    FRI,
    SAT,
    SWITCH;
}
