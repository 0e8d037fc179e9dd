/*
 * Adapts the abstract watch-device API to requests on the BleManagerFacade singleton. Nearly every
 * method that takes a callback returns this at once when the callback is null. Otherwise it issues
 * one facade request whose ValueCallback sends onStart to failOnMainThread and onResult to
 * succeedOnMainThread. Several getters keep their last result in inherited fields and answer later
 * calls from that cache, and some setters rewrite the same fields once the device answers. When
 * services are discovered, onDiscoverServices fills every cache with one bulk read, runs two
 * follow-up tasks and only then marks the device ready and notifies listeners. onDisconnected
 * clears that readiness again.
 */
package device;

import android.content.Context;

import alarm.AlarmBean;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;

import app.callback.ValueCallback;

import app.notify2.AlarmSettings;
import app.notify2.CalendarObserver;
import app.notify2.ColorSet;
import app.notify2.LegacyNotifyBitmask;
import app.notify2.NotifyBitmask;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;

import app.sync2.ContentRequest;
import app.sync2.SportTarget;

import app.util.DebugLog;

import ble.connect.ConnectOptions;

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

import logging.LogManager;

import device.settings.DeviceSettings;

import blelog.CommandResult;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class City2Device extends AbstractWatchDevice {

    /**
     * Last McuInfo read from the device, set by the bulk read in onDiscoverServices and replaced
     * on each getHeartRateInfo result. It is the only cache declared here; the other cached fields
     * are inherited.
     */
    private McuInfo mcuInfo;

    /**
     * Both arguments go unchanged to the AbstractWatchDevice constructor.
     */
    protected City2Device(String s, String s2) {
        super(s, s2);
    }

    @Override
    public AbstractWatchDevice getDeviceSettings(final Callback2<TimeRange> callback) {
        if (callback == null) {
            return this;
        }

        if (drinkInfo == null) {
            BleManagerFacade.getInstance().queryHistory(new ValueCallback<TimeRange>() {
                @Override
                public void onStart(CommandResult result) {
                    // In every facade callback in this class, onStart is the path that reports
                    // failure to the caller and leaves the caches untouched. A failed query here
                    // therefore leaves drinkInfo null, and the next call asks the device again.
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, TimeRange drinkRecord) {
                    // Stored before delivery so that later calls skip the query.
                    drinkInfo = drinkRecord;
                    succeedOnMainThread(callback, drinkInfo);
                }
            });
        } else {
            succeedOnMainThread(callback, drinkInfo);
        }
        return this;
    }

    @Override
    public AbstractWatchDevice setBooleanCallback(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().queryVersion(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getAlarmList(final Callback2<List<NotifySetting>> callback) {
        if (callback == null) {
            return this;
        }

        if (alarmList == null) {
            BleManagerFacade.getInstance().queryRecords(new ValueCallback<List<NotifySetting>>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, List<NotifySetting> itemList) {
                    // Encoding to a bitmask and decoding it again gives the legacy list shape that
                    // setRecordList also writes into alarmList.
                    long bitmask = NotifyBitmask.listToBitmask(itemList);
                    alarmList = LegacyNotifyBitmask.toLegacyNotifyList(bitmask);
                    succeedOnMainThread(callback, itemList);
                }
            });
        } else {
            succeedOnMainThread(callback, copyAlarmList());
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getSleepInfo(final Callback2<ReminderEvent> callback) {
        if (callback == null) {
            return this;
        }

        if (sleepInfo == null) {
            BleManagerFacade.getInstance().queryStatus(new ValueCallback<ReminderEvent>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, ReminderEvent data) {
                    sleepInfo = data;
                    succeedOnMainThread(callback, sleepInfo);
                }
            });
        } else {
            succeedOnMainThread(callback, sleepInfo);
        }
        return this;
    }

    @Override
    public AbstractWatchDevice setBooleanCallbackE(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().queryConnectState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice cancel() {
        return null;
    }

    @Override
    public AbstractWatchDevice getSettings(final Callback2<DeviceInfo> callback) {
        if (callback == null) {
            return this;
        }

        if (alarmSettings != null) {
            succeedOnMainThread(callback, alarmSettings);
        } else {
            BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, DeviceInfo data) {
                    alarmSettings = data;
                    succeedOnMainThread(callback, alarmSettings);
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
    public AbstractWatchDevice setAlarmList(final List<AlarmBean> alarmList, final Callback2<Boolean> callback) {
        if (callback == null || alarmList == null) {
            return this;
        }

        List<AlarmBean> itemList = new ArrayList<>();
        for (AlarmBean note: alarmList) {
            // Only index, open flag, date, repeat flags and deleted flag are carried into each
            // item sent. Any other AlarmBean state is not sent.
            AlarmBean item = new AlarmBean.Builder()
                    .setIndex(note.getAlarmIndex())
                    .setOpen(note.isOpen())
                    .setDate(note.getDate())
                    .setRepeatFlags(note.getRepeatValue())
                    .setDeleted(note.isDeleted())
                    .build();
            itemList.add(item);
        }

        BleManagerFacade.getInstance().saveAlarms(itemList, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);

                // userRecords is filled only by getTakePhoneList or onDiscoverServices. Before
                // either has run there is nothing to patch. The patch runs whenever onResult
                // fires, whatever the Boolean says.
                if (City2Device.this.userRecords == null) {
                    return;
                }

                // Replace the cached entries at the 1-based alarm indices
                for (AlarmBean record: alarmList) {
                    int index = record.getAlarmIndex();
                    // Indices are 1-based. With three cached records, index 2 replaces position 1,
                    // while index 0 or 4 is skipped. Remove followed by add at the same position
                    // keeps the list size and order unchanged.
                    if (index > 0 && index <= City2Device.this.userRecords.size()) {
                        City2Device.this.userRecords.remove(index - 1);
                        City2Device.this.userRecords.add(index - 1, record);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setUserInfo(ColorSet colorSet, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setAutoSync(boolean enabled, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().setEnabled(enabled, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setDeviceSettings(final TimeRange drinkInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().sendSetting(drinkInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                // Only start time, repeating flag and end time are carried into the cached value.
                City2Device.this.drinkInfo = new TimeRange.Builder()
                        .withStartTime(drinkInfo.getStartTime())
                        .withRepeating(drinkInfo.isRepeating())
                        .withEndTime(drinkInfo.getEndTime())
                        .build();
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setEnabled(boolean enabled, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().setNotify(enabled, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setRecordList(final List<NotifySetting> recordList, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        final long bitmask = NotifyBitmask.listToBitmask(recordList);

        BleManagerFacade.getInstance().sendItems(recordList, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                alarmList = LegacyNotifyBitmask.toLegacyNotifyList(bitmask);
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerInfo(final PointerInfo pointerInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().writePointerInfo(pointerInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setDataConfig(TimeSetRequest config, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().sendTask(config, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }


    @Override
    public AbstractWatchDevice setSleepConfig(final ReminderEvent sleepInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().sendCommand(sleepInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
                // Maps getStartTime to the reminder time and getDueTime to the end time, alongside
                // the all-day flag and offset minutes.
                City2Device.this.sleepInfo = new ReminderEvent.Builder()
                        .withAllDay(sleepInfo.isAllDay())
                        .withOffsetMinutes(sleepInfo.getOffsetMinutes())
                        .withReminderTime(sleepInfo.getStartTime())
                        .withEndTime(sleepInfo.getDueTime())
                        .build();
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setSportConfig(SportTarget config, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().sendPacket(config, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startSync(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setFeatureConfig(ValueTriple featureConfig, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback) {
        return this;
    }

    @Override
    public AbstractWatchDevice setHeartRateConfig(McuInfo config, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().sendCommandData(config, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getDrinkInfo(final Callback2<AlarmSettings> callback) {
        if (callback == null) {
            return this;
        }

        if (sportInfo == null) {
            BleManagerFacade.getInstance().queryResult(new ValueCallback<AlarmSettings>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, AlarmSettings data) {
                    sportInfo = data;
                    succeedOnMainThread(callback, sportInfo);
                }
            });
        } else {
            // Compares epoch milliseconds; a time equal to now counts as unavailable. Example:
            // cached time 10:00, now 10:05, so available is false and setEnabled(false) changes
            // the cached object. Because the new value is ANDed with the old one, it stays false
            // on every later cached call.
            boolean available = (sportInfo.getTime()).getTime() > System.currentTimeMillis();
            sportInfo.setEnabled(available && sportInfo.isEnabled());
            succeedOnMainThread(callback, sportInfo);
        }
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerConfig(final PointerInfo pointerInfo, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().readPointerInfo(pointerInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice setRemindConfig(TimeWindowConfig data, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setWatchConfig(TimeWindowConfig config, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice getHeartRateInfo(final Callback2<McuInfo> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().queryDevices(new ValueCallback<McuInfo>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, McuInfo data) {
                City2Device.this.mcuInfo = data;
                succeedOnMainThread(callback, City2Device.this.mcuInfo);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice startMeasure(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        failOnMainThread(callback);
        return this;
    }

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
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, DevicePatchInfo data) {
                    deviceInfo = data;
                    succeedOnMainThread(callback, deviceInfo);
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
    public AbstractWatchDevice startFind(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice getWatchConfig(Callback2<TimeWindowConfig> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice startOta(Context context, OTAMode mode) {
        BleManagerFacade.getInstance().startOta(context, mode);
        return this;
    }

    @Override
    public AbstractWatchDevice getBooleanStatus(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().queryBattery(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getConnectStatus(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().setTimeout(5000L, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public boolean isConnectedNow() {
        return BleManagerFacade.getInstance().isOtaRunning();
    }

    @Override
    public AbstractWatchDevice setNotifyType(final NotifyType type, final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        LogManager.getInstance().log("LOG", String.format("notify type: %s", type.toString()));
        BleManagerFacade.getInstance().sendItem(new NotifySetting(type, true), new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                LogManager.getInstance().log("LOG", String.format("notify: fail"));
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                LogManager.getInstance().log("LOG", String.format("notify: successfully"));
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncData(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().querySyncState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice syncSleep(final Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().clearData(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean success) {
                succeedOnMainThread(callback, success);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice disconnect(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().closeOta();
        BleManagerFacade.getInstance().closeOta();
        succeedOnMainThread(callback, Boolean.TRUE);
        return this;
    }

    @Override
    public AbstractWatchDevice setRunning(boolean disabled) {
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, disabled);
        return this;
    }

    @Override
    public AbstractWatchDevice setFlags(boolean disabled, boolean disabledTwo) {
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, disabled, disabledTwo);
        return this;
    }

    @Override
    public AbstractWatchDevice getTakePhoneList(final Callback2<List<AlarmBean>> callback) {
        if (callback == null) {
            return this;
        }

        BleManagerFacade.getInstance().loadAlarms(new ValueCallback<List<AlarmBean>>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, List<AlarmBean> data) {
                userRecords = data == null ? null : new ArrayList<>(data);
                succeedOnMainThread(callback, data);
            }
        });
        return this;
    }

    @Override
    protected void onDisconnected(BleDevice bleDevice) {
        super.onDisconnected(bleDevice);

        isReady = false;
        notifyDisconnected(bleDevice);
    }

    @Override
    public AbstractWatchDevice getDeviceInfo(final Callback2<BatteryInfo> callback) {
        if (callback == null) {
            return this;
        }

        if (settings != null) {
            succeedOnMainThread(callback, settings);
        } else {
            BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, BatteryInfo data) {
                    settings = data;
                    succeedOnMainThread(callback, settings);
                }
            });
        }
        return this;
    }

    @Override
    protected void onDiscoverServices(final BleDevice bleDevice) {
        super.onDiscoverServices(bleDevice);

        TaskChain.start(new AsyncTask<Boolean>() {
            @Override
            public void run(final TaskCallback<Boolean> callback) {
                // Read all device data in one request and cache it
                ConnectOptions options = new ConnectOptions.ConnectOptionsBuilder()
                        .setAutoScan(true)
                        .setAutoReconnect(false)
                        .build();
                // Uses the sendTask overload that takes ConnectOptions and returns a
                // DeviceSettings snapshot. Its failure hands the chain error code 0 with an empty
                // message.
                BleManagerFacade.getInstance().sendTask(options, new ValueCallback<DeviceSettings>() {
                    @Override
                    public void onStart(CommandResult result) {
                        callback.onError(0, "");
                    }

                    @Override
                    public void onResult(CommandResult result, DeviceSettings data) {
                        // Field names do not match their types: deviceInfo gets the patch info,
                        // settings the battery info, alarmSettings the DeviceInfo, and sportInfo
                        // the AlarmSettings, matching the getters that read them. All are assigned
                        // before onSuccess, so the next task sees the new sportInfo.
                        deviceInfo = data.getPatchInfo();
                        settings = data.getBatteryInfo();
                        alarmSettings = data.getDeviceInfo();
                        alarmList = data.getAlarmList();
                        drinkInfo = data.getTimeRange();
                        isConnected = data.getConnectionState();
                        userRecords = data.getAlarms();
                        mcuInfo = data.getMcuInfo();
                        sleepInfo = data.getReminderEvent();
                        sportInfo = data.getAlarmSettings();
                        callback.onSuccess(Boolean.TRUE);
                    }
                });
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(TaskCallback<Boolean> callback) {
                // Runs after the bulk read, so the observer receives this device with the freshly
                // read sportInfo. The step always succeeds.
                CalendarObserver.getInstance().notifyIfChanged(City2Device.this, sportInfo);
                callback.onSuccess(Boolean.TRUE);
            }
        }).then(new AsyncTask<Boolean>() {
            @Override
            public void run(final TaskCallback<Boolean> callback) {
                // Send the current time and total zone offset; the chain continues even on failure
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                // The offset is DST offset plus raw zone offset, in milliseconds. Example: a zone
                // with raw offset +1 h during daylight saving gives 3,600,000 + 3,600,000 =
                // 7,200,000.
                BleManagerFacade.getInstance().sendCommandData(
                        new McuInfo.TimeSyncBuilder()
                        .setTimestamp(System.currentTimeMillis())
                        .withOffset(calendar.get(Calendar.DST_OFFSET) + calendar.getTimeZone().getRawOffset())
                        .build(), new ValueCallback<Boolean>() {
                    @Override
                    public void onStart(CommandResult result) {
                        // Both paths report success, so a failed time sync never reaches onError
                        // and never stops the device from becoming ready.
                        callback.onSuccess(Boolean.TRUE);
                    }

                    @Override
                    public void onResult(CommandResult result, Boolean data) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                });
            }
        }).execute(new TaskCallback<Boolean>() {
            @Override
            public void onError(int errorCode, String message) {
                // Clears readiness, logs, and drops every connection through disconnectAll, so
                // listeners never receive notifyConnected for this attempt.
                super.onError(errorCode, message);

                isReady = false;
                DebugLog.logMessage("Disconnect Debug", "data upload error");
                BleManagerFacade.getInstance().disconnectAll();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // Readiness is set before listeners are told, so they see the device as ready.
                isReady = true;
                notifyConnected(bleDevice);
            }
        });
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
    public AbstractWatchDevice getBoolean(final Callback2<Boolean> callback) {
        if (callback == null) {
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
