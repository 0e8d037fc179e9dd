/*
 * Kinds of data: step, sleep, drink and log, with NONE besides.
 */
package com.smart.dataComponent;

public enum DataStyle {
    STEP,SLEEP,DRINK,LOG,NONE;
}
