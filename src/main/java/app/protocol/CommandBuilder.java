/*
 * Declares the builders a caller uses to turn requests into byte arrays: parameterless getters for
 * values such as battery, time, firmware, steps or sleep, and setters that pack ints, booleans,
 * dates, lists or settings objects into bytes. Every method except resetDevice returns a byte
 * array, and the interface declares no fields. Each call therefore stands on its own, and the
 * caller decides what to do with the returned bytes.
 */
package app.protocol;

import com.smart.timecomponent.PointerInfo;

import java.util.Date;
import java.util.List;

import alarm.AlarmBean;

import app.sync2.WatchDataQuery;

import ble.connect.ConnectOptions;

import app.ble.timesync.TimeWindowConfig;
import state.BoolPair;
import app.ble.timesync.SecondTime;

import app.notify2.AlarmSettings;
import app.notify2.ColorSet;

public interface CommandBuilder {
    byte[] buildGetAddress();

    byte[] buildGetAlarm();

    byte[] buildGetAll();

    byte[] buildGetBattery();

    /**
     * The index is a plain int, and the signature states no range for it.
     */
    byte[] buildGetByIndex(int index);

    /**
     * The type is a plain int with no stated set of valid values, so a caller must already know
     * which codes apply.
     */
    byte[] buildGetByType(int type);

    byte[] buildGetCalibration();

    byte[] buildGetConfig();

    byte[] buildGetCount();

    byte[] buildGetCurrent();

    /**
     * Takes four dates and a length. Nothing here constrains their order or whether they may be
     * null, so those rules sit with each implementation.
     */
    byte[] buildGetDateRange(Date start, Date end, Date optionalStart, Date optionalEnd, int structIdsLength);

    byte[] buildGetDayData(int day);

    byte[] buildGetDeviceMode();

    byte[] buildGetDeviceName();

    byte[] buildGetDistance();

    byte[] buildGetExtendedInfo();

    byte[] buildGetFirmware();

    byte[] buildGetHeartRate();

    byte[] buildGetHistory();

    byte[] buildGetIds();

    byte[] buildGetInfo();

    byte[] buildGetInterval(int style);

    byte[] buildGetLog();

    byte[] buildGetMode();

    byte[] buildGetNext();

    byte[] buildGetPairCode();

    byte[] buildGetPointer(PointerInfo info);

    byte[] buildGetProfile();

    byte[] buildGetRealtime();

    byte[] buildGetRecord(int offset);

    byte[] buildGetRecordsBetween(Date start, Date end, boolean moreDetails);

    byte[] buildGetSince(long timestamp);

    byte[] buildGetSleep();

    byte[] buildGetSportDetail();

    byte[] buildGetSportStatus();

    byte[] buildGetSportSummary();

    byte[] buildGetState();

    byte[] buildGetStatus();

    byte[] buildGetSteps();

    byte[] buildGetStepsToday();

    byte[] buildGetSyncState();

    byte[] buildGetTime();

    byte[] buildGetTimeRange(int style);

    byte[] buildGetUnit();

    byte[] buildGetVersion();

    byte[] buildSetAlarmPair(int alarmId, int value);

    byte[] buildSetAlarms(List<AlarmBean> alarms);

    /**
     * Blocks arrive as an array of byte arrays, so each block may differ in length from the
     * others.
     */
    byte[] buildSetBlocks(int param1, byte[][] blocks);

    byte[] buildSetCalibration(int calibration);

    byte[] buildSetConfig(AlarmSettings settings);

    byte[] buildSetDateCounts(Date date, int param1, int param2);

    byte[] buildSetDateIndex(int index, Date date);

    byte[] buildSetDateValue(int param1, Date date);

    byte[] buildSetEnable2(boolean enabled);

    byte[] buildSetEnabled(boolean enabled);

    byte[] buildSetFiveValues(int param1, int param2, int param3, int param4, int param5);

    byte[] buildSetFlag(boolean flag);

    byte[] buildSetFullConfig(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8);

    byte[] buildSetGoal(int goal);

    byte[] buildSetIdList(List<Integer> list);

    byte[] buildSetIds(int[] ids);

    byte[] buildSetInterval(int id, long start, long end);

    byte[] buildSetLight(boolean enable);

    byte[] buildSetList(int[] ids);

    byte[] buildSetName(String name);

    byte[] buildSetPage(int pageIndex);

    byte[] buildSetPair(int param1, int param2);

    byte[] buildSetPairValues(int param1, int param2);

    byte[] buildSetPeriod(int period);

    byte[] buildSetPointer(PointerInfo info);

    byte[] buildSetPower(boolean on);

    /**
     * Takes the same TimeWindowConfig type as buildSetWorkMode, so one config object can feed both
     * builders.
     */
    byte[] buildSetProfile(TimeWindowConfig entity);

    byte[] buildSetRange(int start, int end);

    byte[] buildSetRangeValues(int param1, int param2);

    byte[] buildSetRecord(SecondTime record);

    byte[] buildSetRemind(int param1, int param2, int param3);

    byte[] buildSetSchedule(ColorSet colorSet);

    byte[] buildSetSetting(ConnectOptions options);

    byte[] buildSetSettings(WatchDataQuery query);

    byte[] buildSetSportMode(BoolPair pair);

    byte[] buildSetStatus(int param1);

    byte[] buildSetThreeValues(int param1, int param2, int param3);

    byte[] buildSetTimeFlag(long timestamp, int param2);

    byte[] buildSetTimeSpan(int param1, int param2, int param3, int param4);

    byte[] buildSetTimeTriple(int param1, int param2, int param3);

    byte[] buildSetTimestamp(long timestamp);

    byte[] buildSetTriple(int param1, int param2, int param3);

    /**
     * A single boolean chooses between two unit systems, so this parameter allows only two
     * encodings.
     */
    byte[] buildSetUnit(boolean isImperial);

    byte[] buildSetVibration(boolean enabled);

    byte[] buildSetWearDetect(boolean enabled);

    byte[] buildSetWorkMode(TimeWindowConfig config);

    /**
     * Takes raw content plus an int key, and the signature puts no limit on the content length.
     */
    byte[] buildWriteData(byte[] content, int key);

    /**
     * Unlike every other method here it returns nothing, so whatever it does with seq happens
     * inside the implementation rather than through a returned array.
     */
    void resetDevice(int seq);
}
