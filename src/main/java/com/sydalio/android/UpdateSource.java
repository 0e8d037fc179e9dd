/*
 * Enum with the two values SYSTEM and SYDALIO and no behaviour of its own.
 */
package com.sydalio.android;

public enum UpdateSource {
    SYSTEM, SYDALIO
}
