/*
 * Priority levels; CommandQueue keeps one waiting list for each.
 */
package com.syveria.ble.bluetooth;

public enum CommandPriority {
   LOW, NORMAL, HIGH
}
