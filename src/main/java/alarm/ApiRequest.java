package alarm;

import app.callback.ValueCallback;

import java.util.List;

/**
 * Writes and reads a watch model's alarms (AlarmHandlerManager and the per-model handlers).
 */
public interface ApiRequest {
    void setAlarms(List<AlarmBean> alarms, ValueCallback<Boolean> callback);

    void getAlarms(ValueCallback<List<AlarmBean>> callback);
}
