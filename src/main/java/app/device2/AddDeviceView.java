/*
 * Presenter-typed callbacks that signal when loading starts and when it is done.
 */
package app.device2;

import cn.pritenix.base.Presenter;

public interface AddDeviceView<T> extends Presenter {
    void onLoading();
    void onDone();
}
