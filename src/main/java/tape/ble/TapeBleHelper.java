/*
 * Static helper whose disconnect closes the TapeBleController singleton, creating it with the
 * given context first if none exists.
 */
package tape.ble;

import android.content.Context;
import android.content.Intent;

import bleprofile.BaseHelper;

public class TapeBleHelper extends BaseHelper {
    public static void disconnect(Context context) {
        Intent intent = new Intent("ACTION_TAPE_BLE_DISCONNECT");
        TapeBleController.getInstance(context).close();
    }
}
