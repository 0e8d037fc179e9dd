/*
 * Callbacks for a device search: each found device, start events, a typed result, or an error
 * code.
 */
package app.callback3;

import cn.pritenix.protocol.watch.task.TaskErrorCode;

import com.norveto.ppscale.vo.PPDeviceModel;

public interface DeviceSearchListener<T> {
    void onDeviceFound(PPDeviceModel device);

    void onSearchStart();

    void onStart();

    void onResult(T result);

    void onError(TaskErrorCode errorCode);
}
