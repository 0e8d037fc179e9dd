/*
 * Plain public-field record of an index, a switch type, an hour and minute that default to 0, and
 * a weekCycle integer that toString shows bit by bit.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class AlarmModel extends BaseEntity {
        public int index;
        public int swType;
        public int hour=0;
        public int minute=0;
        public int weekCycle=0;

        @Override
        public String toString() {
            // weekCycle is printed in binary without leading zeros, so a value of 5 appears as
            // "101".
            return "AlarmModel{" +
                    "serial=" + index +
                    ", swType=" + swType +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", weekCycle=" + Integer.toBinaryString(weekCycle) +
                    '}';
        }
    }
