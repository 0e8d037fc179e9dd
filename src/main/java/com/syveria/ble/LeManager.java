/*
 * Gives the app one lazily created LeManager whose methods all delegate to
 * LeDeviceManager.getInstance(). Scanning, connecting, receiver registration, logging and status
 * queries pass straight through. Device commands are first checked, then packed into a model such
 * as DataModel, AlertModel or TrainingModel. They are then handed to enqueueCommand with a
 * CommandPriority, so their results come back later through the LeCallback. Firmware updates skip
 * the queue: the image is read into a byte array from a raw resource, asset, file or Uri. It is
 * given directly to startBleDfu or upgradeFirmware, and any exception is reported through the
 * ProgressCallback.
 */
package com.syveria.ble;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syveria.ble.bluetooth.LeDeviceManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.CommandType;
import com.syveria.ble.bluetooth.base.UploadModel;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.bluetooth.interfaces.OnControlListener;
import com.syveria.ble.bluetooth.interfaces.OnGattLeListener;
import com.syveria.ble.bluetooth.interfaces.OnRejectCallListener;
import com.syveria.ble.bluetooth.interfaces.ProgressCallback;
import com.syveria.ble.entity.AlarmModel;
import com.syveria.ble.entity.AlertModel;
import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.CheckTime;
import com.syveria.ble.entity.DNDModel;
import com.syveria.ble.entity.DataModel;
import com.syveria.ble.entity.DateModel;
import com.syveria.ble.entity.DefPushModel;
import com.syveria.ble.entity.DeviceModel;
import com.syveria.ble.entity.OtaSrcModel;
import com.syveria.ble.entity.OtherModel;
import com.syveria.ble.entity.PushType;
import com.syveria.ble.entity.SedentaryModel;
import com.syveria.ble.entity.TestModel;
import com.syveria.ble.entity.TrainingModel;
import com.syveria.ble.util.CryptoKeys;
import com.syveria.ble.util.ParamValidator;

import java.util.Date;

/**
 * This is a facade over LeDeviceManager. Command methods validate their arguments, then enqueue a
 * CommandType with an optional model. On invalid input they call onFailed(501, "Error:Invalid
 * Parameter.") and queue nothing. A null callback means the failure is silent.
 */
public class LeManager implements BaseManager {

    /**
     * Holder idiom: the JVM initializes the nested class only when getInstance first touches it,
     * so the instance is built lazily. Class initialization also makes that creation happen once,
     * even when callers arrive concurrently.
     */
    private static class SingletonHolder {
        private static LeManager instance = new LeManager();
    }

    /**
     * Private, so getInstance is the only way to reach the object.
     */
    private LeManager() {
    }

    public static LeManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Looks the controller up on every call instead of caching it in a field, so each method works
     * with whatever LeDeviceManager.getInstance() returns at that moment.
     */
    private LeDeviceManager getBleController() {
        return LeDeviceManager.getInstance();
    }

    /**
     * open BLE
     * @return Bluetooth switch status
     */
    @Override
    public boolean openBluetoothLe() {
        // Returns the controller's answer unchanged; LeManager has no fields and keeps no radio
        // state of its own.
        return getBleController().openBluetoothLe();
    }

    /**
     * discovery of device
     */
    @Override
    public void startScanLe() {
        // Scan start and stop are not passed through enqueueCommand, so no priority or callback is
        // involved.
        getBleController().startScanLe();
    }

    /**
     * stop discovery
     */
    @Override
    public void stopScanLe() {
        getBleController().stopScanLe();
    }

    @Override
    public void registerLeReceiver(Context context) {
        getBleController().registerLeReceiver(context);
    }

    @Override
    public void unregisterLeReceiver( Context context) {
        getBleController().unregisterLeReceiver(context);
    }

    @Override
    public void setOnGattLeListener(OnGattLeListener listener) {
        getBleController().setOnGattLeListener(listener);
    }

