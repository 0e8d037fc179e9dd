package app.protocol;

import com.smart.timecomponent.PointerInfo;

import java.util.Date;
import java.util.List;

import alarm.AlarmBean;

import app.sync2.WatchDataQuery;

import ble.connect.ConnectOptions;

import app.ble.timesync.DataEntity;
import app.ble.timesync.FlagPair;
import app.ble.timesync.SecondTime;
import app.ble.timesync.TimeWindowConfig;

import app.notify2.AlarmSettings;
import app.notify2.ColorSet;

/**
 * Each build method returns the bytes of one device command.
 */
public interface CommandBuilder {
    byte[] buildSetFit(boolean enabled);

    byte[] buildDefaultPosition();

    byte[] buildAddIdList(List<Integer> ids);

    byte[] buildClearIdList(int id);

    byte[] buildRead();

    byte[] buildSetDeviceTime(long time);

    byte[] buildSetSchedule(Date date, int type, int value);

    byte[] buildSetHeartAlarm(int value);

    byte[] buildDel();

    byte[] buildGetSportData(WatchDataQuery query);

    byte[] buildQueryIdList();

    byte[] buildGetHeartAlarm();

    byte[] buildGetStepAlarm();

    byte[] buildSetTimeSimple(int first, int second, int third);

    byte[] buildWrite(byte[] data, int offset);

    byte[] buildSetList(List<AlarmBean> alarms);

    byte[] buildSetVibration(boolean enabled);

    byte[] buildForLock(boolean locked);

    byte[] buildSetStepAlarm(int value);

    byte[] buildGetExtension();

    byte[] buildSetFontParam(int first, int second, int third);

    byte[] buildGetConfigDirect();

    byte[] buildSetTimeWindow(TimeWindowConfig config);

    byte[] buildGetCurrentHr();

    byte[] buildGetNearestHr();

    byte[] buildGetAllHr();

    byte[] buildSetFeatures(int first, int second);

    byte[] buildGetDataSince(long time);

    byte[] buildSetTimeExtended(int first, int second, int third, int fourth);

    byte[] buildSetDoNotDisturb(Date start, Date end, boolean enabled);

    byte[] buildGetByIndex(int index);

    byte[] buildGetHrConfig();

    byte[] buildForGetDataAndIndex(int first, int second, int third);

    byte[] buildGetExtDataByIndex(int index);

    byte[] buildSetAlarm(AlarmSettings settings);

    byte[] buildGetUserInfo();

    byte[] buildClearData();

    byte[] buildEnterAndExitFatBurningMode(boolean enter);

    byte[] buildGetDataByDate(int type, Date date);

    /**
     * This is the only member that returns no bytes: it sets state on the builder instead of
     * producing a command.
     */
    void setDeviceType(int type);

    byte[] buildGetSyncStatus();

    byte[] buildGetSportAllModeDate();

    byte[] buildForResumeSport();

    byte[] buildSetRecord(int first, int second, int third, int fourth, int fifth);

    byte[] buildSetDrinkReminder(int first, int second, int third);

    byte[] buildSetSportModes(int[] modes);

    byte[] buildGetSportAllModeState();

    byte[] buildSetSinglePosition(int first, int second);

    /**
     * Two start/end pairs plus a mode go into one command, so both periods are set together.
     */
    byte[] buildSetSleepPeriod(Date startDate, Date endDate, Date secondStartDate, Date secondEndDate, int mode);

    byte[] buildReset();

    byte[] buildGetStep();

    byte[] buildGetDefaultStep();

    byte[] buildSetWristRaise(boolean enabled);

    byte[] buildSendData(DataEntity entity);

    byte[] buildAppSportEnd();

    byte[] buildSetNotificationSwitch(boolean enabled);

    byte[] buildGetReadCount(int type);

    byte[] buildGetBattery();

    byte[] buildSetMenuOrder(int[] order);

    byte[] buildGetDeviceInfo();

    byte[] buildSetPointer(PointerInfo pointerInfo);

    byte[] buildDeleteDataByDate(int type, Date date);

    byte[] buildSetColor(ColorSet colorSet);

    byte[] buildSetHourFormat(boolean enabled);

    byte[] buildGetVersion(int type);

    byte[] buildGetFirmwareVersion();

    byte[] buildSetConnectOptions(ConnectOptions options);

    byte[] buildAdjustPointer(PointerInfo pointerInfo);

    byte[] buildFindDevice();

    byte[] buildGetTime();

    byte[] buildSetBackground(int background);

    byte[] buildGetAlarmList();

    byte[] buildClearByRange(int start, int end);

    byte[] buildGetSleepData();

    /**
     * The eight values are positional ints with no names here, so callers and implementation must
     * agree on the order.
     */
    byte[] buildSetUserInfo(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth);

    /**
     * Unlike buildSetDeviceTime, this call carries an offset alongside the time.
     */
    byte[] buildSetTimeWithZone(long time, int offset);

    byte[] buildSetPosition(int contentId);

    byte[] buildSetDoNotDisturbSwitch(boolean enabled);

    byte[] buildSetBlock(int index, byte[][] blocks);

    byte[] buildGetDrinkData();

    byte[] buildGetMacAddress();

    byte[] buildGetHr(int index);

    byte[] buildStartHeartRate();

    byte[] buildGetRecordsByTime(int type, long startTime, long endTime);

    byte[] buildGetPaging(int page);

    byte[] buildStopHeartRate();

    byte[] buildGetSportRecord();

    byte[] buildEnterMotionActivityMode(FlagPair flagPair);

    byte[] buildSetData(int first, int second);

    byte[] buildGetPointerPosition();

    byte[] buildSetPhoneNumber(String number);

    byte[] buildSetDataAndBagSize(int first, int second);

    byte[] buildSetSecondTime(SecondTime secondTime);
}
