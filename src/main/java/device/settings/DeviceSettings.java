/*
 * Carries the state read from a device as one object built through the nested Builder. A caller
 * chains with* calls, each storing one value and returning the same builder, and build() passes
 * the builder to the private constructor, which copies every field across. The built object has
 * getters only, so its fields keep the values they had at build time, and later with* calls on the
 * builder do not reach it. Any value never given to the builder is null, and the boolean flag is
 * false.
 */
package device.settings;

import java.util.List;

import alarm.AlarmBean;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeWindowConfig;
import app.notify2.AlarmSettings;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import ble.device.BatteryInfo;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;
import ble.device.DeviceVersion;

/**
 * Everything one info reply of the device holds, read in one request after connecting. A part the
 * reply lacks stays null.
 */
public class DeviceSettings {
    /**
     * Each field is assigned once, in the constructor, and has no setter.
     */
    private DeviceMode deviceMode;
    private DeviceInfo deviceInfo;
    private BatteryInfo batteryInfo;
    private DevicePatchInfo patchInfo;
    private DeviceVersion deviceVersion;
    private McuInfo mcuInfo;
    private ReminderEvent reminderEvent;
    private TimeRange timeRange;
    private AlarmSettings alarmSettings;
    /**
     * Holds the very list passed to withAlarms, not a copy, so changes made to that list
     * afterwards show through getAlarms; the same holds for notifySettings.
     */
    private List<AlarmBean> alarms;
    private List<NotifySetting> notifySettings;
    /**
     * dataEntity and timeWindowConfig have the same type but are separate slots, each filled only
     * by its own with* method and read only by its own getter.
     */
    private TimeWindowConfig dataEntity;
    private TimeWindowConfig timeWindowConfig;
    /**
     * Read back through getConnectionState; false when withEnabled was never called.
     */
    private boolean enabled;

    public DeviceMode getDeviceMode() {
        return deviceMode;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public DevicePatchInfo getPatchInfo() {
        return patchInfo;
    }

    public DeviceVersion getDeviceVersion() {
        return deviceVersion;
    }

    public McuInfo getMcuInfo() {
        return mcuInfo;
    }

    public ReminderEvent getReminderEvent() {
        return reminderEvent;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public AlarmSettings getAlarmSettings() {
        return alarmSettings;
    }

    public List<AlarmBean> getAlarms() {
        return alarms;
    }

    /**
     * Returns the NotifySetting list given to withNotifySettings; the AlarmBean list comes from
     * getAlarms.
     */
    public List<NotifySetting> getAlarmList() {
        return notifySettings;
    }

    public boolean getConnectionState() {
        return enabled;
    }

    public TimeWindowConfig getDataEntity() {
        return dataEntity;
    }

    public TimeWindowConfig getTimeWindowConfig() {
        return timeWindowConfig;
    }

    /**
     * Private, so Builder.build is the only way to get an instance; it takes each value the
     * builder holds at that moment.
     */
    private DeviceSettings(Builder builder) {
        deviceMode = builder.deviceMode;
        deviceInfo = builder.deviceInfo;
        batteryInfo = builder.batteryInfo;
        patchInfo = builder.patchInfo;
        deviceVersion = builder.deviceVersion;
        mcuInfo = builder.mcuInfo;
        reminderEvent = builder.reminderEvent;
        timeRange = builder.timeRange;
        alarmSettings = builder.alarmSettings;
        alarms = builder.alarms;
        notifySettings = builder.notifySettings;
        dataEntity = builder.dataEntity;
        timeWindowConfig = builder.timeWindowConfig;
        enabled = builder.enabled;
    }

    /**
     * Mutable and reusable: with* calls can come in any order, a repeated call overwrites the
     * earlier value, and passing null clears a slot.
     */
    public static final class Builder {
        private DeviceMode deviceMode;
        private DeviceInfo deviceInfo;
        private BatteryInfo batteryInfo;
        private DevicePatchInfo patchInfo;
        private DeviceVersion deviceVersion;
        private McuInfo mcuInfo;
        private ReminderEvent reminderEvent;
        private TimeRange timeRange;
        private AlarmSettings alarmSettings;
        private List<AlarmBean> alarms;
        private List<NotifySetting> notifySettings;
        private TimeWindowConfig dataEntity;
        private TimeWindowConfig timeWindowConfig;
        private boolean enabled;

        public Builder withDeviceMode(DeviceMode deviceMode) {
            this.deviceMode = deviceMode;
            return this;
        }

        public Builder withDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder withBatteryInfo(BatteryInfo batteryInfo) {
            this.batteryInfo = batteryInfo;
            return this;
        }

        public Builder withPatchInfo(DevicePatchInfo patchInfo) {
            this.patchInfo = patchInfo;
            return this;
        }

        public Builder withDeviceVersion(DeviceVersion deviceVersion) {
            this.deviceVersion = deviceVersion;
            return this;
        }

        public Builder withMcuInfo(McuInfo mcuInfo) {
            this.mcuInfo = mcuInfo;
            return this;
        }

        public Builder withReminderEvent(ReminderEvent reminderEvent) {
            this.reminderEvent = reminderEvent;
            return this;
        }

        public Builder withTimeRange(TimeRange timeRange) {
            this.timeRange = timeRange;
            return this;
        }

        public Builder withAlarmSettings(AlarmSettings alarmSettings) {
            this.alarmSettings = alarmSettings;
            return this;
        }

        public Builder withAlarms(List<AlarmBean> alarms) {
            this.alarms = alarms;
            return this;
        }

        public Builder withNotifySettings(List<NotifySetting> notifySettings) {
            this.notifySettings = notifySettings;
            return this;
        }

        public Builder withDataEntity(TimeWindowConfig dataEntity) {
            this.dataEntity = dataEntity;
            return this;
        }

        public Builder withTimeWindowConfig(TimeWindowConfig timeWindowConfig) {
            this.timeWindowConfig = timeWindowConfig;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several DeviceSettings that
         * share only the list objects and other referenced values.
         */
        public DeviceSettings build() {
            return new DeviceSettings(this);
        }
    }
}
