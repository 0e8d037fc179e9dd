/*
 * Empty serializable base class that data entities extend for serialization.
 */
package com.syveria.ble.bluetooth.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
