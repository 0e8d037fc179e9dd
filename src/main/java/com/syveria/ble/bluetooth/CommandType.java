/*
 * Lists the command kinds a queued request can carry; the enum name also starts each duplicate key
 * built in CommandQueue.
 */
package com.syveria.ble.bluetooth;

public enum CommandType
{
	/**
	 设置设备名称
	 */
	SendDeviceName,
	ReadDeviceName,
	SendSedentary,
	ReadSedentary,
	/**
	 *  设置手表时区
	 */
	SendSecondTzone,
	ReadSecondTzone,
	SendPointerCheckStatus,
	SendPointerCheck,
	ReadDefPushConfig,
	SendDefPushConfig,
	/**
	 * 设置步数目标
	 */
	SendSportGoal,
	ReadSportGoal,
	SendDND,
	ReadDND,

	SendAlarm,

	ReadAlarm,
	ReadVersionInfo,
	ReadBattery,
	ReadBroadcastPacket,
	SendAppPushConfig,
	SendIncomingPushConfig,
	SendSmsPushConfig,
	ReadPushConfig,
	
	/**
	 * In the high and normal lists these three are sent through the push-alert and call paths, not
	 * as raw packets.
	 */
	SendSmsPush,
	SendPush,
	SendIncomingPush,			
	SendMusicConfig,
	ReadMusicConfig,
	ReadTrainingTime,
	SendTrainingTime,
	SendTraining,
	ReadTrainingState, 
	SendVibration,
	TestMode,
	SendTestData, //发送测试帧指令
	EnterSleep,
	//测试
	EnterProduceTest,
	EnterPointerCheck,
	ExitPointerCheck,
	EnterTakePhoto,
	ExitTakePhoto,
	
	ReadCurrentSportSteps,
	ClearCurrentSportSteps,
	
	SendLastUploadTime,
	ReadLastUploadTime,
	
	/**
	 * These three run as history uploads in their own slot, one at a time, only when taken from
	 * the low list.
	 */
	UploadSleepData,
	UploadSportData,
	UploadData,
	Upload5minData,
	RemoveHistoryData,
	SendTimeout,
	ReadTimeout,
	SendHeartbeat,
	DISCONNECT,
	SendSyncTime,
	
	OTA
}
