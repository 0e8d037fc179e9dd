package device;

import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.event.Action;

import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;
import app.notify2.NotifySetting;
import ble.base.BaseBleHandler;
import command.Command;

/** Records what the features ask the watch for, with the callback the reply goes to. */
class SentLog extends BaseBleHandler {
    final List<Action> sent = new ArrayList<>();
    ValueCallback lastCallback;

    SentLog() {
        super(null);
    }

    @Override
    public Command request(Action action, ValueCallback valueCallback, Object... object) {
        sent.add(action);
        lastCallback = valueCallback;
        return null;
    }

    @Override
    public Command send(Action action, Object... object) {
        sent.add(action);
        return null;
    }

    /** Whether the notification type is switched on in the settings the watch reported. */
    static boolean enabled(List<NotifySetting> settings, NotifyType type) {
        for (NotifySetting setting : settings) {
            if (setting.getType() == type) {
                return setting.isEnabled();
            }
        }
        return false;
    }
}
