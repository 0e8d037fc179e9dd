/*
 * Progress callback that can also deliver intermediate model objects of type P.
 */
package com.syveria.ble.bluetooth.interfaces;

public interface ModelProgressCallback<T, P> extends ProgressCallback<T> {

    void onProgressModel(P model);
}
