package device;

import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.event.Action;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.callback.ValueCallback;
import app.notify2.NotifySetting;
import ble.base.BaseBleHandler;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import command.Command;
import device.core.BluetoothState;
import device.core.PrefsStore;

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

    /** Resets the BLE stack for the model and puts a new recording link in place of the watch. */
    static SentLog install(String project) {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject(project);
        SentLog watch = new SentLog();
        BleManagerFacade.getBleEnv().setProtocol(watch);
        return watch;
    }

    /** Answers the last request as the watch does: the reply, with that request's callback, reaches the data handler. */
    public void answer(BluetoothState state, Action action, byte[] data) {
        Command reply = new Command.BleRequestBuilder().action(action).data(data).build();
        reply.setCallback(lastCallback);
        state.getDataHandler().dispatch(reply);
    }

    /** Keeps what each successful call hands back. */
    static class Collected<T> implements Callback2<T> {
        final List<T> results = new ArrayList<>();

        @Override
        public void successfully(T data) {
            results.add(data);
        }

        @Override
        public void fail() {
        }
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
