/*
 * Lookup contract that returns the NamedMessageHandler instances registered for a given class.
 */
package ble.callback2;

import app.message.NamedMessageHandler;

import java.util.List;

public interface DeviceQuery {

    List<NamedMessageHandler> findDevices(Class<?> handleName);
}
