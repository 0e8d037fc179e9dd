/*
 * Connects the AbstractWatchDevice operations to the BleManagerFacade singleton. Most methods hand
 * a request to the facade together with an anonymous ValueCallback: its onStart forwards to
 * failOnMainThread, and its onResult passes the reply to succeedOnMainThread, so the caller's
 * Callback2 hears back through those two inherited helpers. Several operations send nothing and
 * report failure at once. Three getters keep the first reply in inherited fields and answer later
 * calls from those fields. Connection events run the other way: onDiscoverServices and
 * onDisconnected update the inherited isReady flag and then notify listeners.
 */
package device;

import android.content.Context;

import app.callback.ValueCallback;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;

import app.notify2.AlarmSettings;
import app.notify2.ColorSet;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;

import app.sync2.ContentRequest;
import app.sync2.SportTarget;
import app.sync2.UvReading;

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

public class SmartDevice extends AbstractWatchDevice {

    /**
     * Protected, so instances are created only from this package or from subclasses; the address
     * comes first, then the name.
     */
    protected SmartDevice(String address, String name) {
        super(address, name);
    }

    /**
     * Adds nothing to the superclass behaviour. onDiscoverServices calls it once isReady has been
     * set.
     */
    @Override
    protected void notifyConnected(BleDevice device) {
        super.notifyConnected(device);
    }

