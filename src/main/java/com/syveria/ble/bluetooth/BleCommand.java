/*
 * Builds one queued BLE request. The constructor takes a priority, a command type, a typed payload
 * and a callback, and at once turns the type and payload into a CmdRequest. That request pairs the
 * matching constant of the base BleCommand class with bytes from BleCommandBuilder. The packet is
 * built only once and then kept. Later callers read its bytes with getBytes, record the
 * acknowledgement with setAck and test isComplete, all through the packet. Commands order against
 * each other by CommandType alone, never by priority. Each type expects one payload class, and any
 * other class makes the cast in buildPacket throw ClassCastException.
 */
package com.syveria.ble.bluetooth;

import androidx.annotation.NonNull;

import com.syveria.ble.bluetooth.base.UploadModel;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.entity.AlarmModel;
import com.syveria.ble.entity.AlertModel;
import com.syveria.ble.entity.AppModel;
import com.syveria.ble.entity.CheckTime;
import com.syveria.ble.entity.DNDModel;
import com.syveria.ble.entity.DataModel;
import com.syveria.ble.entity.DateModel;
import com.syveria.ble.entity.DefPushModel;
import com.syveria.ble.entity.DeviceModel;
import com.syveria.ble.entity.OtherModel;
import com.syveria.ble.entity.PushType;
import com.syveria.ble.entity.SedentaryModel;
import com.syveria.ble.entity.SleepModel;
import com.syveria.ble.entity.SportModel;
import com.syveria.ble.entity.TestModel;
import com.syveria.ble.entity.TrainingModel;
import com.syveria.ble.util.BleCommandBuilder;

public class BleCommand<T> implements Comparable {
    /**
     * Never null after construction, because a null argument is replaced by LOW.
     */
    private CommandPriority priority;   //优先级
    private CommandType type;   //命令Type
    public  LeCallback callback; //命令回调
    /**
     * Set once, in the constructor. It is null when buildPacket has no case for the type, and then
     * getBytes, isComplete and setAck throw NullPointerException.
     */
    private CmdRequest packet;  //命令包
    /**
     * Public and can be reassigned, but the packet is built from it only once, in the constructor.
     */
    public   T payload; //命令负载

