package device;

import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.event.Action;

import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;
import app.notify2.NotifySetting;
import ble.base.BaseBleHandler;
import command.Command;

/** Stands for the watch link: records what the features ask it to send, with the arguments and the callback the reply goes to. */
public class SentLog extends BaseBleHandler {
    public final List<Action> sent = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    public ValueCallback lastCallback;

    public SentLog() {
        super(null);
    }

    @Override
    public Command request(Action action, ValueCallback valueCallback, Object... object) {
        lastCallback = valueCallback;
        return send(action, object);
    }

    @Override
    public Command send(Action action, Object... object) {
        sent.add(action);
        args.add(object);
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
