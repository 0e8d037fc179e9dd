/*
 * Declares the operations an app uses to work a Bluetooth LE wearable: SDK setup and adapter
 * control, scanning and connecting, reading and writing device settings, pushing alerts, history
 * upload, test and calibration modes, logging, and firmware updates. Most device commands take a
 * CommandPriority and deliver their outcome through a LeCallback rather than a return value. The
 * setOn... methods hand over receivers for events that the implementation raises. Firmware updates
 * report through a ProgressCallback instead of a LeCallback.
 */
package com.syveria.ble;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.bluetooth.interfaces.OnControlListener;
import com.syveria.ble.bluetooth.interfaces.OnGattLeListener;
import com.syveria.ble.bluetooth.interfaces.OnRejectCallListener;
import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.entity.AlarmModel;
import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.CheckTime;
import com.syveria.ble.entity.DNDModel;
import com.syveria.ble.entity.DefPushModel;
import com.syveria.ble.entity.OtaSrcModel;
import com.syveria.ble.entity.PushType;
import com.syveria.ble.entity.SedentaryModel;
import com.syveria.ble.entity.TestModel;
import com.syveria.ble.entity.TrainingModel;

import java.util.Date;

public interface BaseManager {

    /**
     * 初始化SDK
     */
    public void sdkInitialize(Context context, final LeCallback leCallback);

    /**
     * 获取设备类型
     */
    public int getDeviceType();

    /**
     * Each listener setter takes one listener object; whether a second call replaces the first is
     * left to the implementing class.
     */
    void setOnGattLeListener(OnGattLeListener listener);

    void setOnControlListener(OnControlListener listener);

    /**
     * 判断蓝牙硬件功能是否开启
     */
    public boolean isBluetoothLeOpen();

    /**
     * Takes a Context and is paired with unregisterLeReceiver, which also takes one, so callers
     * pass the same Context to both.
     */
    public void registerLeReceiver(Context context);

    public void unregisterLeReceiver(Context context);

    /**
     * 打开蓝牙设备
     */
    public boolean openBluetoothLe();

    /**
     * 扫描周围Le设备
     */
    public void startScanLe();

    /**
     * 停止扫描周围Le设备
     */
    public void stopScanLe();

    /**
     * 是否正在扫描
     */
    public boolean isScanning();

    /**
     * 根据蓝牙MAC地址连接蓝牙
     */
    public boolean connect(String mac);

    /**
     * 蓝牙断开重连
     */
    public boolean reconnect(String address);

    /**
     * 根据蓝牙MAC加密KEY地址连接蓝牙
     */
    public boolean connect(String mac, byte[] encryKey);

    /**
     * This is the form with a priority and a callback; the no-argument overload below takes
     * neither and returns nothing that could report an outcome.
     */
    void disconnect(CommandPriority priority, final LeCallback leCallback);

    public void disconnect();

    /**
     * 主动读取设备
     */
    void readBattery(CommandPriority priority, final LeCallback leCallback); //获取电池电量

    void readVersionInfo(CommandPriority priority, final LeCallback leCallback); //获取版本信息

    void readBroadcastName(CommandPriority priority, final LeCallback leCallback); //读取蓝牙设备广播名称

    void readBroadcastPacket(CommandPriority priority, final LeCallback leCallback); //读取蓝牙设备广播包

    void readDNDModel(CommandPriority priority, final LeCallback leCallback); //勿扰

    void readPushAlert(CommandPriority priority, final LeCallback leCallback); //读取消息提醒设置开关

    void readMusicControl(CommandPriority priority, final LeCallback leCallback); //读取音乐控制开关

    void readSportGoal(CommandPriority priority, final LeCallback leCallback); //读取运动目标

    /**
     * Unlike the other reads, this one takes an extra int address besides the priority and
     * callback.
     */
    void readAlarm(CommandPriority priority, int address, final LeCallback leCallback); //读取闹钟提醒

    void readSedentary(CommandPriority priority, final LeCallback leCallback); //读取久坐

    void readTimeout(CommandPriority priority, final LeCallback leCallback); //读取亮屏时间

    void readSecondTzone(CommandPriority priority, final LeCallback leCallback); //读取第二时区

    void readLastUploadTime(CommandPriority priority, final LeCallback leCallback); //读取上次同步时间

    void readCurrentSteps(CommandPriority priority, final LeCallback leCallback); //读取当天步数

    void readTrainingTime(CommandPriority priority, final LeCallback leCallback); //读取倒计时

    void readTrainingState(CommandPriority priority, final LeCallback leCallback); //读取倒计时运行状态

    /**
     * Takes an int select alongside the priority and callback.
     */
    void readDefPushConfig(CommandPriority priority, int select, final LeCallback callback); //读取推送配置

    /**
     * 写
     */

    void sendSportGoal(CommandPriority priority, final int sportGoal, final LeCallback leCallback); //详细① 设置运动目标

    void sendAlarm(CommandPriority priority, final AlarmModel alarmModel, final LeCallback leCallback); //详细② 闹钟提醒

    void sendDNDModel(CommandPriority priority, final DNDModel dndModel, final LeCallback leCallback); //详细③勿扰提醒

    void sendPhoneAlert(CommandPriority priority, final boolean isOpen, final LeCallback leCallback); //详细④来电提醒

    void sendSmsAlert(CommandPriority priority, final boolean isOpen, final LeCallback leCallback); //详细⑤短信提醒

    void sendAppAlert(CommandPriority priority, final AppModel appModel, final LeCallback leCallback); //详细⑥ 消息提醒

