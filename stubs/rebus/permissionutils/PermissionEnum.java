// Stand-in for rebus permission-utils' PermissionEnum (not served): the runtime permissions the app asks for.
package rebus.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    ACCESS_BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    BLUETOOTH_ADVERTISE(Manifest.permission.BLUETOOTH_ADVERTISE),
    BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),
    BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN),
    CALL_PHONE(Manifest.permission.CALL_PHONE),
    CAMERA(Manifest.permission.CAMERA),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
    PROCESS_OUTGOING_CALLS(Manifest.permission.PROCESS_OUTGOING_CALLS),
    READ_CALENDAR(Manifest.permission.READ_CALENDAR),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        return permission;
    }
}
