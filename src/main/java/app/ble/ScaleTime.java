/*
 * Returns the epoch offset, in seconds, used for scale time sync. It gives 946684800 when the
 * current app id equals the compared constant, and otherwise 946656000, which is eight hours
 * (28800 s) earlier. Each branch logs which value it chose.
 */
package app.ble;

import com.qingniu.scale.model.BleScaleData;

import sender.CommandSender;

public final class ScaleTime {

    public static long getBaseTimeSeconds() {
        boolean isOther = BleScaleData.RENPHO_APP_ID.equals(BleScaleData.NOW_APP_ID);
        if (isOther) {
            CommandSender.sendSecond("ScaleTime", "同步时间新逻辑 BASE_TIME_2000_YEAR_SECONDS 946684800");
            return 946684800;
        } else {
            CommandSender.sendSecond("ScaleTime", "同步时间旧逻辑 BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT 946656000");
            return 946656000;
        }
    }
}
