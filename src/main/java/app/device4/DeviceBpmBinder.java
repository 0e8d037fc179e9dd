package app.device4;

/**
 * The blood-pressure monitor card as its presenter sees it.
 */
public interface DeviceBpmBinder extends BaseDeviceView {
}
