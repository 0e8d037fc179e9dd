/*
 * Callback contract for selecting, updating and refreshing device models of type T.
 */
package app.device4;

import cn.pritenix.base.Presenter;

public interface DeviceActionView<T> extends Presenter {
    void onDeviceSelected(T model);

    void onDeviceUpdated(T model, String state);

    void onDataChanged();
}
