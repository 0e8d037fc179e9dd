/*
 * Adapts a watch device to a shared BLE manager singleton. Each implemented call forwards a
 * request through BleManagerFacade and relays the ValueCallback outcome to the caller's Callback2
 * on the main thread, with onStart routed to failure and onResult to success. Several getters
 * serve a field cached from an earlier reply and query the watch only when that field is null;
 * matching setters refresh the same field after the watch answers. onDiscoverServices fills those
 * caches in one settings read, then syncs the clock and loads the user profile before setting
 * isReady and notifying connection, and onDisconnected clears isReady. Overrides with an empty
 * body return the instance without invoking their callback.
 */
package device;

import android.content.Context;

import alarm.AlarmBean;

import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;
import app.callback.ValueCallback;
import app.notify2.AlarmSettings;
import app.notify2.ColorSet;
import app.notify2.NotifySetting;
import app.notify2.ReminderEvent;
import app.notify2.TimeRange;
import app.sync2.ContentRequest;
import app.sync2.SportTarget;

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
import ble.device.DeviceVersion;

import device.settings.DeviceSettings;

import blelog.CommandResult;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;

import java.util.Calendar;
import java.util.List;

/**
 * Every override returns this so calls can be chained; results arrive only through callbacks.
 */
public class BleControllerImpl extends AbstractWatchDevice {

  /**
   * Cached TimeWindowConfig served by getWatchConfig; filled by service discovery, by a reply to
   * getWatchConfig, or rebuilt from the argument after setWatchConfig gets an answer.
   */
  private TimeWindowConfig alarmSettings2;
  /**
   * Cached user profile served by getUserInfo; set during service discovery, by a query reply, or
   * by setUserInfo after the watch answers.
   */
  private ColorSet userProfile;
  /**
   * Stored from the discovery settings reply only; the time-sync step builds its own local McuInfo
   * and leaves this field as it is.
   */
  private McuInfo timeSync;
  /**
   * Stored from the discovery settings reply and not read in this class.
   */
  private DeviceVersion deviceVersion;
  /**
   * Cached TimeWindowConfig served by getRemindInfo; same fill rules as alarmSettings2 but through
   * setRemindConfig and subscribeMeasure.
   */
  private TimeWindowConfig goalSettings;

  protected BleControllerImpl(String macAddress, String deviceName) {
    super(macAddress, deviceName);
  }

