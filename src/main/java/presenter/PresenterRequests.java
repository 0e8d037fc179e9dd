package presenter;

import com.smart.timecomponent.PointerInfo;

import app.callback.ValueCallback;
import command.Command;
import app.ble.timesync.TimeWindowConfig;
import app.ble.timesync.McuInfo;
import app.ble.timesync.TimeSetRequest;

/**
 * Every request returns a Command, while its outcome is delivered through the callback argument.
 * The typed callbacks carry McuInfo, TimeWindowConfig or TimeWindowConfig results instead of a Boolean.
 */
public interface PresenterRequests {

    Command requestVersion(ValueCallback<Boolean> callback);

    Command requestSchedule(ValueCallback<McuInfo> callback);

    Command requestEntry(TimeWindowConfig entity,ValueCallback<Boolean> callback);

    Command requestDevices(ValueCallback<TimeWindowConfig> windowConfigValueCallback);

    Command requestGroups(ValueCallback<TimeWindowConfig> entityValueCallback);

    Command requestWithItem(McuInfo item,ValueCallback<Boolean> callback);

    Command requestPointer(PointerInfo entity, ValueCallback<Boolean> callback);

    Command requestPointerOff(PointerInfo entity, ValueCallback<Boolean> callback);

    Command requestMode(TimeSetRequest request,ValueCallback<Boolean> callback);

    Command requestWeekSetting(TimeWindowConfig config,ValueCallback<Boolean> callback);

    Command requestByTime(long timer,ValueCallback<Boolean> callback);

}
