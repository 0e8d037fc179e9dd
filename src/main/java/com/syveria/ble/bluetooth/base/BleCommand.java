/*
 * Enumerates the operations sent to or read from the device, each tied to a fixed integer command
 * code. Every code fits in one byte, from 0x01 for DISCONNECT up to 0x50 for ReadSportGoal, and no
 * two constants share a code.
 */
package com.syveria.ble.bluetooth.base;

/**
 * 蓝牙操作指令汇总
 *
 **/
public enum BleCommand {

    SendConnectConfirm(0x08), SendDeviceName(0x09), ReadDeviceName(0xa),
    SendDND(0xb), ReadDND(0x0c), SendAlarm(0x0d), ReadAlarm(0x0e),
    ReadVersionInfo(0x0f), ReadBattery(0x10), ReadBroadcastPacket(0x11),
    SendAppPushConfig(0x12), SendIncomingPushConfig(0x13), SendSmsPushConfig(0x14), SendPush(0x15),
    SendIncomingPush(0x16), SendMusicConfig(0x17), ReadPushConfig(0x18), ReadMusicConfig(0x19),
    ReadTrainingTime(0x1a), SendTrainingTime(0x1b), SendTraining(0x1c), ReadTrainingState(0x1d),
    TestMode(0x1e), SendTestData(0x1f), EnterSleep(0x20), EnterProduceTest(0x21),
    SendVibration(0x28), OTA(0x32), CheckSum(0x33), CheckSumXor(0x35),
    MCU_BACK_CHECK(0x34), StartBLE(0x36), SendSyncTime(0x38), EnterPointerCheck(0x39),
    ExitPointerCheck(0x3a), EnterTakePhoto(0x3b), ExitTakePhoto(0x3c), ReadCurrentSportSteps(0x3d),
    ClearCurrentSportSteps(0x3e), Upload5minData(0x40), RemoveHistoryData(0x41),
    SendLastUploadTime(0x42), ReadLastUploadTime(0x43), SendTimeout(0x44), ReadTimeout(0x45),
    SendHeartbeat(0x46), SendSedentary(0x47), ReadSedentary(0x48), SendSecondTzone(0x49),
    ReadSecondTzone(0x4a), SendPointerCheckStatus(0x4b), SendPointerCheck(0x4c),
    SendDefPushConfig(0x4d), ReadDefPushConfig(0x4e), SendSportGoal(0x4f), ReadSportGoal(0x50),
    DISCONNECT(0x01), DEBGU(0x02);

    /**
     * Public and not final, so any caller can reassign a constant's code for the whole process.
     */
    public int code;

    BleCommand(int code) {
        this.code = code;
    }

    /**
     * Renders the code in decimal, not the constant name, so ReadDND (0x0c) prints as "12"; use
     * name() to get the identifier.
     */
    @Override public String toString() {
        return String.valueOf(code);
    }
}
