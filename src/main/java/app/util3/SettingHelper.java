/*
 * Reads a device settings reply and sets the protocol version. For replies whose second byte is
 * 0x11, it stores notification, do-not-disturb and sport target values.
 */
package app.util3;

import android.util.Log;

import androidx.annotation.NonNull;

import device.core.DeviceModels;
import device.core.PrefsStore;
import command.Command;

public class SettingHelper {
    private static void applySettings(byte[] data) {
        // The high nibble of byte 6 is the version, so 0x35 gives 3. Bytes 7–8 and 9–10 are
        // little-endian, and bytes 11–14 are hour and minute pairs stored as minutes of the day.
        // Bit 1 of byte 7 is the switch, and the reply needs at least 15 bytes.
        PrefsStore.getInstance().setVersion(ByteArrays.toIntLittleEndian(data[6]) >> 4);
        PrefsStore.getInstance().putLong("NOTIFY_SETTING", ByteArrays.toIntLittleEndian(data[7], data[8]));
        PrefsStore.getInstance().putInt("DISTURB_START", ByteArrays.toIntLittleEndian(data[11]) * 60 + ByteArrays.toIntLittleEndian(data[12]));
        PrefsStore.getInstance().putInt("DISTURB_END", ByteArrays.toIntLittleEndian(data[13]) * 60 + ByteArrays.toIntLittleEndian(data[14]));
        PrefsStore.getInstance().putBoolean("DISTURB_SWITCH", (ByteArrays.toIntLittleEndian(data[7]) & 2) == 2);
        PrefsStore.getInstance().putInt("SPORT_TARGET", ByteArrays.toIntLittleEndian(data[9], data[10]));
    }

    public static void handleVersion(@NonNull Command ret) {
        Log.w("SettingHelper", "setVersion::" + ByteArrays.toDebugString(ret.getData()) + " or" + "  " + ret.getData().length);
        // For the model DeviceModels checks, the reply is skipped and version 10 is stored.
        if (DeviceModels.isP600CCurrent()) {
            Log.w("SettingHelper", "isNewProtocol::" + ByteArrays.toDebugString(ret.getData()));
            PrefsStore.getInstance().setVersion(10);
            return;
        }
        byte[] data = ret.getData();
        Log.w("SettingHelper", "isNewProtocol::" + ByteArrays.toIntBigEndian(data[1]) + "  or " + (ByteArrays.toIntLittleEndian(data[6]) >> 4));
        if (0x11 == ByteArrays.toIntBigEndian(data[1])) {
            applySettings(data);
        } else {
            PrefsStore.getInstance().setVersion(0);
        }
    }
}