    /**
     * connect device
     *
     * @param address device mac address
     * @param areaKey product key
     * @return true or false
     */
    @Override
    public boolean connect(String address, byte[] areaKey) {
        // The only connect path here that also hands the controller the areaKey bytes; it goes
        // through connectLeDevice. The single-argument connect and reconnect use connectByAddress
        // instead.
        return getBleController().connectLeDevice(address,areaKey);
    }

    @Override
    public boolean reconnect(@NonNull String address) {
        // Behaves exactly like connect(String): both call connectByAddress with just the address
        // and pass nothing else to the controller.
        return getBleController().connectByAddress(address);
    }

    @Override
    public boolean connect(@NonNull String address) {
        return getBleController().connectByAddress(address);
    }

    /**
     * disconnect device
     */
    @Override
    public void disconnect() {
        // Calls the controller's disconnect directly. The overload taking a priority instead
        // enqueues CommandType.DISCONNECT, so that one is ordered with other pending commands.
        getBleController().disconnect();
    }

    @Override
    public void disconnect( @NonNull CommandPriority priority, LeCallback callback) {
        // Priority is the only argument checked. DISCONNECT carries no payload, which is why the
        // model argument below is null.
        if(priority == null){
            if (callback != null) {
                callback.onFailed(501, "Error:Invalid Parameter.");
            }
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.DISCONNECT,null, callback);
    }

    /**
     * monitor whether Bluetooth is switched on
     * @return true or false
     */
    @Override
    public boolean isBluetoothLeOpen() {
        return getBleController().isBluetoothLeOpen();
    }

    @Override
    public void logBlock(LeCallback callback) {
        // Hands the callback to logBlock. startLog, deleteLog and readLog below act on controller
        // log state through setLogEnabled, resetLogBuffer and getLogBuffer.
        getBleController().logBlock(callback);
    }

    @Override
    public void startLog(boolean isStart) {
        getBleController().setLogEnabled(isStart);
    }

    @Override
    public void deleteLog() {
        getBleController().resetLogBuffer();
    }

    @Override
    public String readLog() {
        // Gives back the text of the controller's log buffer, produced by toString() at the moment
        // of the call.
        return getBleController().getLogBuffer().toString();
    }

    /**
     * obtain device main chip type
     * @return main chip type
     */
    @Override
    public int getDeviceType(){
        return getBleController().getDeviceType();
    }

    @Override
    public void sdkInitialize(@NonNull Context context, LeCallback callback){
        getBleController().sdkInitialize(context,callback);
    }

    /**
     * monitor whether device is uploading data
     * @return true or false
     */
    @Override
    public boolean isUploading() {
        return getBleController().isUploading();
    }

    /**
     * monitor whether upgrading device
     * @return true or false
     */
    @Override
    public boolean isOta() {
        return getBleController().isOta();
    }

    /**
     * monitor whether device is doing sdk upgrade
     * @return true or false
     */
    @Override
    public boolean isSdkOta(){
       return getBleController().isSdkOta();
    }

    /**
     * monitor whether device is doing ble upgrade
     * @return true or false
     */
    @Override
    @Deprecated
    public boolean isBleDfuWorking(){
        return getBleController().isBleDfuWorking();
    }

    /**
     * the maximum number of retry failure command
     * @param num number
     */
    @Override
    public void setCommandMaxRetryCount(int num) {
        // No bounds are checked here; the count goes to the controller unchanged, and so does the
        // period in setCommandRetryTimePeriod.
        getBleController().setCommandMaxRetryCount(num);
    }

    /**
     * the cycle time of retry failure command
     * @param time time
     */
    @Override
    public void setCommandRetryTimePeriod(int time) {
        getBleController().setCommandRetryTimePeriod(time);
    }

    /**
     * monitor whether device discovery
     * @return true or false
     */
    @Override
    public boolean isScanning() {
        return getBleController().isScanning();
    }

    /**
     * monitor step changed
     * @param onStepChangedListener step listener
     */
    @Override
    public void setOnStepChangedListener(LeCallback<Integer> onStepChangedListener) {
        getBleController().setOnStepChangedListener(onStepChangedListener);
    }

    /**
     * monitor control event
     * @param onControlListener control listener
     */
    @Override
    public void setOnControlListener(OnControlListener onControlListener) {
        getBleController().setOnControlListener(onControlListener);
    }

