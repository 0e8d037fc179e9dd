/*
 * Two drink-water status values, busy or free.
 */
package com.smart.dataComponent;

public enum DrinkBeanStatus {
    LIZ_DRINK_WATER_STATUS_BUSY,LIZ_DRINK_WATER_STATUS_FREE;
}
