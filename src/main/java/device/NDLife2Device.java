/*
 * Drives one watch over BLE behind the AbstractWatchDevice interface. Each public operation
 * forwards to a BleManagerFacade or LeManager command and turns that command's two callbacks into
 * a success or failure on the caller's Callback2. Connecting starts in setFlags, which asks the
 * facade to connect and arms a ConnectionFilter. When services are discovered, the filter is reset
 * and syncAfterConnect runs a TaskChain: it corrects the device's last-upload time, then reads the
 * serial info, battery, version, notification settings, a time range, a Boolean flag and the
 * alarms into inherited cache fields. Getters serve those caches and query the device only while a
 * cache is null, and setters refresh the cache after a successful write. Most commands log their
 * start time and elapsed milliseconds under the TIMERECORD tag.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ValueCallback;
import app.notify2.ColorSet;
import app.notify2.NotifyBitmask;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.AlarmSettings;
import app.notify2.TimeRange;
import app.sync2.ContentRequest;
import app.sync2.SportTarget;
import app.sync2.UvReading;
import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;
import task.TaskStep;
import app.util3.DateUtils2;
import app.util.DebugLog;
import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;
import alarm.AlarmBean;
import ble.manager.BleManagerFacade;
import blelog.CommandResult;
import device.core.PrefsStore;
import ble.device.BatteryInfo;
import ble.device.DeviceInfo;
import ble.device.DevicePatchInfo;
import ble.device.DeviceBattery;
import logging.LogHelper;
import logging.LogManager;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

import com.smart.notifycomponent.NotifyType;
import com.smart.notifycomponent.SterilizationStatus;
import com.smart.otacomponent.OTAMode;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.timecomponent.PointerInfo;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The cache fields this class reads and writes are inherited, not declared here: drinkInfo,
 * alarmList, settings, deviceInfo, alarmSettings, isConnected, userRecords and isReady.
 * syncAfterConnect fills them, the cache-or-fetch getters refill them, and setters patch them. A
 * field that is still null makes its getter go to the device instead of answering locally.
 */
public class NDLife2Device extends AbstractWatchDevice {

    /**
     * Created lazily by getConnectHelper. Every connect, disconnect and service-discovery path
     * goes through it, so they all share one counter and ready state for this device.
     */
    private ConnectionFilter connectHelper;

    protected NDLife2Device(String macAddress, String deviceName) {
        super(macAddress, deviceName);
    }

