/*
 * Display hooks the list presenter drives, plus the row count it checks against the slot presets.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import java.util.List;

interface AlarmListView {

    void showAlarms(List<C06AlarmItem> items);

    void showStatus(boolean success, String content);

    void onAllAlarmsLoaded();

    void showLoading();

    void showSaveResult(boolean success, String content, boolean didLeadOut);

    int getAlarmSlotCount();
}
