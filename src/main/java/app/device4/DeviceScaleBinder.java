package app.device4;

/**
 * The scale card as its presenters see it.
 */
public interface DeviceScaleBinder extends BaseDeviceView {
}
