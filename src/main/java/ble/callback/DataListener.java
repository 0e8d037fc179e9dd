/*
 * Callback interface that receives a raw byte array through onData.
 */
package ble.callback;

public interface DataListener {
    void onData(byte[] data);
}