    /**
     * Never contacts the device. A non-null callback always receives a failure, and a null
     * callback makes the call a no-op that still returns this for chaining.
     */
    @Override
    public AbstractWatchDevice startMeasure(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    /**
     * After the superclass handles discovery, the disconnect filter is reset so that earlier
     * failed attempts do not count against this link. The post-connect sync then starts. Listeners
     * are told of the connection only when that sync's chain finishes.
     */
    @Override
    protected void onDiscoverServices(BleDevice device) {
        super.onDiscoverServices(device);
        getConnectHelper().reset();
        syncAfterConnect(device);
    }

    /**
     * Each disconnect raises the filter's count first, and only then is the filter asked whether
     * to swallow the event. The logged value is the author flag from PrefsStore, recorded for
     * diagnosis only.
     */
    @Override
    protected void onDisconnected(BleDevice device) {
        super.onDisconnected(device);
        getConnectHelper().increaseCount();

        DebugLog.logMessage("NDLife2Device", String.format("connectFail:%s", PrefsStore.getInstance().isAuthor()));
        // A filtered disconnect leaves isReady and the listeners untouched. An unfiltered one
        // clears readiness, notifies listeners, and resets the filter so that the next connection
        // starts counting from zero.
        if (!getConnectHelper().shouldFilter()) {
            isReady = false;
            notifyDisconnected(device);
            getConnectHelper().reset();
        }
    }


    /**
     * Lazy creation means the first caller, whichever path it comes from, builds the single filter
     * instance that later calls reuse.
     */
    private ConnectionFilter getConnectHelper() {
        if (connectHelper == null) {
            connectHelper = new ConnectionFilter();
        }
        return connectHelper;
    }


    /**
     * The TaskChain runs each step only after the previous step reports back. next steps receive
     * the previous step's result as their input (the Boolean and String parameters), while add
     * steps take no input. The first three steps never fail: they always report success, so a slow
     * or broken time exchange cannot stop the reads that follow. Whichever way the chain ends, the
     * finish callback marks the device ready and calls notifyConnected.
     */
    private void syncAfterConnect(BleDevice device) {
        DebugLog.logMessage("NDLife2Device", String.format("afterConnect mac --->%s", device.getMac()));

        TaskChain.start(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        DebugLog.logMessage("NDLife2Device", " sendTimeout onComplete");

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("sendTimeout:%s %s", startTime, "ms"));

                        // Both outcomes of sendTimeout continue the chain with true. The two
                        // numeric arguments are passed as given and are not interpreted here.
                        LeManager.getInstance().sendTimeout(CommandPriority.NORMAL, 6, 6, new LeCallback<Boolean>() {
                            @Override
                            public void onComplete(Boolean b) {
                                DebugLog.logMessage("NDLife2Device", " sendTimeout onComplete");


                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("sendTimeout onComplete:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onSuccess(true);
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                DebugLog.logMessage("NDLife2Device", String.format("sendTimeout i-->%s SonFailed msg-->%s", i, s));

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("sendTimeout onFailed:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // A failed sendTimeout is still reported through onSuccess, so the
                                // upload-time steps run even when the device rejected this
                                // command.
                                callback.onSuccess(true);
                            }
                        });
                    }

                })
                .next(new TaskStep<Boolean, String>() {
                    @Override
                    protected void execute(TaskCallback<String> callback, Boolean aBoolean) {
                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("readLastUploadTime:%s %s", startTime, "ms"));

                        // The device answers with a text timestamp that the next step parses with
                        // the pattern yyyy-MM-dd-HH-mm.
                        LeManager.getInstance().readLastUploadTime(CommandPriority.NORMAL, new LeCallback<String>() {
                            @Override
                            public void onComplete(String s) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("readLastUploadTime onComplete:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onSuccess(s);
                            }

                            @Override
                            public void onFailed(int i, String s) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("readLastUploadTime onFailed:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // A failed read hands on an empty string, which the next step
                                // treats as nothing to check, so the chain goes on without writing
                                // a time.
                                callback.onSuccess("");
                            }
                        });
                    }
                })
                .next(new TaskStep<String, Boolean>() {
                    @Override
                    protected void execute(TaskCallback<Boolean> callback, String s) {

                        // An empty or null reply skips the date check entirely and continues with
                        // TRUE.
                        if (TextUtils.isEmpty(s)) {
                            callback.onSuccess(Boolean.TRUE);
                            return;
                        }

                        // The reply is expected in minute precision with dashes between every
                        // field. The same pattern formats the replacement time below, so the value
                        // written back round-trips through this parse.
                        Date date = DateUtils2.parseDate(s, "yyyy-MM-dd-HH-mm");
                        DebugLog.logMessage("NDLife2Device", String.format("ObservableOnSubscribeFlow--->%s", date));

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("sendLastUploadTime:%s %s", startTime, "ms"));

                        // 上次上传时间早于一年前或晚于当前时间时，写入当前时间
                        long differ = System.currentTimeMillis() - date.getTime();
                        // The threshold works out as 60*60*24*365 = 31,536,000 in int range, then
                        // times 1000L gives 31,536,000,000 ms, a 365-day year with no overflow. A
                        // timestamp two days old gives differ ≈ 172,800,000, so nothing is
                        // written. A timestamp ahead of the clock is replaced even though its
                        // differ is negative.
                        if (differ > 60 * 60 * 24 * 365 * 1000L || date.getTime() > System.currentTimeMillis()) {
                            String dateString = DateUtils2.formatDate(new Date(), "yyyy-MM-dd-HH-mm");

                            DebugLog.logMessage("NDLife2Device", String.format("ObservableOnSubscribeFlow--->%s", dateString));

                            // Writes the current time at minute precision. Because both callbacks
                            // report TRUE, a failed write is visible only in the TIMERECORD log.
                            LeManager.getInstance().sendLastUploadTime(CommandPriority.NORMAL, dateString, new LeCallback() {
                                @Override
                                public void onComplete(Object o) {

                                    long endTime = System.currentTimeMillis();
                                    LogManager.getInstance().log("TIMERECORD", String.format("sendLastUploadTime onComplete:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                    callback.onSuccess(Boolean.TRUE);
                                }

                                @Override
                                public void onFailed(int i, String s) {

                                    long endTime = System.currentTimeMillis();
                                    LogManager.getInstance().log("TIMERECORD", String.format("sendLastUploadTime onFailed:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                    // Failure is swallowed on purpose, in the same way as the
                                    // sendTimeout step, so the device queries that follow still
                                    // run.
                                    callback.onSuccess(Boolean.TRUE);
                                }
                            });

                        } else {
                            callback.onSuccess(Boolean.TRUE);
                        }
                    }
                })
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getSn:%s %s", startTime, "ms"));

                        // On success the reply replaces deviceInfo, which getWatchInfo later
                        // serves without a new query. The batch number is logged only after the
                        // chain has been told to continue.
                        BleManagerFacade.getInstance().queryConfig(new ValueCallback<DevicePatchInfo>() {
                            @Override
                            public void onStart(CommandResult result) {
                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getSn fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // A failed serial query yields FALSE through onSuccess instead of
                                // onError, so it does not count as a chain error. deviceInfo keeps
                                // its earlier value, and getWatchInfo queries again while it is
                                // unset.
                                callback.onSuccess(Boolean.FALSE);
                            }

                            @Override
                            public void onResult(CommandResult result, DevicePatchInfo deviceInfo) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getSn successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                NDLife2Device.this.deviceInfo = deviceInfo;
                                callback.onSuccess(true);

                                DebugLog.logMessage("NDLife2Device", String.format("sn--->%s", deviceInfo.getBatchNum()));
                            }
                        });
                    }
                })

                // 得到电量
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {
                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getBattery:%s %s", startTime, "ms"));
                        // The battery reply becomes the settings cache. Unlike the serial step, a
                        // failure here goes through onError instead of onSuccess.
                        BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getBattery fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // Reported as an error with code 0 and an empty message. The
                                // finish callback's onError ignores both, so the two values carry
                                // no meaning there.
                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, BatteryInfo batteryInfo) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getBattery successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // The cached battery info also gates startSync and is written
                                // to the battery log when the sync completes.
                                settings = batteryInfo;
                                callback.onSuccess(true);
                                DebugLog.logMessage("NDLife2Device", String.format("battery--->%s", batteryInfo.getBattery()));
                            }
                        });
                    }
                })
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getVersion:%s %s", startTime, "ms"));

                        // Fills alarmSettings, which getSettings serves later. A failure is
                        // reported through onError like the battery step.
                        BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getVersion fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, DeviceInfo deviceInfo) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getVersion successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // alarmSettings is the DeviceInfo that getSettings serves
                                // without a new query.
                                alarmSettings = deviceInfo;
                                callback.onSuccess(true);
                                DebugLog.logMessage("NDLife2Device", String.format("version--->%s", deviceInfo.getVersionName()));
                            }
                        });
                    }
                })
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getNotifySetting:%s %s", startTime, "ms"));

                        // The list is stored as the device returned it. Later, setRecordList
                        // replaces it with a list rebuilt from a bitmask.
                        BleManagerFacade.getInstance().queryRecords(new ValueCallback<List<NotifySetting>>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getNotifySetting fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, List<NotifySetting> notifySettings) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getNotifySetting successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // This becomes the cache that getAlarmList serves and
                                // setNotifyType logs.
                                alarmList = notifySettings;
                                callback.onSuccess(true);
                                DebugLog.logMessage("NDLife2Device", String.format("reqNotifySetting"));
                            }
                        });
                    }
                })
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getDisturb:%s %s", startTime, "ms"));

                        // The TimeRange reply is cached as drinkInfo. getDeviceSettings serves it
                        // and setDeviceSettings overwrites it with a copy of what it wrote.
                        BleManagerFacade.getInstance().queryHistory(new ValueCallback<TimeRange>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getDisturb fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, TimeRange drinkInfo) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getDisturb successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // drinkInfo is the range that getDeviceSettings serves without a new
                                // query.
                                NDLife2Device.this.drinkInfo = drinkInfo;
                                callback.onSuccess(true);
                                DebugLog.logMessage("NDLife2Device", String.format("reqDisturb"));
                            }
                        });
                    }
                })
                .add(new AsyncTask<Boolean>() {
                    @Override
                    public void run(TaskCallback<Boolean> callback) {

                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("reqMusicStatus:%s %s", startTime, "ms"));

                        // The Boolean from queryVersion is cached as isConnected; the existing
                        // comment below describes how that field is read and changed later.
                        BleManagerFacade.getInstance().queryVersion(new ValueCallback<Boolean>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("reqMusicStatus fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, Boolean music) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("reqMusicStatus successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // isConnected holds the Boolean from queryVersion. setBooleanCallback
                                // hands it out, and setEnabled overwrites it after setNotify
                                // succeeds.
                                isConnected = music;
                                callback.onSuccess(true);
                                DebugLog.logMessage("NDLife2Device", String.format("reqMusicStatus"));
                            }
                        });
                    }
                })
                // 得到闹钟
                .next(new TaskStep<Boolean, List<AlarmBean>>() {
                    @Override
                    protected void execute(TaskCallback<List<AlarmBean>> callback, Boolean aBoolean) {
                        long startTime = System.currentTimeMillis();
                        LogManager.getInstance().log("TIMERECORD", String.format("getAllAlarm:%s %s", startTime, "ms"));

                        // The last step is a next step, so its List output becomes the value
                        // handed to the finish callback.
                        BleManagerFacade.getInstance().loadAlarms(new ValueCallback<List<AlarmBean>>() {
                            @Override
                            public void onStart(CommandResult result) {

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getAllAlarm fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                callback.onError(0, "");
                            }

                            @Override
                            public void onResult(CommandResult result, List<AlarmBean> alarmBeans) {

                                DebugLog.logMessage("NDLife2Device", String.format("reqAllAlarm"));

                                long endTime = System.currentTimeMillis();
                                LogManager.getInstance().log("TIMERECORD", String.format("getAllAlarm successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                                // The list is cached as received. getTakePhoneList, by contrast,
                                // caches a copy of the lists it fetches itself.
                                userRecords = alarmBeans;
                                callback.onSuccess(alarmBeans);
                            }
                        });
                    }
                })

                .finish(new TaskCallback<List<AlarmBean>>() {
                    @Override
                    public void onSuccess(List<AlarmBean> s) {
                        DebugLog.logMessage("NDLife2Device", "complete");

                        // The success path sets isReady before the main-thread notification is
                        // posted, so a listener reacting to notifyConnected already sees the
                        // device as ready.
                        isReady = true;
                        // Only the success path writes the cached battery info to the battery log.
                        // The value may be null if an earlier step did not fill it.
                        runOnMainThread(() -> notifyOnSuccess(device));
                        LogHelper.logBatteryInfo(settings);
                    }

                    private void notifyOnSuccess(BleDevice device) {
                        NDLife2Device.this.notifyConnected(device);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An error anywhere in the chain still marks the device ready and still
                        // calls notifyConnected. Listeners cannot tell a complete sync from a
                        // partial one, and callers learn about missing data only when they meet a
                        // null cache.
                        isReady = true;
                        runOnMainThread(() -> notifyOnFailure(device));
                    }

                    private void notifyOnFailure(BleDevice device) {
                        NDLife2Device.this.notifyConnected(device);
                    }
                });
    }


    /**
     * Cache-or-fetch. The cached range is served directly. While it is null, queryHistory is
     * issued and its reply both fills the cache and goes to the caller.
     */
    @Override
    public AbstractWatchDevice getDeviceSettings(Callback2<TimeRange> callback) {
        if (callback == null) {
            return this;
        }
        // The field is read once into a local, so the null check and the value handed out are the
        // same object even if another callback replaces the field in between.
        TimeRange s = drinkInfo;
        if (s == null) {
            BleManagerFacade.getInstance().queryHistory(new ValueCallback<TimeRange>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, TimeRange drinkInfo) {
                    NDLife2Device.this.drinkInfo = drinkInfo;
                    succeedOnMainThread(callback, drinkInfo);
                }
            });
        } else {
            succeedOnMainThread(callback, s);
        }
        return this;
    }

    /**
     * Pure cache read with no device traffic. It reports whatever isConnected holds, which can be
     * null if the sync step that fills it never succeeded.
     */
    @Override
    public AbstractWatchDevice setBooleanCallback(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        succeedOnMainThread(callback, isConnected);
        return this;
    }

    /**
     * On a cache hit the caller receives the result of copyAlarmList. After a fetch, the same list
     * object that was just stored in alarmList goes to the caller.
     */
    @Override
    public AbstractWatchDevice getAlarmList(Callback2<List<NotifySetting>> callback) {
        if (callback == null) {
            return this;
        }
        if (alarmList != null) {
            succeedOnMainThread(callback, copyAlarmList());
        } else {
            BleManagerFacade.getInstance().queryRecords(new ValueCallback<List<NotifySetting>>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, List<NotifySetting> notifySettings) {
                    alarmList = notifySettings;
                    succeedOnMainThread(callback, notifySettings);
                }
            });
        }
        return this;
    }

    /**
     * Always queries the device through queryStatus, since no ReminderEvent cache exists. Unlike
     * most methods, it has no early return for a null callback.
     */
    @Override
    public AbstractWatchDevice getSleepInfo(Callback2<ReminderEvent> callback) {
        BleManagerFacade.getInstance().queryStatus(new ValueCallback<ReminderEvent>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, ReminderEvent sleepItem) {
                succeedOnMainThread(callback, sleepItem);
            }
        });
        return this;
    }

    /**
     * Stops any running BLE scan before querying the connection state, so the query is not issued
     * while the scan is still running. The reply goes to the caller uncached.
     */
    @Override
    public AbstractWatchDevice setBooleanCallbackE(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("reqBleSleep:%s %s", startTime, "ms"));

        // Called before the query is sent, and called whatever the callback is, once the null
        // check has passed.
        BleManagerFacade.getInstance().stopBleScan();
        BleManagerFacade.getInstance().queryConnectState(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("reqBleSleep fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));


                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean bleSleep) {
                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("reqBleSleep successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, bleSleep);
            }
        });
        return this;
    }

    /**
     * Issues queryMessages and discards both outcomes, so the caller gets no result and nothing is
     * cached.
     */
    @Override
    public AbstractWatchDevice cancel() {
        BleManagerFacade.getInstance().queryMessages(new ValueCallback<UvReading>() {
            @Override
            public void onStart(CommandResult result) {

            }

            @Override
            public void onResult(CommandResult result, UvReading uvReading) {
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getSportInfo(Callback2<DeviceBattery> callback) {
        return null;
    }

    /**
     * Cache-or-fetch on alarmSettings through queryTasks, following the same snapshot pattern as
     * getDeviceSettings.
     */
    @Override
    public AbstractWatchDevice getSettings(Callback2<DeviceInfo> callback) {
        if (callback == null) {
            return this;
        }
        DeviceInfo s = alarmSettings;
        if (s != null) {
            succeedOnMainThread(callback, s);
        } else {
            BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, DeviceInfo deviceInfo) {
                    alarmSettings = deviceInfo;
                    succeedOnMainThread(callback, deviceInfo);
                }
            });
        }
        return this;
    }

    @Override
    public AbstractWatchDevice getUserInfo(Callback2<ColorSet> callback) {
        return null;
    }


    /**
     * Sends the alarms rebuilt through AlarmBean.Builder, so only index, open state, date and
     * repeat flags reach the device. On success the inherited alarm cache is patched position by
     * position.
     */
    @Override
    public AbstractWatchDevice setAlarmList(List<AlarmBean> alarms, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendAlarm:%s %s", startTime, "ms"));

        List<AlarmBean> lastAlarms = new ArrayList<>();
        // A list that gets a new AlarmBean for each input, so the objects handed to saveAlarms are
        // separate from the caller's list.
        for (AlarmBean alarm : alarms) {
            lastAlarms.add(new AlarmBean.Builder()
                    .setIndex(alarm.getAlarmIndex())
                    .setOpen(alarm.isOpen())
                    .setDate(alarm.getDate())
                    .setRepeatFlags(alarm.getRepeatValue())
                    .build());
        }

        BleManagerFacade.getInstance().saveAlarms(lastAlarms, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendAlarm fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean lastSettings) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendAlarm successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, lastSettings);
                // The cache is patched only when it has already been loaded. Otherwise the next
                // getTakePhoneList fetches the alarms from the device.
                if (NDLife2Device.this.userRecords != null) {
                    for (AlarmBean alarm : alarms) {
                        int index = alarm.getAlarmIndex();
                        // The alarm index is 1-based. With a cached list of 5, index 3 replaces
                        // the element at position 2, while index 0 or 6 is ignored. The caller's
                        // own AlarmBean is stored, not the rebuilt copy that was sent.
                        if (index > 0 && index <= NDLife2Device.this.userRecords.size()) {
                            NDLife2Device.this.userRecords.remove(index - 1);
                            NDLife2Device.this.userRecords.add(index - 1, alarm);
                        }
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


    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice setAutoSync(boolean isOpen, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        failOnMainThread(callback);
        return this;

    }

    /**
     * Writes a time range with sendSetting. After a successful write, the cached drinkInfo becomes
     * a fresh copy of what was sent.
     */
    @Override
    public AbstractWatchDevice setDeviceSettings(TimeRange drinkInfo, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        // Both ends must be present. Otherwise the caller gets a failure and nothing is sent or
        // cached.
        if (drinkInfo.getStartTime() == null || drinkInfo.getEndTime() == null) {
            failOnMainThread(callback);
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendDisturb:%s %s", startTime, "ms"));


        BleManagerFacade.getInstance().sendSetting(drinkInfo, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendDisturb fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean disturb) {
                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendDisturb successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, disturb);
                // New Date objects are made from the millisecond values, so later changes to the
                // caller's Dates do not alter the cached range.
                TimeRange lastInfo = new TimeRange.Builder()
                        .withRepeating(drinkInfo.isRepeating())
                        .withStartTime(new Date(drinkInfo.getStartTime().getTime()))
                        .withEndTime(new Date(drinkInfo.getEndTime().getTime()))
                        .build();
                NDLife2Device.this.drinkInfo = lastInfo;
            }
        });
        return this;
    }

    /**
     * Sends the requested state with setNotify. On success both the cache and the caller's result
     * use the requested value, not the Boolean the device returned.
     */
    @Override
    public AbstractWatchDevice setEnabled(boolean isConnected, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendMusicStatus:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().setNotify(isConnected, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendMusicStatus fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean disturb) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendMusicStatus successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                // Updating isConnected here is what setBooleanCallback reads afterwards, so it
                // reflects the last state that was written successfully.
                NDLife2Device.this.isConnected = isConnected;
                succeedOnMainThread(callback, isConnected);
            }
        });
        return this;
    }

    /**
     * Sends the whole notification list with sendItems. The caller is told of success before the
     * cache is rebuilt.
     */
    @Override
    public AbstractWatchDevice setRecordList(List<NotifySetting> notifySettings, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendNotify:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().sendItems(notifySettings, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendNotify fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean notify) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendNotify successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, notify);
                // 通过位掩码重新生成本地缓存的通知设置
                long mask = NotifyBitmask.listToBitmask(notifySettings);
                alarmList = NotifyBitmask.toNotifyList(mask);
            }
        });
        return this;
    }

    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice setPointerInfo(PointerInfo pointerInfo, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    /**
     * Sends the TimeSetRequest with sendTask and passes the device's Boolean through without
     * caching. The log label sendPointerPosition is used as it stands.
     */
    @Override
    public AbstractWatchDevice setDataConfig(TimeSetRequest data, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendPointerPosition:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().sendTask(data, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendPointerPosition fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean position) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendPointerPosition successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, position);
            }
        });
        return this;
    }

    /**
     * Plain pass-through: the ReminderEvent goes out through sendRequest, and the reply Boolean or
     * a failure goes to the caller with no cache involved.
     */
    @Override
    public AbstractWatchDevice setSleepConfig(ReminderEvent sleepItem, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().sendRequest(sleepItem, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean sleepConfig) {
                succeedOnMainThread(callback, sleepConfig);
            }
        });
        return this;
    }

    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice startFind(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    /**
     * Plain pass-through of the SportTarget through sendPacket. The reply is not cached.
     */
    @Override
    public AbstractWatchDevice setSportConfig(SportTarget sportTarget, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().sendPacket(sportTarget, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean sleepConfig) {
                succeedOnMainThread(callback, sleepConfig);
            }
        });
        return this;
    }

    /**
     * Triggers vibrate on the device unless the cached battery info says the battery is low.
     * Without cached battery info, the check is skipped and the command is sent.
     */
    @Override
    public AbstractWatchDevice startSync(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BatteryInfo battery = settings;
        // A low battery fails the call before any command or TIMERECORD start entry is written.
        if (battery != null && battery.isLowBattery()) {
            failOnMainThread(callback);
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("sendVibration:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().vibrate(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendVibration fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean vibration) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("sendVibration successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, vibration);
            }
        });
        return this;
    }

    @Override
    public AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback) {
        return this;
    }

    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice setFeatureConfig(ValueTriple autoConfig, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    /**
     * Passes the McuInfo through sendCommandData and reports the device's Boolean or a failure.
     * Nothing is cached.
     */
    @Override
    public AbstractWatchDevice setHeartRateConfig(McuInfo data, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().sendCommandData(data, new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean autoData) {
                succeedOnMainThread(callback, autoData);
            }
        });
        return this;
    }

    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice getDrinkInfo(Callback2<AlarmSettings> callback) {
        if (callback == null) {
            return this;
        }
        failOnMainThread(callback);
        return this;
    }

    @Override
    public AbstractWatchDevice setPointerConfig(PointerInfo autoSettings, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setRemindConfig(TimeWindowConfig remindData, Callback2<Boolean> callback) {
        return null;
    }

    @Override
    public AbstractWatchDevice setWatchConfig(TimeWindowConfig backLight, Callback2<Boolean> callback) {
        return null;
    }

    /**
     * Always queries queryDevices. The McuInfo reply goes straight to the caller.
     */
    @Override
    public AbstractWatchDevice getHeartRateInfo(Callback2<McuInfo> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().queryDevices(new ValueCallback<McuInfo>() {
            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, McuInfo o) {
                succeedOnMainThread(callback, o);
            }
        });
        return this;
    }

    /**
     * Cache-or-fetch on deviceInfo. This is the retry path for a serial read that failed during
     * syncAfterConnect, because that failure left the field unset.
     */
    @Override
    public AbstractWatchDevice getWatchInfo(Callback2<DevicePatchInfo> callback) {
        if (callback == null) {
            return this;
        }
        DevicePatchInfo s = deviceInfo;
        if (s != null) {
            succeedOnMainThread(callback, s);
        } else {
            BleManagerFacade.getInstance().queryConfig(new ValueCallback<DevicePatchInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, DevicePatchInfo devInfo) {
                    deviceInfo = devInfo;
                    succeedOnMainThread(callback, devInfo);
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

    /**
     * Never contacts the device. A non-null callback always receives a failure.
     */
    @Override
    public AbstractWatchDevice getBoolean(Callback2<Boolean> callback) {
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

    /**
     * Chooses the facade call by OTA type: BLE calls startOta and MCU calls stopOta, both with the
     * same context and mode. A type without a case falls through the switch with no call.
     */
    @Override
    public AbstractWatchDevice startOta(Context activity, OTAMode otaMode) {
        switch (otaMode.getType()) {
            case BLE:
                BleManagerFacade.getInstance().startOta(activity, otaMode);
                break;
            case MCU:
                BleManagerFacade.getInstance().stopOta(activity, otaMode);
                break;

        }
        return this;
    }

    /**
     * Issues queryBattery and passes its Boolean through. The log label intoCamera is used as it
     * stands.
     */
    @Override
    public AbstractWatchDevice getBooleanStatus(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("intoCamera:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().queryBattery(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("intoCamera fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean intoCamera) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("intoCamera successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, intoCamera);
            }
        });
        return this;
    }

    /**
     * Issues setTimeout with 10000L and passes the Boolean it returns through. The handler
     * overrides onResult before onStart, and onStart is still the failure path.
     */
    @Override
    public AbstractWatchDevice getConnectStatus(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }

        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("intoTimeMode:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().setTimeout(10000L, new ValueCallback<Boolean>() {

            @Override
            public void onResult(CommandResult result, Boolean intoSettingMode) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("intoTimeMode successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, intoSettingMode);
            }

            @Override
            public void onStart(CommandResult result) {
                failOnMainThread(callback);
            }
        });
        return this;
    }

    /**
     * The answer comes from the facade's isOtaRunning, not from any cached state in this class.
     */
    @Override
    public boolean isConnectedNow() {
        return BleManagerFacade.getInstance().isOtaRunning();
    }

    /**
     * Enables one notification type by sending a single NotifySetting with true. The other
     * notification entries are neither sent nor changed.
     */
    @Override
    public AbstractWatchDevice setNotifyType(NotifyType notifyType, Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("LOG", String.format("notify:%s", notifyType.toString()));
        LogManager.getInstance().log("TIMERECORD", String.format("notify:%s %s", startTime, "ms"));

        // Writes LOG entries as well as TIMERECORD entries, so the notify type and its outcome
        // appear in both logs.
        BleManagerFacade.getInstance().sendItem(new NotifySetting(notifyType, true), new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {


                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("LOG", String.format("notify: fail"));
                LogManager.getInstance().log("TIMERECORD", String.format("notify fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean notify) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("notify successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));
                LogManager.getInstance().log("LOG", String.format("notify: successfully"));

                succeedOnMainThread(callback, notify);
                // Runs after the caller is told of success. It logs with whatever the caches hold
                // at that moment, any of which may still be null.
                LogHelper.logLegalNotify(alarmList, notifyType, drinkInfo, settings);
            }
        });
        return this;
    }

    /**
     * Issues stopCamera and passes its Boolean through. The log label outCameraMode is used as it
     * stands.
     */
    @Override
    public AbstractWatchDevice syncData(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("outCameraMode:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().stopCamera(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("outCameraMode fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean outCamera) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("outCameraMode successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, outCamera);
            }
        });
        return this;
    }

    /**
     * Issues clearData and passes its Boolean through. The log label outTimeMode is used as it
     * stands.
     */
    @Override
    public AbstractWatchDevice syncSleep(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        LogManager.getInstance().log("TIMERECORD", String.format("outTimeMode:%s %s", startTime, "ms"));

        BleManagerFacade.getInstance().clearData(new ValueCallback<Boolean>() {
            @Override
            public void onStart(CommandResult result) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("outTimeMode fail:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                failOnMainThread(callback);
            }

            @Override
            public void onResult(CommandResult result, Boolean clearSleep) {

                long endTime = System.currentTimeMillis();
                LogManager.getInstance().log("TIMERECORD", String.format("outTimeMode successfully:%s %s  time:%s %s", endTime, "ms", endTime - startTime, "ms"));

                succeedOnMainThread(callback, clearSleep);
            }
        });
        return this;
    }

    /**
     * Drops every facade connection and reports TRUE at once, without waiting for the link to
     * close.
     */
    @Override
    public AbstractWatchDevice disconnect(Callback2<Boolean> callback) {
        if (callback == null) {
            return this;
        }
        BleManagerFacade.getInstance().disconnectAll();
        // The disconnect event itself arrives later through onDisconnected, where the filter
        // decides whether listeners hear of it.
        succeedOnMainThread(callback, Boolean.TRUE);
        return this;
    }


    /**
     * Shorthand for setFlags with force set to false.
     */
    @Override
    public AbstractWatchDevice setRunning(boolean isAuthor) {
        setFlags(isAuthor, false);
        return this;
    }

    /**
     * Starts the facade connection to this device's stored MAC address and name. It then marks the
     * filter ready, so the disconnects that follow are counted against this attempt.
     */
    @Override
    public AbstractWatchDevice setFlags(boolean isAuthor, boolean force) {
        BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, isAuthor, force);
        getConnectHelper().setReady();
        return this;
    }

    /**
     * Drops all facade connections and clears the filter without starting a new link. A later
     * setFlags call is what connects again.
     */
    @Override
    public AbstractWatchDevice connect() {
        BleManagerFacade.getInstance().disconnectAll();
        getConnectHelper().reset();
        return this;
    }

    /**
     * Fire-and-forget send of the ContentRequest through sendMessage. It takes no callback and
     * reports no result.
     */
    @Override
    public AbstractWatchDevice setCallback(ContentRequest userConfig) {
        BleManagerFacade.getInstance().sendMessage(userConfig);
        return this;
    }

    @Override
    public AbstractWatchDevice getDeviceInfo(Callback2<BatteryInfo> callback) {
        if (callback == null) {
            return this;
        }
        // Battery info is served from the cache when present, and a fetch refills the same field
        // that startSync checks.
        BatteryInfo s = settings;
        if (s != null) {
            succeedOnMainThread(callback, s);
        } else {
            BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, BatteryInfo devInfo) {
                    settings = devInfo;
                    succeedOnMainThread(callback, devInfo);
                }
            });
        }
        return this;
    }

    /**
     * Cache-or-fetch on userRecords, logging the alarms on both paths before the caller receives
     * them.
     */
    @Override
    public AbstractWatchDevice getTakePhoneList(Callback2<List<AlarmBean>> callback) {
        if (callback == null) {
            return this;
        }
        List<AlarmBean> alarmBeans = userRecords;
        if (alarmBeans == null) {
            BleManagerFacade.getInstance().loadAlarms(new ValueCallback<List<AlarmBean>>() {
                @Override
                public void onStart(CommandResult result) {
                    failOnMainThread(callback);
                }

                @Override
                public void onResult(CommandResult result, List<AlarmBean> alarmBeans) {
                    // A fetched list is cached as a copy while the caller receives the original. A
                    // null reply leaves the cache null, so the next call fetches again.
                    NDLife2Device.this.userRecords = alarmBeans == null ? null : new ArrayList<>(alarmBeans);
                    LogHelper.logAlarms(alarmBeans);
                    succeedOnMainThread(callback, alarmBeans);
                }
            });
        } else {
            LogHelper.logAlarms(alarmBeans);
            // A copy is handed out, so setAlarmList's later patches of the cache do not reach it.
            succeedOnMainThread(callback, new ArrayList<>(alarmBeans));
        }
        return this;
    }

}