     /**
      * Private, so every instance goes through the four-argument constructor, which always runs
      * buildPacket.
      */
     private BleCommand() {}
    /**
     * Maps each CommandType to a CmdRequest. Parameterless reads and actions take a fixed builder
     * payload and ignore the payload argument. Writes cast the payload to the model class their
     * case expects and pass its fields to the builder. A type with no case falls to default and
     * yields null. A null payload in a case that reads fields throws NullPointerException.
     */
    private CmdRequest buildPacket(@NonNull CommandType type, T payload) {
        CmdRequest cmdRequest = null;
        switch (type){
            case DISCONNECT:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.DISCONNECT, BleCommandBuilder.opcode128());
                break;
            //时间同步
            case SendSyncTime:
                DateModel dateModel= (DateModel) payload;
                 // Only the date field of the DateModel is sent; SendLastUploadTime below reads
                 // its time field instead.
                 cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendSyncTime, BleCommandBuilder.buildTimeSync(dateModel.date));
                break;
            //发送设备名称
            case SendDeviceName:
                DeviceModel deviceModel= (DeviceModel) payload;
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendDeviceName, BleCommandBuilder.buildTextPayload(deviceModel.deviceName));
                break;
            //读设备名称
            case ReadDeviceName:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadDeviceName, BleCommandBuilder.opcode32());
                break;
            //发送勿扰模式的设置
            case SendDND:
                 DNDModel dndModel=(DNDModel) payload;
                 cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendDND, BleCommandBuilder.buildCommand25(dndModel.isOpen(), 0, dndModel.getStartHour(), dndModel.getStartMinute(), dndModel.getEndHour(), dndModel.getEndMinute()));
                break;
           //读取勿扰模式的设置
            case ReadDND:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadDND, BleCommandBuilder.opcode41());
                break;
           //设置闹钟
            case SendAlarm:
                AlarmModel alarmModel=(AlarmModel) payload;
                   // Besides going into the payload bytes, the alarm index is given to CmdRequest
                   // as a third argument; ReadAlarm does the same.
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendAlarm,
                           BleCommandBuilder.buildCommand17(alarmModel.index,alarmModel.swType,alarmModel.hour,alarmModel.minute,alarmModel.weekCycle),
                           alarmModel.index);
                break;
          //读取闹钟
            case ReadAlarm:
                // A read that still needs an AlarmModel payload, because the index chooses which
                // alarm to query; no other field is used.
                AlarmModel alarmModel_1= (AlarmModel) payload;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadAlarm,
                           BleCommandBuilder.buildValue33(alarmModel_1.index),
                           alarmModel_1.index);
                break;
           //读取版本信息
            case ReadVersionInfo:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadVersionInfo, BleCommandBuilder.opcode112());
                break;
          //读取设备电量
            case ReadBattery:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadBattery, BleCommandBuilder.opcode114());
                break;
          //读取广播包
            case ReadBroadcastPacket:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadBroadcastPacket,BleCommandBuilder.opcode113());
                break;
            //设置应用推送开关
            case SendAppPushConfig:
                   // appModel stays null when the payload is neither of the two checked classes,
                   // null included, and that null is handed to buildAppSwitches.
                   AppModel appModel=null;
                   if(payload instanceof AppModel || payload instanceof AlertModel)
                          appModel= (AppModel) payload;
                   cmdRequest =  new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendAppPushConfig,BleCommandBuilder.buildAppSwitches(appModel));
                break;
            //设置来电提醒开关
            case SendIncomingPushConfig:
                AlertModel alertModel= (AlertModel) payload;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendIncomingPushConfig,BleCommandBuilder.buildSwitch19(alertModel.isOn_call));
                break;
            //设置短信提醒开关
            case SendSmsPushConfig:
                AlertModel alertModel_0= (AlertModel) payload;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendSmsPushConfig,BleCommandBuilder.buildSwitch20(alertModel_0.isOn_sms));
                break;
            //读取推送设置
            case ReadPushConfig:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadPushConfig,BleCommandBuilder.opcode34());
                break;
                //音乐控制设置
            case SendMusicConfig:
                OtherModel autoModel= (OtherModel) payload;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendMusicConfig,BleCommandBuilder.buildToggle26(autoModel.isOn_music));
                break;
            //读取音乐控制设置
            case  ReadMusicConfig:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadMusicConfig,BleCommandBuilder.opcode42());
                break;
            //进入指针校准
            case  EnterPointerCheck:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.EnterPointerCheck,BleCommandBuilder.opcode49());
                break;
            //退出指针校准
            case  ExitPointerCheck:
                DataModel model=(DataModel) payload;
                   // Only the hour and minute of the DataModel are sent when leaving pointer
                   // calibration.
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ExitPointerCheck,BleCommandBuilder.buildTime50(model.hour,model.minute));
                break;
            case  EnterTakePhoto:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.EnterTakePhoto,BleCommandBuilder.opcode64());
                break;
            case  ExitTakePhoto:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ExitTakePhoto,BleCommandBuilder.opcode65());
                break;
            case  ReadCurrentSportSteps:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadCurrentSportSteps,BleCommandBuilder.opcode80());
                break;
            case  ClearCurrentSportSteps:
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ClearCurrentSportSteps,BleCommandBuilder.opcode4());
                break;
            case  Upload5minData:
                // Only the from value of the UploadModel is sent; RemoveHistoryData below sends
                // both from and to.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.Upload5minData, BleCommandBuilder.buildDate81(((UploadModel)payload).from));
                break;
            case  RemoveHistoryData:
                UploadModel uploadModel = ((UploadModel)payload);
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.RemoveHistoryData, BleCommandBuilder.buildRange84(uploadModel.from, uploadModel.to));
                break;
            case  UploadSleepData:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.Upload5minData,BleCommandBuilder.buildDate81(((SleepModel)payload).from));
                break;
            case  UploadSportData:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.Upload5minData,BleCommandBuilder.buildDate81(((SportModel)payload).from));
                break;
            case  UploadData:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.Upload5minData,BleCommandBuilder.buildDate81(((UploadModel)payload).from));
                break;
            case TestMode:
                TestModel testModel=(TestModel) payload;
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.TestMode,BleCommandBuilder.buildCommand117(testModel.isOn_test,testModel.yearTest));
                break;
            case SendTestData:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendTestData,BleCommandBuilder.buildTestData((TestModel)payload));
                break;
            case  EnterSleep:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.EnterSleep,BleCommandBuilder.opcode116());
                break;
            case  EnterProduceTest:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.EnterProduceTest,BleCommandBuilder.opcode115());
                break;
            case SendLastUploadTime:
                // Reads DateModel.time, not DateModel.date as SendSyncTime does.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendLastUploadTime,BleCommandBuilder.buildDate82(((DateModel)payload).time));
                break;
            case  ReadLastUploadTime:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadLastUploadTime,BleCommandBuilder.opcode83());
                break;
                //设置训练时间
            case SendTrainingTime:
                TrainingModel m= (TrainingModel) payload;
                // Sends training time, rest time and cycle count in that order.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendTrainingTime,BleCommandBuilder.buildCommand27(m.trainingTime,m.restTime,m.cycle));
                break;
            case  ReadTrainingTime:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadTrainingTime,BleCommandBuilder.opcode43());
                break;
            case  SendTraining:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendTraining, BleCommandBuilder.buildToggle28(((TrainingModel)payload).start));
                break;
            case  ReadTrainingState:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadTrainingState,BleCommandBuilder.opcode68());
                break;
            case   SendVibration:
                cmdRequest =  new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendVibration,BleCommandBuilder.opcode53());
                break;
            case  SendSedentary:
                SedentaryModel sedentaryModel=(SedentaryModel)payload;
                // The interval is passed before the start and end times, unlike the DND case,
                // which has no interval.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendSedentary,BleCommandBuilder.buildCommand29(sedentaryModel.isOpen(),
                        sedentaryModel.getIntervalTime(),sedentaryModel.getStartHour(),sedentaryModel.getStartMinute(),sedentaryModel.getEndHour(),
                        sedentaryModel.getEndMinute()));
                break;
            case  ReadSedentary:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadSedentary,BleCommandBuilder.opcode45());
                break;
            case  SendSecondTzone:
                // The object field must hold an Integer; a null or any other class throws when it
                // is cast or unboxed.
                int time=(Integer) ((DataModel)payload).object;
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendSecondTzone,BleCommandBuilder.buildValue54(time));
                break;
            case  ReadSecondTzone:
            cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadSecondTzone,BleCommandBuilder.opcode55());
                break;
            case  SendPointerCheckStatus:
                // Maps the status to one byte: ENTER gives 1, FINISH gives 2, and any other
                // status, null included, gives 3.
                CheckTime.Status status=(CheckTime.Status)((DataModel)payload).object;
                 int mode=3;
                 if (status == CheckTime.Status.ENTER)
                     mode=1;
                 else if (status == CheckTime.Status.FINISH)
                     mode=2;
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendPointerCheckStatus,BleCommandBuilder.wrapByte49((byte) mode));
                break;
            case  SendPointerCheck:
                DataModel d=(DataModel) payload;
                // Same mapping as the status case: HOUR gives 1, MINUTE gives 2, and anything
                // else, null included, gives 3. angleRotal is passed with it unchanged.
                CheckTime.Type type0=(CheckTime.Type)d.object;
                 int mode_1=3;
                 if (type0 == CheckTime.Type.HOUR)
                     mode_1=1;
                else if (type0 == CheckTime.Type.MINUTE)
                     mode_1=2;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendPointerCheck,BleCommandBuilder.buildShortCommand50((byte) mode_1,d.angleRotal));
                break;
            case SendDefPushConfig:
                DefPushModel dfModel=(DefPushModel)payload;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendDefPushConfig,BleCommandBuilder.buildCommand30(dfModel.getSerial(),
                           dfModel.getType(),dfModel.getLength(),dfModel.getContents()));
                break;
            case ReadDefPushConfig:
               // The serial is narrowed to one byte, keeping only its low eight bits: 5 stays 5,
               // but 200 becomes -56.
               int serial=(Integer)((DataModel)payload).object;
               cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadDefPushConfig,BleCommandBuilder.wrapByte46((byte)serial));
                break;
            case SendSportGoal:
               // The goal must be an Integer in the object field and is passed whole to the
               // builder, with no narrowing here.
               int val=(Integer)((DataModel)payload).object;
                  cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendSportGoal,BleCommandBuilder.buildValue31(val));
                break;
            case ReadSportGoal:
                  cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadSportGoal,BleCommandBuilder.opcode47());
                break;
            case SendTimeout:
                DataModel timeoutModel = (DataModel) payload;
                int hour = timeoutModel.hour;
                int minute = timeoutModel.minute;
                // Both values are cast to byte; ordinary clock values such as 23 and 59 fit and
                // pass unchanged.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendTimeout, BleCommandBuilder.buildPair95((byte) hour, (byte) minute));
                break;
            case ReadTimeout:
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.ReadTimeout, BleCommandBuilder.opcode162());
                break;
            case SendHeartbeat:
                DataModel dataModel = (DataModel) payload;
                // A null object throws NullPointerException when it is unboxed to int.
                int value=(Integer) dataModel.object;
                  cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendHeartbeat,BleCommandBuilder.buildValue58(value));
                break;
            case SendSmsPush:
                // Builds a request under the base SendPush constant with the default mode payload,
                // and ignores the payload argument.
                cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendPush, BleCommandBuilder.buildDefaultMode());
                break;
            case  SendPush:
                DataModel dataModel_1=(DataModel)payload;
               // pushType is 0 unless the object is Schedule_Plan. The flag sent is then 1 for the
               // default and 2 for Schedule_Plan.
               int pushType=0;
               if ((PushType)dataModel_1.object == PushType.Schedule_Plan)
                   pushType=1;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendPush,BleCommandBuilder.buildFlag22(pushType==0?1:2));
                break;
            case  SendIncomingPush:
                DataModel dataModel_2=(DataModel)payload;
               // A true object sends 2 and a false one sends 1; a null object throws when it is
               // unboxed.
               int incomingPeriod=0;
               if ((Boolean) dataModel_2.object )
                   incomingPeriod=1;
                   cmdRequest = new CmdRequest(com.syveria.ble.bluetooth.base.BleCommand.SendIncomingPush,BleCommandBuilder.buildValue23(incomingPeriod==0?1:2));
                break;
            default:
                break;
        }
      // Null for any type that reached default.
      return cmdRequest;
    }
    public CmdRequest getPacket() {
        return this.packet;
    }

    public CommandPriority getPriority() {
        return this.priority;
    }

    public CommandType getType() {
        return this.type;
    }


    /**
     * The argument is cast to BleCommand, so comparing with any other class throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        return compareType((BleCommand) obj);
    }


    public int compareType(@NonNull BleCommand bleCommand) {
        // The enum compareTo follows declaration order. A type declared earlier sorts first, and
        // two commands of the same type compare as 0 even when their priorities differ.
        return this.type.compareTo(bleCommand.type);
    }


    /**
     * Reports the acknowledgement state kept in the packet, which setAck sets.
     */
    public boolean isComplete() {
        return packet.isComplete();
    }


    /**
     * A null priority falls back to LOW despite the annotation. The packet is built last, from the
     * arguments as given, so the payload and type must already match.
     */
    public BleCommand(@NonNull CommandPriority priority1, @NonNull CommandType type1, T p, @NonNull LeCallback leCallback) {

        payload = p;
        priority1 = priority1 == null? CommandPriority.LOW:priority1;
        this.priority = priority1;
        this.type = type1;
        this.callback = leCallback;
        this.packet = buildPacket(type1,p);
    }


    /**
     * Stores the acknowledgement on the packet rather than on this object, which is why isComplete
     * reads it from there.
     */
    public void setAck(boolean ack) {
        this.packet.setComplete(ack);
    }


    /**
     * Returns the packet data built at construction.
     */
    public byte[] getBytes() {
        return this.packet.getDatas();
    }

}
