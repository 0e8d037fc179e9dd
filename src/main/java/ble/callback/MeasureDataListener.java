/*
 * Callback interface that reports a run's start, progress as current out of total, a DataStyle,
 * results as WatchBean and raw byte-array lists, and errors with a code and message.
 */
package ble.callback;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import java.util.List;

public interface MeasureDataListener {
    void onStart();

    void onProgress(int current, int total);

    void onResult(DataStyle dataStyle, List<WatchBean> list, List<byte[]> list2);

    void onStyle(DataStyle dataStyle);

    void onError(int errorCode, String message);
}
