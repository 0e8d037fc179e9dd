/*
 * Turns queued command names into writes to the current device. It sends either the stored step
 * goal as a sport target or a settings time range, and reports each result to the matching
 * callback given at construction. Each method does nothing when no device is present.
 */
package app.config;

import androidx.annotation.Nullable;

import app.notify2.TimeRange;
import app.prefs2.UserInfoPrefs;
import app.sync2.SportTarget;

import device.Callback2;
import device.core.DeviceManager;

import java.util.Date;

public class SyncRequests {
    private Callback2<Boolean> dataCallback;
    private Callback2<Boolean> statusCallback;

    public SyncRequests(@Nullable Callback2<Boolean> dataListener, @Nullable Callback2<Boolean> statusListener) {
        this.dataCallback = dataListener;
        this.statusCallback = statusListener;

    }

    public void syncDeviceInfo() {
        if (null != DeviceManager.getInstance().getDevice()) {
            // The stored goal must be a plain integer string: "8000" gives a target of 8000, and
            // anything else makes parseInt throw NumberFormatException.
            int target = Integer.parseInt(UserInfoPrefs.getStepGoal());

            SportTarget sportTarget = new SportTarget.SportTargetBuilder()
                    .setTarget(target)
                    .build();

            DeviceManager.getInstance().getDevice().setSportConfig(sportTarget, dataCallback);
        }
    }

    public void syncDailyData() {
        if (null != DeviceManager.getInstance().getDevice()) {

            // Start and end are both taken at the time of the call and repeating is off, so the
            // range spans essentially no time.
            TimeRange timeRange = new TimeRange.Builder()
                    .withStartTime(new Date())
                    .withEndTime(new  Date())
                    .withRepeating(false)
                    .build();

            DeviceManager.getInstance().getDevice().setDeviceSettings(timeRange, statusCallback);
        }
    }
}
