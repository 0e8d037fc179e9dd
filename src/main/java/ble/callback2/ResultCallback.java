/*
 * Single-method callback that delivers one NamedMessageHandler to its implementer.
 */
package ble.callback2;

import app.message.NamedMessageHandler;

public interface ResultCallback {

    void onResult(NamedMessageHandler deviceObject);
}