    /**
     * monitor training state
     * @param trainingState training state listener
     */
    @Override
    public void setOnTrainingStateNotify(LeCallback trainingState) {
        getBleController().setTrainingCallback(trainingState);
    }

    /**
     * monitor calling reject of device
     * @param onRejectCallListener call reject listener
     */
    @Override
    public void setOnRejectCallListener(OnRejectCallListener onRejectCallListener) {
        getBleController().setOnRejectCallListener(onRejectCallListener);
    }

    /**
     * monitor alarm events
     * @param callback alarm listener
     */
    @Override
    public void setOnAlarmListener(LeCallback callback) {
        getBleController().setOnAlarmListener(callback);
    }

    /**
     * monitor pointer correct
     * @param callback pointer checked listener
     */
    @Override
    public void setOnPointerCheckedListener(LeCallback callback) {
        getBleController().setOnPointerCheckedListener(callback);
    }

    /**
     * Queued at a fixed LOW priority that the caller cannot raise. Both dates must pass
     * ParamValidator.isValidDate, and the pair must also pass isValidRange(start, end). If either
     * date is invalid, the range check is never evaluated, because the first operand of || is
     * already true. The UploadModel stores its own type, and that same field is reused as the
     * command type argument.
     */
    @Override
    public void uploadData(@NonNull String start, @NonNull String end, LeCallback callback) {
        if(!(ParamValidator.isValidDate(start) && ParamValidator.isValidDate(end))
                || !ParamValidator.isValidRange(start,end)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        UploadModel uploadModel = new UploadModel();
        uploadModel.type = CommandType.UploadData;
        uploadModel.from = start;
        uploadModel.to = end;
        getBleController().enqueueCommand(CommandPriority.LOW,uploadModel.type, uploadModel, callback);
    }

    /**
     * Same date checks and UploadModel layout as uploadData, but it uses the caller's priority and
     * CommandType.RemoveHistoryData. A null priority fails before either date is examined, because
     * || stops at the first true operand.
     */
    @Override
    public void removeHistoryData(@NonNull CommandPriority priority, @NonNull String start, @NonNull String end, LeCallback callback) {
        if(priority == null || !(ParamValidator.isValidDate(start) && ParamValidator.isValidDate(end))
                || !ParamValidator.isValidRange(start,end)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        UploadModel uploadModel = new UploadModel();
        uploadModel.type = CommandType.RemoveHistoryData;
        uploadModel.from = start;
        uploadModel.to = end;
        getBleController().enqueueCommand(priority,uploadModel.type, uploadModel, callback);
    }

    @Override
    public void enterSleep(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // EnterSleep is queued with a null model, so a non-null priority is all it needs.
        getBleController().enqueueCommand(priority,CommandType.EnterSleep,null,callback);
    }

    @Override
    public void readLastUploadTime(CommandPriority priority, LeCallback callback) {
        // Priority has no @NonNull mark here but is still null-checked, so it fails exactly like
        // the annotated methods.
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadLastUploadTime,null,callback);
    }

    @Override
    public void sendLastUploadTime(CommandPriority priority, String date, LeCallback callback) {
        if(priority == null || !ParamValidator.isValidDate(date)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // The date string must first pass ParamValidator.isValidDate. It is then wrapped by
        // DateModel's String constructor, unlike syncTime, which wraps a java.util.Date.
        getBleController().enqueueCommand(priority, CommandType.SendLastUploadTime,new DateModel(date), callback);
    }

    @Override
    public void readBattery(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadBattery,null,callback);
    }

    /**
     * Enqueues EnterPointerCheck with no payload. The related pointer-check commands queued by the
     * methods below are ExitPointerCheck, SendPointerCheck and SendPointerCheckStatus.
     */
    @Override
    public void enterCheckTime(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.EnterPointerCheck,null,callback);
    }

