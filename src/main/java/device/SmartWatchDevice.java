package device;

import android.content.Context;

import app.callback.ValueCallback;

import app.notify2.AlarmSettings;
import app.notify2.ColorSet;
import app.notify2.NotifyBitmask;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;

import app.sync2.ContentRequest;
import app.sync2.SportTarget;

import alarm.AlarmBean;

import ble.manager.BleManagerFacade;

import com.smart.notifycomponent.NotifyType;
import com.smart.notifycomponent.SterilizationStatus;
import com.smart.otacomponent.OTAMode;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.timecomponent.PointerInfo;

import ble.device.BatteryInfo;
import ble.device.DeviceBattery;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;

import blelog.CommandResult;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

import java.util.List;

/**
 * Device type that DeviceFactory builds for names matching isP600CText. Most methods pass the
 * request to the BleManagerFacade singleton and report back through the given callback. With a
 * null callback, most methods return at once and send nothing.
 */
public class SmartWatchDevice extends AbstractWatchDevice {
    protected SmartWatchDevice(String macAddress, String deviceName) {
        super(macAddress, deviceName);
    }

    @Override
    public AbstractWatchDevice getDrinkInfo(Callback<TimeRange> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        // The field is read once so that the null check and the value delivered are the same
        // object, even if a callback reassigns drinkInfo in between.
        TimeRange cached = drinkInfo;
        if (cached == null) {
            BleManagerFacade.getInstance().queryHistory(new ValueCallback<TimeRange>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, TimeRange data) {
                    succeedOnMainThread(resultCallback, data);
                }
            });
        } else {
            succeedOnMainThread(resultCallback, cached);
        }
        return this;
    }

    @Override
    public AbstractWatchDevice setBleAddress(Callback<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        failOnMainThread(booleanCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice readNotifySettings(Callback<List<NotifySetting>> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        if (notifySettings == null) {
            BleManagerFacade.getInstance().queryNotifySettings(new ValueCallback<List<NotifySetting>>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, List<NotifySetting> data) {
                    // cache the settings in the form the bitmask decodes to
                    long bitmask = NotifyBitmask.listToBitmask(data);
                    notifySettings = NotifyBitmask.toNotifyList(bitmask);
                    // The first caller gets the list exactly as the device returned it. Later
                    // callers get what getNotifySettings builds from the bitmask-derived cache.
                    succeedOnMainThread(resultCallback, data);
                }
            });
        } else {
            succeedOnMainThread(resultCallback, getNotifySettings());
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getHistoryInfo(Callback<ReminderEvent> reminderEventCallback) {
        if (null == reminderEventCallback) {
            return this;
        }
        BleManagerFacade.getInstance().queryStatus(new ValueCallback<ReminderEvent>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(reminderEventCallback);
            }

            @Override
            public void onResult(CommandResult result, ReminderEvent data) {
                succeedOnMainThread(reminderEventCallback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setPwdAddress(Callback<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        failOnMainThread(booleanCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice cancel() {
        return null;
    }

    @Override
    public AbstractWatchDevice getSettings(Callback<BatteryInfo> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        BatteryInfo cached = settings;
        if (cached != null) {
            succeedOnMainThread(resultCallback, cached);
        } else {
            BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, BatteryInfo data) {
                    settings = data;
                    succeedOnMainThread(resultCallback, data);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getDeviceBattery(Callback<DeviceBattery> batteryCallback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAlarms(List<AlarmBean> alarmBeans, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().saveAlarms(alarmBeans, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setColorSet(ColorSet colorSet, Callback<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setEnabled(boolean enabled, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().setEnabled(enabled, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setDrinkInfo(TimeRange timeRange, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendSetting(timeRange, new ValueCallback<Boolean>() {
            @Override
            public void onResult(CommandResult result, Boolean data) {
                // Stores a new TimeRange built from the start, end and interval, not the caller's
                // object itself.
                drinkInfo = new TimeRange.Builder()
                        .setStartTime(timeRange.getStartTime())
                        .setEndTime(timeRange.getEndTime())
                        .setInterval(timeRange.getInterval())
                        .build();
                succeedOnMainThread(callback, data);
            }

            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setFeatureEnabled(boolean enabled, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice writeNotifySettings(List<NotifySetting> alarmList, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        // The bitmask is taken now, from the list as passed. Changes the caller makes to the list
        // after this call do not reach the cache.
        long bitmask = NotifyBitmask.listToBitmask(alarmList);
        BleManagerFacade.getInstance().sendItems(alarmList, new ValueCallback<Boolean>() {
            @Override
            public void onResult(CommandResult result, Boolean data) {
                notifySettings = NotifyBitmask.toNotifyList(bitmask);
                succeedOnMainThread(callback, data);
            }

            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice readPwmInfo(PointerInfo pwmConfig, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice sendTimeSetRequest(TimeSetRequest request, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendCommandData(request, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice readPushConfig(ReminderEvent reminderEvent, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendCommand(reminderEvent, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice readSportInfo(SportTarget sportTarget, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendPacket(sportTarget, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice readDialInfo(Callback<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice sendTrainRecord(TrainRecord trainRecord, Callback<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice readValueTriple(Callback<ValueTriple> callback) {
        return this;
    }

    @Override
    public AbstractWatchDevice setMcuInfo(McuInfo mcuInfo, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendCommandData(mcuInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice readAlarmSettings(Callback<AlarmSettings> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        failOnMainThread(resultCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerInfo(PointerInfo pointerInfo, Callback<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice sendDataEntity(TimeWindowConfig dataEntity, Callback<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setTimeWindowConfig(TimeWindowConfig watchDetailConfig, Callback<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice getMcuInfo(Callback<McuInfo> iCallback) {
        if (null == iCallback) {
            return this;
        }
        BleManagerFacade.getInstance().queryDevices(new ValueCallback<McuInfo>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(iCallback);
            }

            @Override
            public void onResult(CommandResult result, McuInfo data) {
                succeedOnMainThread(iCallback, data);
            }
        });
        return null;
    }

    @Override
    public AbstractWatchDevice canSyncDial(Callback<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getAlarmSettings(Callback<DeviceInfo> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        DeviceInfo cached = alarmSettings;
        if (cached != null) {
            succeedOnMainThread(resultCallback, cached);
        } else {
            BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, DeviceInfo data) {
                    alarmSettings = data;
                    succeedOnMainThread(resultCallback, data);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getSterilizationStatus(Callback<SterilizationStatus> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice getDataEntity(Callback<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice readSportDetList(Callback<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getTimeWindowConfig(Callback<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice upgradeDevice(Context context, OTAMode otaMode) {
        BleManagerFacade.getInstance().stopOta(context, otaMode);
        return this;
    }

    @Override
    public AbstractWatchDevice startSystemListening(Callback<Boolean> systemListeningCallback) {
        if (null == systemListeningCallback) {
            return this;
        }
        BleManagerFacade.getInstance().queryBattery(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(systemListeningCallback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(systemListeningCallback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getBleAddress(Callback<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        BleManagerFacade.getInstance().setTimeout(10000L, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(booleanCallback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(booleanCallback, data);
            }
        });
        return this;
    }

    @Override
    public boolean isListening() {
        return BleManagerFacade.getInstance().isOtaRunning();
    }

    @Override
    public AbstractWatchDevice readPullList(NotifyType notifyType, Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendItem(new NotifySetting(notifyType, true), new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncDeviceReset(Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().clearData(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncDeviceHist(Callback<Boolean> systemListeningCallback) {
        if (null == systemListeningCallback) {
            return this;
        }
        BleManagerFacade.getInstance().querySyncState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(systemListeningCallback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(systemListeningCallback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice disconnectDevice(Callback<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        BleManagerFacade.getInstance().closeOta();
        succeedOnMainThread(booleanCallback, Boolean.TRUE);
        return this;
    }

    @Override
    public AbstractWatchDevice connect(boolean allowReconnect) {
        setFlags(allowReconnect, false);
        return this;
    }

    @Override
    public AbstractWatchDevice setFlags(boolean allowReconnect, boolean useMillis) {
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, allowReconnect, useMillis);
        return this;
    }

    @Override
    public AbstractWatchDevice getAlarms(Callback<List<AlarmBean>> listCallback) {
        if (null == listCallback) {
            return this;
        }
        BleManagerFacade.getInstance().loadAlarms(new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(listCallback);
            }

            @Override
            public void onResult(CommandResult result, List<AlarmBean> data) {
                succeedOnMainThread(listCallback, data);
            }
        });
        return this;
    }

    @Override
    protected void onDisconnected(BleDevice device) {
        super.onDisconnected(device);
        isReady = false;
        notifyDisconnected(device);
    }

    @Override
    public AbstractWatchDevice getDeviceInfo(Callback<DevicePatchInfo> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        DevicePatchInfo cached = deviceInfo;
        if (cached != null) {
            succeedOnMainThread(resultCallback, cached);
        } else {
            BleManagerFacade.getInstance().queryConfig(new ValueCallback<DevicePatchInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, DevicePatchInfo data) {
                    deviceInfo = data;
                    succeedOnMainThread(resultCallback, data);
                }
            });
        }
        return this;
    }

    @Override
    protected void onDiscoverServices(BleDevice device) {
        super.onDiscoverServices(device);
        isReady = true;
        notifyConnected(device);
    }

    @Override
    public AbstractWatchDevice getColorSet(Callback<ColorSet> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice sendContent(ContentRequest request) {
        BleManagerFacade.getInstance().sendMessage(request);
        return this;
    }

    @Override
    public AbstractWatchDevice disconnect() {
        BleManagerFacade.getInstance().disconnectAll();
        return this;
    }

    @Override
    public AbstractWatchDevice syncHistData(Callback<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().requestSync(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }
}
