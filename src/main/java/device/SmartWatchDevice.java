/*
 * Implements the watch-device operations for one model family by forwarding each request to the
 * BleManagerFacade singleton and relaying the answer to a Callback2 through succeedOnMainThread or
 * failOnMainThread. Several getters keep the last reply in fields not declared here (drinkInfo,
 * alarmList, settings, alarmSettings, deviceInfo) and answer from them without a new query once
 * they are set. The methods that check their callback return at once, with no BLE call, when it is
 * null. The connection hooks at the end set isReady and pass the event on.
 */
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

public class SmartWatchDevice extends AbstractWatchDevice {
    /**
     * Reachable only from this package or subclasses; DeviceFactory builds it for names that pass
     * DeviceModels.isP600CText.
     */
    protected SmartWatchDevice(String macAddress, String deviceName) {
        super(macAddress, deviceName);
    }

    @Override
    public AbstractWatchDevice getDeviceSettings(Callback2<TimeRange> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        // Reading the field once into a local keeps the null test and the delivered value the same
        // object, even if a reply thread replaces drinkInfo in between.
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
    public AbstractWatchDevice setBooleanCallback(Callback2<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        failOnMainThread(booleanCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getAlarmList(Callback2<List<NotifySetting>> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        if (alarmList == null) {
            // Only reached while alarmList is still null, that is, before the first successful
            // query here or in setRecordList.
            BleManagerFacade.getInstance().queryRecords(new ValueCallback<List<NotifySetting>>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(resultCallback);
                }

                @Override
                public void onResult(CommandResult result, List<NotifySetting> data) {
                    // cache the settings in the form the bitmask decodes to
                    long bitmask = NotifyBitmask.listToBitmask(data);
                    alarmList = NotifyBitmask.toNotifyList(bitmask);
                    // The first caller gets the list exactly as the device returned it. Later
                    // callers get what copyAlarmList builds from the bitmask-derived cache.
                    succeedOnMainThread(resultCallback, data);
                }
            });
        } else {
            // Once alarmList is set, calls are answered from it with no BLE traffic.
            succeedOnMainThread(resultCallback, copyAlarmList());
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getSleepInfo(Callback2<ReminderEvent> reminderEventCallback) {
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
    public AbstractWatchDevice setBooleanCallbackE(Callback2<Boolean> booleanCallback) {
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
    public AbstractWatchDevice getDeviceInfo(Callback2<BatteryInfo> resultCallback) {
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
                    // Stored before the callback is handed on, so a getDeviceInfo call made from
                    // that callback already hits the cache.
                    settings = data;
                    succeedOnMainThread(resultCallback, data);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getSportInfo(Callback2<DeviceBattery> batteryCallback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAlarmList(List<AlarmBean> alarmBeans, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice setUserInfo(ColorSet colorSet, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAutoSync(boolean enabled, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice setDeviceSettings(TimeRange timeRange, Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        // timeRange is read inside onResult, not at call time. If the caller changes it before the
        // reply arrives, those later values are what gets cached.
        BleManagerFacade.getInstance().sendSetting(timeRange, new ValueCallback<Boolean>() {
            @Override
            public void onResult(CommandResult result, Boolean data) {
                // Stores a new TimeRange built from the start, end and repeat flag, not the caller's
                // object itself.
                drinkInfo = new TimeRange.Builder()
                        .withStartTime(timeRange.getStartTime())
                        .withEndTime(timeRange.getEndTime())
                        .withRepeating(timeRange.isRepeating())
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
    public AbstractWatchDevice setEnabled(boolean enabled, Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setRecordList(List<NotifySetting> notifySettings, Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        // Encoded before sending, so the cache reflects the list as it was at call time even if
        // the caller changes it while the command is in flight. The cache then holds the same
        // bitmask round-trip form that getAlarmList stores.
        long bitmask = NotifyBitmask.listToBitmask(notifySettings);
        BleManagerFacade.getInstance().sendItems(notifySettings, new ValueCallback<Boolean>() {
            @Override
            public void onResult(CommandResult result, Boolean data) {
                alarmList = NotifyBitmask.toNotifyList(bitmask);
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
    public AbstractWatchDevice setPointerInfo(PointerInfo pwmConfig, Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setDataConfig(TimeSetRequest request, Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().sendTask(request, new ValueCallback<Boolean>() {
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
    public AbstractWatchDevice setSleepConfig(ReminderEvent reminderEvent, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice setSportConfig(SportTarget sportTarget, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice startSync(Callback2<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice setFeatureConfig(ValueTriple trainRecord, Callback2<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback) {
        return this;
    }

    @Override
    public AbstractWatchDevice setHeartRateConfig(McuInfo mcuInfo, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice getDrinkInfo(Callback2<AlarmSettings> resultCallback) {
        if (null == resultCallback) {
            return this;
        }
        failOnMainThread(resultCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerConfig(PointerInfo pointerInfo, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setRemindConfig(TimeWindowConfig dataEntity, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setWatchConfig(TimeWindowConfig watchDetailConfig, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice getHeartRateInfo(Callback2<McuInfo> iCallback) {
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
        return this;
    }

    @Override
    public AbstractWatchDevice startMeasure(Callback2<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getSettings(Callback2<DeviceInfo> resultCallback) {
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
    public AbstractWatchDevice setSterilizationStatus(Callback2<SterilizationStatus> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice getRemindInfo(Callback2<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice startFind(Callback2<Boolean> iCallback) {
        if (null == iCallback) {
            return this;
        }
        failOnMainThread(iCallback);
        return this;
    }

    @Override
    public AbstractWatchDevice getWatchConfig(Callback2<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice startOta(Context context, OTAMode otaMode) {
        BleManagerFacade.getInstance().stopOta(context, otaMode);
        return this;
    }

    @Override
    public AbstractWatchDevice getBooleanStatus(Callback2<Boolean> systemListeningCallback) {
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
    public AbstractWatchDevice getConnectStatus(Callback2<Boolean> booleanCallback) {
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
    public boolean isConnectedNow() {
        return BleManagerFacade.getInstance().isOtaRunning();
    }

    @Override
    public AbstractWatchDevice setNotifyType(NotifyType notifyType, Callback2<Boolean> callback) {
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
    public AbstractWatchDevice syncSleep(Callback2<Boolean> callback) {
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
    public AbstractWatchDevice syncData(Callback2<Boolean> systemListeningCallback) {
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
    public AbstractWatchDevice disconnect(Callback2<Boolean> booleanCallback) {
        if (null == booleanCallback) {
            return this;
        }
        BleManagerFacade.getInstance().closeOta();
        succeedOnMainThread(booleanCallback, Boolean.TRUE);
        return this;
    }

    @Override
    public AbstractWatchDevice setRunning(boolean allowReconnect) {
        setFlags(allowReconnect, false);
        return this;
    }

    @Override
    public AbstractWatchDevice setFlags(boolean allowReconnect, boolean useMillis) {
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, allowReconnect, useMillis);
        return this;
    }

    @Override
    public AbstractWatchDevice getTakePhoneList(Callback2<List<AlarmBean>> listCallback) {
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
    public AbstractWatchDevice getWatchInfo(Callback2<DevicePatchInfo> resultCallback) {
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
    public AbstractWatchDevice getUserInfo(Callback2<ColorSet> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setCallback(ContentRequest request) {
        BleManagerFacade.getInstance().sendMessage(request);
        return this;
    }

    @Override
    public AbstractWatchDevice connect() {
        BleManagerFacade.getInstance().disconnectAll();
        return this;
    }

    @Override
    public AbstractWatchDevice getBoolean(Callback2<Boolean> callback) {
        if (null == callback) {
            return this;
        }
        BleManagerFacade.getInstance().queryState(new ValueCallback<Boolean>() {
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
