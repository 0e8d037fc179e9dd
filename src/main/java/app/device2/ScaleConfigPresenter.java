/*
 * Shared state for scale Wi-Fi configuration presenters: a three-minute timeout helper plus the
 * target device, credentials and connectedOnly mode, all set through the setters before
 * startConfig reads them.
 */
package app.device2;

import app.util.TimeoutHandler;

import cn.pritenix.base.BasePresenter;

public abstract class ScaleConfigPresenter<Device> extends BasePresenter<WifiConfigView> implements TimeoutHandler.TimeoutListener {

    protected TimeoutHandler configHelper;
    protected boolean connectedOnly;
    protected String ssid;
    protected String password;
    protected Device device ;

    public ScaleConfigPresenter() {
        configHelper = new TimeoutHandler();
        // 3 * 60 * 1000 = 180000 ms; the helper calls back this presenter when it runs out.
        configHelper.setTimeoutMillis(3 * 60 * 1000);
        configHelper.setListener(this);
    }

    public abstract void stopConfig();

    public void setConnectedOnly(boolean connectedOnly) {
        this.connectedOnly = connectedOnly;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public abstract void startConfig();
}
