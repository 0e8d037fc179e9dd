/*
 * Callback that receives UvReading values through onDataResult and a separate onComplete signal.
 */
package ble.callback;

import app.sync2.UvReading;

public interface ResultListener {
    void onComplete();

    void onDataResult(UvReading reading);
}