    @Override
    public AbstractWatchDevice getDeviceSettings(final Callback2<TimeRange> callback) {
        // A null callback ends the call before any request is built, so nothing reaches the watch.
        // Almost every method below opens with this same guard.
        if (callback == null) {
            return this;
        }
        // queryHistory supplies a TimeRange. setDeviceSettings sends a TimeRange back through
        // sendSetting.
        BleManagerFacade.getInstance().queryHistory(new ValueCallback<TimeRange>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, TimeRange data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    /**
     * No request is sent; the callback gets a failure straight away on the main thread.
     */
    @Override
    public AbstractWatchDevice setBooleanCallback(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice getAlarmList(final Callback2<List<NotifySetting>> callback) {
        if (callback == null) {
            return this;
        }
        // queryRecords supplies the NotifySetting list. setRecordList writes such a list through
        // sendItems.
        BleManagerFacade.getInstance().queryRecords(new ValueCallback<List<NotifySetting>>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, List<NotifySetting> data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getSleepInfo(final Callback2<ReminderEvent> callback) {
        if (callback == null) {
            return this;
        }
        // queryStatus supplies a ReminderEvent, the same type that setSleepConfig sends through
        // sendCommand.
        BleManagerFacade.getInstance().queryStatus(new ValueCallback<ReminderEvent>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, ReminderEvent data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    /**
     * Reports failure immediately, with no BLE traffic, like setBooleanCallback.
     */
    @Override
    public AbstractWatchDevice setBooleanCallbackE(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice cancel() {
        BleManagerFacade.getInstance().queryMessages(new ValueCallback<UvReading>() {
            @Override
            public void onStart(CommandResult message) {

            }

            @Override
            public void onResult(CommandResult message, UvReading data) {

            }
        });
        return this;
    }

    /**
     * Caches the DeviceInfo in the inherited alarmSettings field. A call that finds the field
     * empty queries the watch with queryTasks and stores the reply before answering. Later calls
     * are answered from the field, and nothing in this file clears it.
     */
    @Override
    public AbstractWatchDevice getSettings(final Callback2<DeviceInfo> callback) {
        if (callback == null) {
            return this;
        }
        // Cache hit: the callback succeeds without any request being sent.
        if (alarmSettings != null) {
            succeedOnMainThread(callback, alarmSettings);
        } else {
            BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
                @Override
                public void onStart(CommandResult message) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult message, DeviceInfo data) {
                    // The field is stored before the callback is answered, so any later
                    // getSettings call, including one made from inside the callback, is served
                    // from the cache.
                    alarmSettings = data;
                    succeedOnMainThread(callback, data);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getSportInfo(Callback2<DeviceBattery> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAlarmList(List<AlarmBean> list, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The list is passed to saveAlarms as given. Because of the guard above, the alarms are
        // saved only when a callback is supplied.
        BleManagerFacade.getInstance().saveAlarms(list, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setUserInfo(ColorSet set, Callback2<Boolean> booleanCallback2) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAutoSync(boolean isRunning, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The isRunning flag goes to the facade's setEnabled. This class's own setEnabled override
        // sends nothing.
        BleManagerFacade.getInstance().setEnabled(isRunning, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setDeviceSettings(TimeRange range, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Writes the TimeRange that getDeviceSettings reads back through queryHistory.
        BleManagerFacade.getInstance().sendSetting(range, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setEnabled(boolean isRunning, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Sends nothing and reports failure. The flag argument is not used.
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setRecordList(List<NotifySetting> items, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Sends the whole NotifySetting list in one sendItems call. setNotifyType uses the
        // single-item sendItem instead.
        BleManagerFacade.getInstance().sendItems(items, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerInfo(PointerInfo pointerInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // pointerInfo is not sent. The callback only receives a failure.
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setDataConfig(TimeSetRequest request, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The TimeSetRequest goes to sendTask, and its Boolean reply is passed on unchanged.
        BleManagerFacade.getInstance().sendTask(request, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setSleepConfig(ReminderEvent event, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Sends the ReminderEvent through sendCommand, the write counterpart of getSleepInfo.
        BleManagerFacade.getInstance().sendCommand(event, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setSportConfig(SportTarget target, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The SportTarget goes out through sendPacket, and the Boolean reply is passed to the
        // caller.
        BleManagerFacade.getInstance().sendPacket(target, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startSync(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Reports failure at once without starting anything on the watch.
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setFeatureConfig(ValueTriple triple, Callback2<Boolean> booleanCallback2) {
        if (booleanCallback2 == null) {
            return this;
        }
        // The triple is not sent; only a failure is delivered.
        failOnMainThread(booleanCallback2);
        return this;
    }

    @Override
    public AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback) {
        return this;
    }

    @Override
    public AbstractWatchDevice setHeartRateConfig(McuInfo mcuInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Sends the McuInfo through sendCommandData. getHeartRateInfo reads an McuInfo back
        // through queryDevices.
        BleManagerFacade.getInstance().sendCommandData(mcuInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getDrinkInfo(final Callback2<AlarmSettings> callback) {
        if (callback == null) {
            return this;
        }
        // No request is made; the AlarmSettings callback only ever receives a failure.
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerConfig(PointerInfo pointerInfo, Callback2<Boolean> booleanCallback2) {
        return null;
    }

    @Override
    public AbstractWatchDevice setRemindConfig(TimeWindowConfig dataEntity, Callback2<Boolean> booleanCallback2) {
        return null;
    }

    @Override
    public AbstractWatchDevice setWatchConfig(TimeWindowConfig config, Callback2<Boolean> booleanCallback2) {
        return null;
    }

    @Override
    public AbstractWatchDevice getHeartRateInfo(final Callback2<McuInfo> callback) {
        if (callback == null) {
            return this;
        }
        // queryDevices supplies the McuInfo. This value is not cached, unlike the one in
        // getWatchInfo.
        BleManagerFacade.getInstance().queryDevices(new ValueCallback<McuInfo>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, McuInfo data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startMeasure(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Fails immediately; no measurement request is sent.
        failOnMainThread(callback);
        return this;
    }

    /**
     * Caches the DevicePatchInfo in the inherited deviceInfo field, in the same way getSettings
     * caches its value. The first call with an empty field asks queryConfig, and later calls reuse
     * the stored reply.
     */
    @Override
    public AbstractWatchDevice getWatchInfo(final Callback2<DevicePatchInfo> callback) {
        if (callback == null) {
            return this;
        }
        if (deviceInfo != null) {
            succeedOnMainThread(callback, deviceInfo);
        } else {
            BleManagerFacade.getInstance().queryConfig(new ValueCallback<DevicePatchInfo>() {
                @Override
                public void onStart(CommandResult message) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult message, DevicePatchInfo data) {
                    // Stored before succeedOnMainThread, so a repeat call made from inside the
                    // callback already finds the cache filled.
                    deviceInfo = data;
                    succeedOnMainThread(callback, data);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice setSterilizationStatus(Callback2<SterilizationStatus> booleanCallback2) {
        return null;
    }

    @Override
    public AbstractWatchDevice getRemindInfo(Callback2<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice startFind(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Fails at once without sending a find request.
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice getWatchConfig(Callback2<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice startOta(Context context, OTAMode mode) {
        BleManagerFacade.getInstance().stopOta(context, mode);
        return this;
    }

    @Override
    public AbstractWatchDevice getBooleanStatus(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // queryBattery is expected to reply with a Boolean, and that value is forwarded unchanged.
        BleManagerFacade.getInstance().queryBattery(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getConnectStatus(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // The value 10000L is passed to setTimeout together with the callback, and the Boolean
        // reply goes to the caller.
        BleManagerFacade.getInstance().setTimeout(10000L, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public boolean isConnectedNow() {
        return BleManagerFacade.getInstance().isOtaRunning();
    }

    @Override
    public AbstractWatchDevice setNotifyType(NotifyType notifyType, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Wraps the single NotifyType in a NotifySetting built with true and sends it through
        // sendItem. For example, setNotifyType(type, cb) sends one NotifySetting(type, true).
        BleManagerFacade.getInstance().sendItem(new NotifySetting(notifyType, true), new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncData(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // syncData and syncSleep issue the same querySyncState request, so both callbacks receive
        // the same kind of Boolean reply.
        BleManagerFacade.getInstance().querySyncState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncSleep(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().querySyncState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice disconnect(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // closeOta runs only when a callback is given. The callback then receives true right after
        // closeOta returns, with no reply awaited.
        BleManagerFacade.getInstance().closeOta();
        succeedOnMainThread(callback, true);
        return this;
    }

    @Override
    public AbstractWatchDevice setRunning(boolean isRunning) {
        // autoReconnect takes the value of isRunning, and autoScanAfterDisconnect is always false.
        // For example, setRunning(true) becomes connectDevice(address, name, true, false).
        setFlags(isRunning, false);
        return this;
    }

    @Override
    public AbstractWatchDevice setFlags(boolean autoReconnect, boolean autoScanAfterDisconnect) {
        // Uses the address and name held by this device. Each call starts a new connectDevice
        // with the given flags.
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, autoReconnect, autoScanAfterDisconnect);
        return this;
    }

    @Override
    public AbstractWatchDevice getTakePhoneList(final Callback2<List<AlarmBean>> callback) {
        if (callback == null) {
            return this;
        }
        // loadAlarms reads the AlarmBean list that setAlarmList writes through saveAlarms.
        BleManagerFacade.getInstance().loadAlarms(new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, List<AlarmBean> data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    protected void onDisconnected(BleDevice bleDevice) {
        // The superclass handling runs first. isReady is then cleared before listeners are told,
        // so a listener that checks isReady already sees false.
        super.onDisconnected(bleDevice);
        this.isReady = false;
        this.notifyDisconnected(bleDevice);
    }

    @Override
    public AbstractWatchDevice getDeviceInfo(final Callback2<BatteryInfo> callback) {
        if (callback == null) {
            return this;
        }
        // Caches the BatteryInfo in the inherited settings field, following the same pattern as
        // getSettings and getWatchInfo: queryProfile is sent only while the field is null.
        if (this.settings != null) {
            succeedOnMainThread(callback, this.settings);
        } else {
            BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
                @Override
                public void onStart(CommandResult message) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult message, BatteryInfo data) {
                    // Stored before answering, so later getDeviceInfo calls skip the queryProfile
                    // request.
                    settings = data;
                    succeedOnMainThread(callback, data);
                }
            });
        }
        return this;
    }

    @Override
    protected void onDiscoverServices(BleDevice bleDevice) {
        // In this class, isReady becomes true only here, after service discovery, and not when the
        // link first comes up. It is set before notifyConnected, so listeners see a ready device.
        super.onDiscoverServices(bleDevice);
        this.isReady = true;
        this.notifyConnected(bleDevice);
    }

    @Override
    public AbstractWatchDevice getUserInfo(Callback2<ColorSet> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setCallback(ContentRequest content) {
        // No callback is given to sendMessage, so the caller gets no report of whether the content
        // was delivered.
        BleManagerFacade.getInstance().sendMessage(content);
        return this;
    }

    @Override
    public AbstractWatchDevice connect() {
        BleManagerFacade.getInstance().disconnectAll();
        return this;
    }

    @Override
    public AbstractWatchDevice getBoolean(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // queryState's Boolean reply is forwarded to the callback unchanged.
        BleManagerFacade.getInstance().queryState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult message) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult message, Boolean data) {
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }
}
