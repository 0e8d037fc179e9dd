/*
 * Contract for saving and loading alarm lists, with each result passed to a ValueCallback argument
 * instead of returned.
 */
package alarm;

import app.callback.ValueCallback;

import java.util.List;

public interface AlarmRepository {

    void saveAlarms(List<AlarmBean> alarmList, ValueCallback<Boolean> callback);

    void loadAlarms(ValueCallback<List<AlarmBean>> callback);
}