    /**
     * Accepts hour 0 to 11 and minute 0 to 59. For example, 11:59 passes, while hour 12 or minute
     * 60 is rejected with 501. The values go into DataModel.hour and minute, and the command
     * queued is ExitPointerCheck.
     */
    @Override
    public void startCheckTime(@NonNull CommandPriority priority, @NonNull int hour, @NonNull int minute, LeCallback callback) {
        if(priority == null || !(hour>=0 && hour <=11)
                || !(minute>=0&&minute<=59)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        dataModel.hour = hour;
        dataModel.minute = minute;
        getBleController().enqueueCommand(priority, CommandType.ExitPointerCheck, dataModel, callback);
    }

    /**
     * The angle is a short limited to -359 through 359, so 360 and -360 are rejected while -90 or
     * 270 pass. The CheckTime.Type goes in DataModel.object, the angle in angleRotal, and the
     * command is SendPointerCheck.
     */
    @Override
    public void startCheckTime(@NonNull CommandPriority priority, @NonNull CheckTime.Type type, short angle, LeCallback callback){
        if(priority == null || type==null
                || !(angle>=-359 && angle <=359)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        dataModel.object = type;
        dataModel.angleRotal = angle;
        getBleController().enqueueCommand(priority, CommandType.SendPointerCheck, dataModel, callback);
    }

    @Override
    public void sendCheckTimeStatus(@NonNull CommandPriority priority, @NonNull CheckTime.Status status, LeCallback callback){
        if(priority == null || status==null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // The status enum is the only value set on this DataModel, carried in its object field.
        DataModel dataModel = new DataModel();
        dataModel.object = status;
        getBleController().enqueueCommand(priority, CommandType.SendPointerCheckStatus, dataModel, callback);
    }

    /**
     * EnterTakePhoto and its counterpart ExitTakePhoto are separate payload-free commands; each
     * needs only a non-null priority.
     */
    @Override
    public void enterPhotograph(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.EnterTakePhoto,null,callback);
    }

    @Override
    public void exitPhotograph(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ExitTakePhoto,null,callback);
    }

    @Override
    public void readBroadcastPacket(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadBroadcastPacket,null,callback);
    }