  @Override
  public AbstractWatchDevice getDeviceSettings(Callback2<TimeRange> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setBooleanCallback(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getAlarmList(Callback2<List<NotifySetting>> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getSleepInfo(Callback2<ReminderEvent> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setBooleanCallbackE(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice cancel() {
    return this;
  }

  @Override
  public AbstractWatchDevice getSettings(final Callback2<DeviceInfo> callback) {
    // With a null callback nothing is queried and the cache stays untouched.
    if (callback == null) return this;
    // alarmSettings is inherited and holds the DeviceInfo; once set, later calls answer from it
    // without a BLE round trip, and nothing in this class clears it, onDisconnected included.
    if (alarmSettings != null) {
      succeedOnMainThread(callback, alarmSettings);
    } else {
      BleManagerFacade.getInstance().queryTasks(new ValueCallback<DeviceInfo>() {
        @Override
        public void onStart(CommandResult result) {
          // onStart is treated as the failure path: the caller is told the query failed and the
          // cache stays null.
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, DeviceInfo value) {
          // The reply is cached first, so every later getSettings returns it directly.
          alarmSettings = value;
          succeedOnMainThread(callback, value);
        }
      });
    }
    return this;
  }

  @Override
  public AbstractWatchDevice getSportInfo(final Callback2<DeviceBattery> callback) {
    // No cache here: each call with a non-null callback issues a fresh queryDeviceInfo, and a null
    // callback sends nothing.
    if (callback != null) {
      BleManagerFacade.getInstance().queryDeviceInfo(new ValueCallback<DeviceBattery>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, DeviceBattery value) {
          succeedOnMainThread(callback, value);
        }
      });
    }
    return this;
  }

  @Override
  public AbstractWatchDevice setAlarmList(List<AlarmBean> alarmList, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setUserInfo(final ColorSet userInfo, final Callback2<Boolean> callback) {
    // The user info is sent only when a callback is given; with a null callback the watch is not
    // updated and userProfile keeps its old value.
    if (callback != null) {
      BleManagerFacade.getInstance().sendData(userInfo, new ValueCallback<Boolean>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, Boolean value) {
          succeedOnMainThread(callback, value);
          // The cached profile is replaced with the caller's instance on any reply, whatever
          // Boolean the watch reported, and only after the caller has been notified.
          userProfile = userInfo;
        }
      });
    }
    return this;
  }

  @Override
  public AbstractWatchDevice setAutoSync(boolean autoSync, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setDeviceSettings(TimeRange settings, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setEnabled(boolean enabled, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setRecordList(List<NotifySetting> recordList, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setPointerInfo(PointerInfo pointerInfo, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setDataConfig(TimeSetRequest dataConfig, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setSleepConfig(ReminderEvent sleepConfig, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setSportConfig(SportTarget sportConfig, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice startSync(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setFeatureConfig(ValueTriple values, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getFeatureInfo(Callback2<TrainRecord> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setHeartRateConfig(McuInfo heartRateConfig, final Callback2<Boolean> callback) {
    // This sender issues sendCommandData without checking callback, so the command goes out even
    // when callback is null.
    BleManagerFacade.getInstance().sendCommandData(heartRateConfig, new ValueCallback<Boolean>() {
      @Override
      public void onStart(CommandResult result) {
        failOnMainThread(callback);
      }

      @Override
      public void onResult(CommandResult result, Boolean value) {
        succeedOnMainThread(callback, value);
      }
    });
    return this;
  }

  @Override
  public AbstractWatchDevice getDrinkInfo(Callback2<AlarmSettings> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setPointerConfig(PointerInfo pointerConfig, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setRemindConfig(final TimeWindowConfig remindConfig, final Callback2<Boolean> callback) {
    // As with setUserInfo, a null callback means no startMeasure request and no change to
    // goalSettings.
    if (callback != null) {
      BleManagerFacade.getInstance().startMeasure(remindConfig, new ValueCallback<Boolean>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, Boolean value) {
          // A new TimeWindowConfig is built from the four values instead of storing the caller's
          // instance. The cache is refreshed only once the watch has answered.
          goalSettings = new TimeWindowConfig.TimeWindowConfigBuilder()
              .withStartDate(remindConfig.getStartDate())
              .withEndDate(remindConfig.getEndDate())
              .withOffsetMillis(remindConfig.getOffsetMillis())
              .withEnabled(remindConfig.isEnabled())
              .build();
          // The caller is told of the result after the cache holds the rebuilt copy, so a
          // getRemindInfo from inside its callback sees the new values.
          succeedOnMainThread(callback, value);
        }
      });
    }
    return this;
  }

  @Override
  public AbstractWatchDevice setWatchConfig(final TimeWindowConfig watchConfig, final Callback2<Boolean> callback) {
    if (callback != null) {
      BleManagerFacade.getInstance().startTransfer(watchConfig, new ValueCallback<Boolean>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, Boolean value) {
          // Mirrors setRemindConfig but through startTransfer, rebuilding alarmSettings2 from the
          // start date, end date, offset and enabled flag so getWatchConfig serves the new window.
          alarmSettings2 = new TimeWindowConfig.TimeWindowConfigBuilder()
              .withStartDate(watchConfig.getStartDate())
              .withEndDate(watchConfig.getEndDate())
              .withOffsetMillis(watchConfig.getOffsetMillis())
              .withEnabled(watchConfig.isEnabled())
              .build();
          succeedOnMainThread(callback, value);
        }
      });
    }
    return this;
  }

  @Override
  public AbstractWatchDevice getHeartRateInfo(final Callback2<McuInfo> callback) {
    // No cache and no null check: each call sends queryDevices and relays the McuInfo reply.
    BleManagerFacade.getInstance().queryDevices(new ValueCallback<McuInfo>() {
      @Override
      public void onStart(CommandResult result) {
        failOnMainThread(callback);
      }

      @Override
      public void onResult(CommandResult result, McuInfo value) {
        succeedOnMainThread(callback, value);
      }
    });
    return this;
  }

  @Override
  public AbstractWatchDevice startMeasure(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getWatchInfo(Callback2<DevicePatchInfo> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setSterilizationStatus(final Callback2<SterilizationStatus> callback) {
    if (callback == null) return this;
    // Only queries: queryStepStatus is sent and its SterilizationStatus reply relayed, and nothing
    // is stored.
    BleManagerFacade.getInstance().queryStepStatus(new ValueCallback<SterilizationStatus>() {
      @Override
      public void onStart(CommandResult result) {
        failOnMainThread(callback);
      }

      @Override
      public void onResult(CommandResult result, SterilizationStatus value) {
        succeedOnMainThread(callback, value);
      }
    });
    return this;
  }

  @Override
  public AbstractWatchDevice getRemindInfo(final Callback2<TimeWindowConfig> callback) {
    if (callback == null) return this;
    // A null goalSettings means neither discovery, an earlier reply nor setRemindConfig has filled
    // it, so the watch is asked through subscribeMeasure.
    if (goalSettings == null) {
      BleManagerFacade.getInstance().subscribeMeasure(new ValueCallback<TimeWindowConfig>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, TimeWindowConfig dataEntity) {
          goalSettings = dataEntity;
          succeedOnMainThread(callback, dataEntity);
        }
      });
    } else {
      succeedOnMainThread(callback, goalSettings);
    }
    return this;
  }

  @Override
  public AbstractWatchDevice startFind(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getWatchConfig(final Callback2<TimeWindowConfig> callback) {
    if (callback == null) return this;
    // Same cache-then-query pattern as getRemindInfo, using subscribeTasks to fill alarmSettings2.
    if (alarmSettings2 == null) {
      BleManagerFacade.getInstance().subscribeTasks(new ValueCallback<TimeWindowConfig>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, TimeWindowConfig value) {
          alarmSettings2 = value;
          succeedOnMainThread(callback, value);
        }
      });
    } else {
      succeedOnMainThread(callback, alarmSettings2);
    }
    return this;
  }

  @Override
  public AbstractWatchDevice startOta(Context context, OTAMode otaMode) {
    // Starts the update with no callback, so progress and outcome are not reported through this
    // object.
    BleManagerFacade.getInstance().startOta(context, otaMode);
    return this;
  }

  @Override
  public AbstractWatchDevice getBooleanStatus(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice getConnectStatus(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public boolean isConnectedNow() {
    return false;
  }

  @Override
  public AbstractWatchDevice setNotifyType(NotifyType notifyType, Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice syncData(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice syncSleep(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice disconnect(Callback2<Boolean> callback) {
    return this;
  }

  @Override
  public AbstractWatchDevice setRunning(boolean running) {
    // Connects with autoConnect false; call setFlags directly to request it.
    setFlags(running, false);
    return this;
  }

  @Override
  public AbstractWatchDevice setFlags(boolean running, boolean autoConnect) {
    // Uses the inherited macAddress and deviceName, with both flags passed through unchanged.
    BleManagerFacade.getInstance().connectDevice(macAddress, deviceName, running, autoConnect);
    return this;
  }

  @Override
  public AbstractWatchDevice getTakePhoneList(Callback2<List<AlarmBean>> callback) {
    return this;
  }

  @Override
  protected void onDisconnected(BleDevice bleDevice) {
    super.onDisconnected(bleDevice);
    // isReady is cleared before notifyDisconnected, so code reached by that notification already
    // sees the device as not ready.
    isReady = false;
    notifyDisconnected(bleDevice);
  }

  @Override
  public AbstractWatchDevice getDeviceInfo(final Callback2<BatteryInfo> callback) {
    if (callback == null) return this;
    // settings is inherited and holds the BatteryInfo; discovery or the first successful query
    // fills it, and later calls answer from memory.
    if (settings != null) {
      succeedOnMainThread(callback, settings);
    } else {
      BleManagerFacade.getInstance().queryProfile(new ValueCallback<BatteryInfo>() {
        @Override
        public void onStart(CommandResult result) {
          failOnMainThread(callback);
        }

        @Override
        public void onResult(CommandResult result, BatteryInfo value) {
          settings = value;
          succeedOnMainThread(callback, value);
        }
      });
    }
    return this;
  }

  // Reads the device settings, syncs the time and loads the user info before marking the device ready.
  @Override
  protected void onDiscoverServices(final BleDevice bleDevice) {
    // The superclass handler runs first; then three BLE steps are chained through TaskChain, each
    // ending through its TaskCallback, and finish decides whether the device becomes ready.
    super.onDiscoverServices(bleDevice);
    TaskChain.start(new AsyncTask<Boolean>() {
      @Override
      public void run(final TaskCallback<Boolean> callback) {
        // Both reconnect and scan are enabled in the options sent with the settings request.
        ConnectOptions options = new ConnectOptions.ConnectOptionsBuilder()
            .setAutoReconnect(true)
            .setAutoScan(true)
            .build();
        BleManagerFacade.getInstance().sendTask(options, new ValueCallback<DeviceSettings>() {
          @Override
          public void onStart(CommandResult result) {
            // onStart fails this step with code 0 and an empty message.
            callback.onError(0, "");
          }

          @Override
          public void onResult(CommandResult result, DeviceSettings value) {
            // One reply fills every cache at once, both TimeWindowConfig caches included, so
            // getters that check these fields return without a BLE query after a successful
            // discovery.
            deviceInfo = value.getPatchInfo();
            settings = value.getBatteryInfo();
            alarmSettings = value.getDeviceInfo();
            alarmList = value.getAlarmList();
            drinkInfo = value.getTimeRange();
            isConnected = value.getConnectionState();
            userRecords = value.getAlarms();
            timeSync = value.getMcuInfo();
            deviceVersion = value.getDeviceVersion();
            alarmSettings2 = value.getTimeWindowConfig();
            goalSettings = value.getDataEntity();
            callback.onSuccess(true);
          }
        });
      }
    }).then(new AsyncTask<Boolean>() {
      @Override
      public void run(final TaskCallback<Boolean> callback) {
        Calendar calendar = Calendar.getInstance();
        // The local timeSync shadows the field of the same name. The offset is the DST offset plus
        // the zone's raw offset in milliseconds; for example, a zone at UTC+1 during summer time
        // gives 3600000 + 3600000 = 7200000.
        McuInfo timeSync = new McuInfo.TimeSyncBuilder()
            .withTimestamp(System.currentTimeMillis())
            .withOffset(calendar.get(Calendar.DST_OFFSET) + calendar.getTimeZone().getRawOffset())
            .build();
        BleManagerFacade.getInstance().sendCommandData(timeSync, new ValueCallback<Boolean>() {
          @Override
          public void onStart(CommandResult result) {
            // Failing to set the clock fails this step the same way a failed settings read does.
            callback.onError(0, "");
          }

          @Override
          public void onResult(CommandResult result, Boolean value) {
            callback.onSuccess(true);
          }
        });
      }
    }).then(new AsyncTask<Boolean>() {
      @Override
      public void run(final TaskCallback<Boolean> callback) {
        BleManagerFacade.getInstance().queryUsers(new ValueCallback<ColorSet>() {
          @Override
          public void onStart(CommandResult result) {
            // A failed user query does not stop the connection setup.
            callback.onSuccess(true);
          }

          @Override
          public void onResult(CommandResult result, ColorSet colorSet) {
            // A reply replaces the cached profile; either way the step reports success.
            userProfile = colorSet;
            callback.onSuccess(true);
          }
        });
      }
    }).finish(new TaskCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean result) {
        // Ready is set before notifyConnected, so listeners see the device as usable.
        isReady = true;
        notifyConnected(bleDevice);
      }

      @Override
      public void onError(int code, String message) {
        // On failure the device is marked not ready and BleManagerFacade.disconnectAll is called;
        // notifyConnected is not.
        super.onError(code, message);
        isReady = false;
        BleManagerFacade.getInstance().disconnectAll();
      }
    });
  }

  @Override
  public AbstractWatchDevice getUserInfo(final Callback2<ColorSet> callback) {
    // The cached profile is delivered even when callback is null; only the query path checks for
    // null.
    if (userProfile != null) {
      succeedOnMainThread(callback, userProfile);
    } else {
      if (callback != null) {
        BleManagerFacade.getInstance().queryUsers(new ValueCallback<ColorSet>() {
          @Override
          public void onStart(CommandResult result) {
            failOnMainThread(callback);
          }

          @Override
          public void onResult(CommandResult result, ColorSet value) {
            userProfile = value;
            succeedOnMainThread(callback, value);
          }
        });
      }
    }
    return this;
  }

  @Override
  public AbstractWatchDevice setCallback(ContentRequest callback) {
    // The ContentRequest is passed straight to sendMessage, and no callback is registered for it.
    BleManagerFacade.getInstance().sendMessage(callback);
    return this;
  }

  @Override
  public AbstractWatchDevice connect() {
    BleManagerFacade.getInstance().disconnectAll();
    return this;
  }

  @Override
  public AbstractWatchDevice getBoolean(Callback2<Boolean> callback) {
    return this;
  }
}
