package app.ota;

/**
 * Told when an OtaFileSource has found the firmware file the device asked for.
 */
public interface DeviceEventListener {
    void onOtaFileFound(OtaFileMessage file);
}