    @Override
    public void readPushAlert(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadPushConfig,null,callback);
    }

    @Override
    public void sendAppAlert(@NonNull CommandPriority priority, @NonNull AppModel appModel, LeCallback callback) {
        // Only nulls are rejected. The AppModel's contents are not inspected, and the caller's own
        // object is what gets queued.
        if(priority == null || appModel == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.SendAppPushConfig, appModel, callback);
    }

    @Override
    public void readBroadcastName(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // Queues ReadDeviceName. sendBroadcastName below writes the name through SendDeviceName
        // inside a DeviceModel.
        getBleController().enqueueCommand(priority,CommandType.ReadDeviceName,null,callback);
    }

    @Override
    public void sendBroadcastName(@NonNull CommandPriority priority, @NonNull String broadcastName, LeCallback callback ) {
        // TextUtils.isEmpty rejects both null and a zero-length name, which enforces the @NonNull
        // mark at run time. No maximum length is checked here.
        if(priority == null || TextUtils.isEmpty(broadcastName)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.deviceName = broadcastName;
        getBleController().enqueueCommand(priority,CommandType.SendDeviceName, deviceModel, callback);
    }

    /**
     * send default push config
     * @param defPushModel config, length at most 15
     */
    @Override
    public void sendDefPushConfig(@NonNull CommandPriority priority, @NonNull DefPushModel defPushModel, LeCallback callback) {
        // getLength() is only reached once defPushModel is known to be non-null, because ||
        // short-circuits. A length of 15 is accepted; 16 is rejected.
        if(priority == null || defPushModel == null || defPushModel.getLength()>15){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.SendDefPushConfig, defPushModel, callback);
    }

    @Override
    public void sendAlarm(@NonNull CommandPriority priority, @NonNull AlarmModel alarmModel, LeCallback callback) {
        // The AlarmModel is passed through whole. readAlarm below instead builds a fresh
        // AlarmModel that holds only an index.
        if(priority == null || alarmModel == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.SendAlarm, alarmModel, callback);
    }

    @Override
    public void readDefPushConfig(@NonNull CommandPriority priority, @NonNull int id, LeCallback callback) {
        // The id must be 1 to 8 inclusive, so 0 or 9 fail with 501 before anything is queued. A
        // valid id is autoboxed to Integer in DataModel.object.
        if(priority == null || !(id >= 1 && id <= 8)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        dataModel.object = id;
        getBleController().enqueueCommand(priority,CommandType.ReadDefPushConfig, dataModel, callback);
    }

    @Override
    public void sendMusicControl(@NonNull CommandPriority priority, @NonNull boolean on_music, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // on_music is the only field set on the new OtherModel.
        OtherModel otherModel = new OtherModel();
        otherModel.isOn_music = on_music;
        getBleController().enqueueCommand(priority,CommandType.SendMusicConfig, otherModel, callback);
    }

    @Override
    public void readMusicControl(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadMusicConfig,null,callback);
    }

    /**
     * switch incoming call alerts of device
     * @param vibrationOn is on call alert or not
     */
    @Override
    public void sendPhoneAlert(@NonNull CommandPriority priority, @NonNull boolean vibrationOn, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // Only isOn_call is assigned; every other AlertModel field keeps what a fresh instance
        // holds. The sms switch travels as its own command, SendSmsPushConfig, in sendSmsAlert.
        AlertModel alertModel = new AlertModel();
        alertModel.isOn_call = vibrationOn;
        getBleController().enqueueCommand(priority,CommandType.SendIncomingPushConfig, alertModel, callback);
    }

    /**
     * switch sms alerts of device
     * @param on_sms is on sms or not
     */
    @Override
    public void sendSmsAlert(@NonNull CommandPriority priority, @NonNull boolean on_sms, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // Counterpart of sendPhoneAlert: only isOn_sms is set, and it is queued under
        // SendSmsPushConfig rather than SendIncomingPushConfig.
        AlertModel alertModel = new AlertModel();
        alertModel.isOn_sms = on_sms;
        getBleController().enqueueCommand(priority,CommandType.SendSmsPushConfig, alertModel, callback);
    }

    /**
     * send incoming call push
     * @param enter incoming call flag
     */
    @Override
    public void sendIncomingPush(boolean enter) {
        // Nothing is validated and the callback is null, so the caller hears nothing back. The
        // boolean is boxed into DataModel.object and queued at HIGH priority.
        DataModel dataModel = new DataModel();
        dataModel.object = enter;
        getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendIncomingPush,dataModel,null);
    }

    @Override
    public void sendIncomingPush(boolean enter, LeCallback callback) {
        // Same command and fixed HIGH priority as the one-argument form; the only difference is
        // that the caller's callback is passed on.
        DataModel dataModel = new DataModel();
        dataModel.object = enter;
        getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendIncomingPush,dataModel,callback);
    }

    /**
     * send push to device
     * @param pushType push type
     */
    @Override
    public void sendPush(PushType pushType) {
        // A null pushType is dropped here with nothing queued and no failure report, whereas the
        // overload with a callback reports 501.
        if(pushType != null){
            DataModel dataModel = new DataModel();
            dataModel.object = pushType;
            getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendPush, dataModel,null);
        }
    }

    @Override
    public void sendPush(PushType pushType, LeCallback callback) {
        if(pushType == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        dataModel.object = pushType;
        getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendPush, dataModel,callback);
    }

    /**
     * send sms push to device
     */
    @Override
    public void sendSmsPush() {
        // The push type is fixed to PushType.SMS rather than chosen by the caller, and the command
        // is queued as SendSmsPush at HIGH priority with no callback.
        DataModel dataModel = new DataModel();
        dataModel.object = PushType.SMS;
        getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendSmsPush,dataModel,null);
    }

    @Override
    public void sendSmsPush(LeCallback callback) {
        DataModel dataModel = new DataModel();
        dataModel.object = PushType.SMS;
        getBleController().enqueueCommand(CommandPriority.HIGH,CommandType.SendSmsPush,dataModel,callback);
    }

    /**
     * one click synchronize device time
     * @param date time, must not be null
     */
    @Override
    public void syncTime(CommandPriority priority,Date date, LeCallback callback) {
        // Date is tested before priority, but a null in either fails the same way. The Date is
        // wrapped by DateModel's Date constructor, not the String one used by sendLastUploadTime.
        if(date == null || priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.SendSyncTime, new DateModel(date), callback);
    }

    /**
     * clear today RUNNING step
     */
    @Override
    public void clearCurrentSteps(CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ClearCurrentSportSteps, null, callback);
    }

    @Override
    public void readCurrentSteps(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadCurrentSportSteps,null,callback);
    }

    @Override
    public void enterProduceTest(CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.EnterProduceTest,null,callback);
    }

    @Override
    public void startTestMode(int time,LeCallback callback) {
        // time must fit one unsigned byte, 0 to 255, so -1 and 256 are rejected. It is stored in
        // TestModel.yearTest with isOn_test true and queued at a fixed LOW priority under
        // CommandType.TestMode.
        if(time <0||time>255){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        TestModel testModel = new TestModel();
        testModel.isOn_test = true;
        testModel.yearTest = time;
        getBleController().enqueueCommand(CommandPriority.LOW,CommandType.TestMode, testModel,callback);
    }

    @Override
    public void stopTestMode(int time,LeCallback callback) {
        // Same TestMode command and 0 to 255 check as startTestMode; only isOn_test differs, being
        // false here.
        if(time <0||time>255){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        TestModel testModel = new TestModel();
        testModel.isOn_test = false;
        testModel.yearTest = time;
        getBleController().enqueueCommand(CommandPriority.LOW,CommandType.TestMode, testModel, callback);
    }

    @Override
    public void sendTestData(TestModel testModel, LeCallback callback){
        // Only null is rejected. This method takes no priority argument, and the caller's
        // TestModel goes out unchanged at LOW.
        if(testModel == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(CommandPriority.LOW,CommandType.SendTestData, testModel, callback);
    }

    @Override
    public void readVersionInfo(@NonNull CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority,CommandType.ReadVersionInfo,null,callback);
    }

    /**
     * start dfu task
     * @param context context
     * @param otaSrcModel firmware source
     * @param callback progress callback
     */
    @Override
    public void startBleService(@NonNull Context context, @NonNull OtaSrcModel otaSrcModel, @NonNull ProgressCallback callback){
        // The try covers both reading the image and startBleDfu, so an exception from either ends
        // in onFailed with 501. The exception message is appended right after the period with no
        // space. By Java string concatenation, a null message appends the text null.
        try {
            byte[] data = null;
            // srcType picks the source: 0 is a raw resource by rawId, 1 an asset by
            // assetsFileName, 2 a file by filePath, 3 a Uri. The bytes go straight to the
            // controller, not through the command queue, so no CommandPriority applies.
            switch (otaSrcModel.srcType){
                case 0:
                    data = CryptoKeys.readRawResource(context,otaSrcModel.rawId);
                    break;
                case 1:
                    data = CryptoKeys.readAsset(context,otaSrcModel.assetsFileName);
                    break;
                case 2:
                    data = CryptoKeys.readFile(otaSrcModel.filePath);
                    break;
                case 3:
                    data = CryptoKeys.readUri(otaSrcModel.uri);
                    break;
            }
            getBleController().startBleDfu(context, data,  callback);
        } catch (Exception e) {
            if(callback != null){
                callback.onFailed(501,"Error:Invalid Parameter."+e.getMessage());
            }
        }
    }

    /**
     * start mcu task
     * @param context context
     * @param otaSrcModel firmware source
     * @param callback progress callback
     */
    @Override
    public void startMcuService(@NonNull Context context, @NonNull OtaSrcModel otaSrcModel, @NonNull ProgressCallback callback) {
        // Same source selection and error reporting as the OtaSrcModel form of startBleService.
        // The only difference is that the bytes go to upgradeFirmware instead of startBleDfu.
        try {
            byte[] data = null;
            switch (otaSrcModel.srcType){
                case 0:
                    data = CryptoKeys.readRawResource(context,otaSrcModel.rawId);
                    break;
                case 1:
                    data = CryptoKeys.readAsset(context,otaSrcModel.assetsFileName);
                    break;
                case 2:
                    data = CryptoKeys.readFile(otaSrcModel.filePath);
                    break;
                case 3:
                    data = CryptoKeys.readUri(otaSrcModel.uri);
                    break;
            }
            getBleController().upgradeFirmware(context, data,  callback);
        } catch (Exception e) {
            if(callback != null){
                callback.onFailed(501,"Error:Invalid Parameter."+e.getMessage());
            }
        }
    }

    /**
     * start dfu task
     * @param context context
     * @param rawId raw resource id of the firmware
     * @param callback progress callback
     */
    @Override
    public void startBleService(@NonNull Context context, @NonNull int rawId, @NonNull ProgressCallback callback){
        // Shortcut for srcType 0: the image always comes from a raw resource. It then follows the
        // same startBleDfu path and error reporting as the OtaSrcModel overload.
        try {
            byte[] data = CryptoKeys.readRawResource(context,rawId);
            getBleController().startBleDfu(context, data,  callback);
        } catch (Exception e) {
            if(callback != null){
                callback.onFailed(501,"Error:Invalid Parameter."+e.getMessage());
            }
        }
    }

    /**
     * start mcu task
     * @param context context
     * @param rawId raw resource id of the firmware
     * @param callback progress callback
     */
    @Override
    public void startMcuService(@NonNull Context context, @NonNull int rawId, @NonNull ProgressCallback callback) {
        // Raw-resource shortcut for the firmware path; the bytes go to upgradeFirmware, and
        // failures are reported as in the overload above.
        try {
            byte[] data = CryptoKeys.readRawResource(context,rawId);
            getBleController().upgradeFirmware(context, data,  callback);
        } catch (Exception e) {
            if(callback != null){
                callback.onFailed(501,"Error:Invalid Parameter."+e.getMessage());
            }
        }
    }

    /**
     * start or stop EMS training
     * @param callback LeCallback
     */
    @Override
    public void sendTraining(CommandPriority priority, boolean isOn,LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // isOn maps to TrainingModel.start, so a single command type, SendTraining, covers both
        // starting and stopping.
        TrainingModel trainingModel = new TrainingModel();
        trainingModel.start = isOn;
        getBleController().enqueueCommand(priority, CommandType.SendTraining, trainingModel, callback);
    }

    /**
     * read current state of the EMS training
     * @param callback LeCallback
     */
    @Override
    public void readTrainingState(CommandPriority priority,LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadTrainingState, null, callback);
    }

    /**
     * send heartbeat
     * @param callback LeCallback
     */
    @Override
    public void sendHeartbeat(CommandPriority priority, int millisecond,LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // Only priority is checked; millisecond is boxed into DataModel.object exactly as given.
        DataModel dataModel = new DataModel();
        dataModel.object = millisecond;
        getBleController().enqueueCommand(priority, CommandType.SendHeartbeat, dataModel, callback);
    }

    @Override
    public void sendTrainingTime(CommandPriority priority,int trainingTime,int restTime,int cycle,LeCallback callback) {
        // trainingTime and restTime must each lie in 0 to 65535, and cycle in 0 to 255, the ranges
        // of unsigned 16-bit and 8-bit values. For example, trainingTime 70000 fails, while 300,
        // 60 and 10 all pass.
        if(priority == null || (trainingTime<0 || trainingTime>65535)
                || (restTime<0||restTime>65535)
                ||(cycle<0||cycle>255)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // The masks cannot alter a value that passed the checks above: 300 & 0xFFFF stays 300, and
        // 10 & 0xFF stays 10.
        TrainingModel trainingModel = new TrainingModel(trainingTime & 0xFFFF, restTime & 0xFFFF, cycle & 0xFF);
        getBleController().enqueueCommand(priority, CommandType.SendTrainingTime, trainingModel, callback);
    }

    @Override
    public void sendTrainingTime(CommandPriority priority, TrainingModel trainingModel, LeCallback callback) {
        // Same bounds as the int overload, read from the model's fields once it is known to be
        // non-null. The caller's own object is queued rather than a new one, and no masking is
        // applied.
        if(priority == null || trainingModel == null
                || (trainingModel.trainingTime<0 || trainingModel.trainingTime>65535)
                || (trainingModel.restTime<0||trainingModel.restTime>65535)
                ||(trainingModel.cycle<0||trainingModel.cycle>255)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.SendTrainingTime, trainingModel, callback);
    }

    /**
     * trigger vibration
     * @param callback LeCallback
     */
    @Override
    public void sendVibration(CommandPriority priority, LeCallback callback) {
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.SendVibration, null, callback);
    }

    /**
     * read training time config
     */
    @Override
    public void readTrainingTime(CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadTrainingTime, null, callback);
    }

    /**
     * read timeout config
     */
    @Override
    public void readTimeout(CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadTimeout, null, callback);
    }

    /**
     * send timeout
     */
    @Override
    public void sendTimeout(CommandPriority priority,int min,int sec,LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        // Reuses DataModel's hour and minute fields: min goes into hour and sec into minute.
        // Neither is range-checked here, unlike the hour and minute in startCheckTime.
        DataModel dataModel = new DataModel();
        dataModel.hour = min;
        dataModel.minute = sec;
        getBleController().enqueueCommand(priority, CommandType.SendTimeout, dataModel, callback);
    }

    /**
     * send second timezone
     */
    @Override
    public void sendSecondTzone(@NonNull CommandPriority priority, int second, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        // second is boxed into DataModel.object exactly as given, with only the priority checked.
        dataModel.object = second;
        getBleController().enqueueCommand(priority, CommandType.SendSecondTzone, dataModel, callback);
    }

    /**
     * read second timezone
     */
    @Override
    public void readSecondTzone(@NonNull CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadSecondTzone, null, callback);
    }

    /**
     * read sedentary config
     * @param callback
     */
    @Override
    public void readSedentary(@NonNull CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadSedentary, null, callback);
    }

    /**
     * send sedentary config
     * @param callback
     */
    @Override
    public void sendSedentary(@NonNull CommandPriority priority, @NonNull SedentaryModel sedentaryModel, LeCallback callback){
        // Null check only; the SedentaryModel's fields reach the controller as the caller set
        // them.
        if(priority == null || sedentaryModel == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.SendSedentary, sedentaryModel, callback);
    }

    @Override
    public void sendSportGoal(@NonNull CommandPriority priority, @NonNull int goal, LeCallback callback){
        // goal must be positive, so 0 and negatives fail; there is no upper bound here.
        if(priority == null || goal <=0){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        DataModel dataModel = new DataModel();
        dataModel.object = goal;

        getBleController().enqueueCommand(priority, CommandType.SendSportGoal, dataModel, callback);
    }

    @Override
    public void readSportGoal(@NonNull CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }

        getBleController().enqueueCommand(priority, CommandType.ReadSportGoal, null, callback);
    }

    @Override
    public void readAlarm(@NonNull CommandPriority priority, int index, LeCallback callback){
        // The alarm index must be 1 to 5, so 0 or 6 are rejected. The fresh AlarmModel carries
        // only that index to ReadAlarm.
        if(priority == null || !(index >=1 && index <=5)){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        AlarmModel alarmModel = new AlarmModel();
        alarmModel.index = index;
        getBleController().enqueueCommand(priority, CommandType.ReadAlarm, alarmModel, callback);
    }

    @Override
    public void sendDNDModel(@NonNull CommandPriority priority, @NonNull DNDModel dndModel, LeCallback callback){
        // Null check only; the caller's DNDModel is queued as is under SendDND, and readDNDModel
        // below reads it back through ReadDND.
        if(priority == null || dndModel == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.SendDND, dndModel, callback);
    }

    @Override
    public void readDNDModel(@NonNull CommandPriority priority, LeCallback callback){
        if(priority == null){
            if(callback != null) callback.onFailed(501,"Error:Invalid Parameter.");
            return;
        }
        getBleController().enqueueCommand(priority, CommandType.ReadDND, null, callback);
    }

}