    void sendVibration(CommandPriority priority, final LeCallback leCallback); //详细⑦ 设备震动

    void sendLastUploadTime(CommandPriority priority, String time,final LeCallback leCallback); //详细⑧设置上次同步时间

    void sendTraining(CommandPriority priority, final boolean isOpen, final LeCallback leCallback);

    /**
     * The SMS, incoming-call and generic push methods come in pairs, one with a LeCallback and one
     * without, and none of them takes a CommandPriority.
     */
    public void sendSmsPush(); //短信提醒

    void sendSmsPush(LeCallback leCallback);//短信提醒

    void sendIncomingPush(boolean isOpen); //来电提醒

    void sendIncomingPush(final boolean isOpen, final LeCallback leCallback); //来电提醒

    void sendPush(PushType type); //推送通知

    void sendPush(final PushType type, final LeCallback leCallback); //推送通知


    void sendTrainingTime(CommandPriority priority, TrainingModel trainingModel, final LeCallback leCallback); //详细⑨设置倒计时

    void sendSedentary(CommandPriority priority, SedentaryModel sedentaryModel, final LeCallback leCallback); //详细⑩久坐提醒

    /**
     * Takes two int bounds, start and end, rather than a model object.
     */
    void sendTimeout(CommandPriority priority, final int start, final int end, final LeCallback leCallback); //详细⑪亮屏时间

    void sendHeartbeat(CommandPriority priority, int heartrate, final LeCallback leCallback); //详细⑫设置心率

    void enterPhotograph(CommandPriority priority, final LeCallback leCallback); //详细⑬进入拍照模式

    void exitPhotograph(CommandPriority priority, final LeCallback leCallback); //详细⑭退出拍照模式

    /**
     * Takes a file path and a model ID but no priority, unlike most commands.
     */
    void uploadData(String unzipFilePath, String modelID, final LeCallback leCallback); //历史数据

    public void sendTestData(TestModel testModel, final LeCallback leCallback); //测试模式数据定义

    void setOnAlarmListener(final LeCallback leCallback);

    void logBlock(final LeCallback leCallback);

    void startLog(boolean enable);

    /**
     * isOta, isSdkOta and isBleDfuWorking are three separate boolean status queries, each
     * returning its state directly rather than through a callback.
     */
    boolean isOta();

    String readLog();

    void deleteLog();

    public void setOnRejectCallListener(final OnRejectCallListener listener);

    /**
     * This is the only callback parameter with a type argument, so step updates arrive as Integer
     * values.
     */
    public void setOnStepChangedListener(final LeCallback<Integer> leCallback);

    public void sendCheckTimeStatus(CommandPriority priority, CheckTime.Status status, final LeCallback leCallback);

    public void sendSecondTzone(CommandPriority priority, int secondTzone, final LeCallback leCallback);

    void enterCheckTime(CommandPriority priority, final LeCallback leCallback);

    /**
     * There are two overloads: this one takes a raw int type and an int interval, and the next
     * takes a CheckTime.Type and a short interval.
     */
    void startCheckTime(CommandPriority priority, int type, int interval, final LeCallback leCallback);

    void startCheckTime(CommandPriority priority, CheckTime.Type type, short interval, final LeCallback leCallback);

    void enterProduceTest(CommandPriority priority, final LeCallback leCallback);

    void enterSleep(CommandPriority priority, final LeCallback leCallback);

    void syncTime(CommandPriority priority, Date date, final LeCallback leCallback);

    /**
     * Takes two string identifiers, modelID and replyModel, besides the priority and callback.
     */
    void removeHistoryData(CommandPriority priority, String modelID, String replyModel, final LeCallback leCallback);

    /**
     * Starting and stopping test mode take only an int type and a callback, with no priority.
     */
    void startTestMode(int type, final LeCallback leCallback);

    void stopTestMode(int type, final LeCallback leCallback);

    void clearCurrentSteps(CommandPriority priority, final LeCallback leCallback);

    public void sendBroadcastName(CommandPriority priority, String name, final LeCallback leCallback);

    public void sendDefPushConfig(CommandPriority priority, DefPushModel model, final LeCallback leCallback);

    public void setOnPointerCheckedListener(final LeCallback leCallback);

    /**
     * These two setters configure command retrying: the pause between attempts and the highest
     * number of retries.
     */
    public void setCommandRetryTimePeriod(int commandRetryTimePeriod);

    public void setCommandMaxRetryCount(int maxRetryCount);

    public void sendMusicControl(CommandPriority priority, final boolean isOpen, final LeCallback leCallback);

    /**
     * Overload of sendTrainingTime that takes hour, minute and second as separate ints instead of
     * a TrainingModel.
     */
    public void sendTrainingTime(CommandPriority priority, int hour,int minute,int second, final LeCallback leCallback);

    void setOnTrainingStateNotify(final LeCallback leCallback);

    boolean isUploading();

    /**
     * The MCU and BLE update starters each have two overloads, taking either an OtaSrcModel or an
     * int device ID, and both report through a ProgressCallback.
     */
    void startMcuService(@NonNull Context context, @NonNull OtaSrcModel otaSrc, @NonNull ProgressCallback progressCallback);

    void startMcuService(@NonNull Context context, @NonNull int devId, @NonNull ProgressCallback progressCallback);

    void startBleService(@NonNull Context context, @NonNull OtaSrcModel otaSrc, @NonNull ProgressCallback progressCallback);

    void startBleService(@NonNull Context context, @NonNull int devId, @NonNull ProgressCallback progressCallback);

    boolean isSdkOta();
    boolean isBleDfuWorking();
}
