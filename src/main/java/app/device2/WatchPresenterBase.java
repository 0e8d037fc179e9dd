/*
 * Watch presenters: always disconnect the current device before connecting, and use device type
 * watch.
 */
package app.device2;

public abstract class WatchPresenterBase extends DeviceListPresenter {
    @Override
    protected boolean shouldAutoConnect() {
        return true;
    }

    @Override
    protected String getDeviceType() {
        return "watch";
    }
}
