/*
 * Runs as a foreground Android service that links the BLE connection layer to the app's command
 * flow. onCreate takes the shared BluetoothState and BleHelper from BleManagerFacade, registers
 * itself for connection status and queue events, tries to reconnect, and hooks LeManager control
 * and reject-call events so that they become outgoing commands. The queue callbacks receive the
 * pending command queue, whose head is the command in flight; they decide when to remove that
 * head, build reply commands and pass them to the data handler. Bound clients reach the
 * BluetoothState through BleBinder, and every parsed response is also sent as a CommandResult to
 * the static callback list.
 */
package com.smart.smartble.smartBle;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ble.manager.BleConfig;
import ble.manager.BleManagerFacade;
import ble.manager.BleStrategyFactory;
import ble.manager.QueueListener;
import ble.manager.ResultCallback;

import blelog.CommandDescriber;
import blelog.CommandRecorder;
import blelog.CommandResult;
import blelog.TextLogger;

import result.CommandFactory;
import command.ResponseInfo;

import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;

import device.core.PrefsStore;
import device.core.ProtocolSelector;
import device.core.BluetoothState;

import command.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import app.util.DebugLog;
import app.util3.HexEncoder;
import app.util3.NotificationHelper;

public class BleService extends Service implements IBleStatus, QueueListener {

    /**
     * Static, so all instances of the service share it; notifyListeners goes through it for each
     * response.
     */
    private static List<ResultCallback> listeners = new ArrayList<>();

    /**
     * This first instance is replaced in onCreate by BleManagerFacade.getBleEnv(). BleBinder reads
     * the field on every call, so bound clients see the replacement.
     */
    private BluetoothState sessionManager = new BluetoothState();

    private BleBinder binder = new BleBinder(this);

    private BleHelper bleConnection;

    private TextLogger logger;

    private CommandRecorder history;

    /**
     * Copies the source command through the builder, swaps in the payload, and attaches a
     * ResponseInfo that carries the given status, the copy's action and the current device.
     * onQueueStart uses it with status 408 and onQueueEnd with status 22.
     */
    private Command createCommand(Command source, byte[] payload, int status) {
        Command cmd = new Command.BleRequestBuilder()
                .from(source)
                .data(payload)
                .build();
        cmd.setResponse(new ResponseInfo(status, cmd.getAction(), buildDevice()));
        return cmd;
    }

    /**
     * The rssi is a fixed -50, not a measured value. Project and key come from PrefsStore. This
     * needs bleConnection, which is only set in onCreate.
     */
    private BleDevice buildDevice() {
        BleDevice device = new BleDevice(bleConnection.getConnectedDevice(), -50);
        device.setProject(PrefsStore.getInstance().getProject());
        device.setKey(PrefsStore.getInstance().getDeviceUuid());
        return device;
    }

    /**
     * The size check comes before element(), because element() throws on an empty queue.
     */
    private boolean hasPendingCommand(Queue<Command> queue) {
        return queue != null && queue.size() > 0 && queue.element() != null;
    }

    /**
     * Despite the annotation, a null command is ignored. Status 0 is passed for parsed responses
     * and 1 for no-response commands in onQueueError.
     */
    private void notifyListeners(@NonNull Command command, int status) {
        if (command == null) return;
        CommandResult result = CommandDescriber.buildResult(command.getAction(), command.getData(), status);
        for (ResultCallback callback : listeners) {
            callback.onResult(result);
        }
    }

    /**
     * Always overwrites any response already attached with status 200, so the response built in
     * onQueueData goes out with 200 whatever it held before.
     */
    private void sendCommand(@NonNull Command cmd) {
        cmd.setResponse(new ResponseInfo(200, cmd.getAction(), buildDevice()));
        sessionManager.getDataHandler().dispatch(cmd);
    }

    private void queueCommand(@NonNull Command cmd) {
        sessionManager.getDataHandler().enqueue(cmd);
    }

    /**
     * Created lazily, so nothing is allocated unless a logging path calls for it.
     */
    private CommandRecorder getHistory() {
        if (history == null) history = new CommandRecorder();
        return history;
    }

    private TextLogger getLogger() {
        if (logger == null) logger = new TextLogger();
        return logger;
    }

    /**
     * Both lambdas capture this service, and onDestroy clears them so LeManager stops calling into
     * a destroyed service.
     */
    private void registerCallbacks() {
        LeManager.getInstance().setOnControlListener((status, time) -> handleControl(status, time));
        LeManager.getInstance().setOnRejectCallListener(() -> handleRejectCall());
    }

    /**
     * Status 2 sends find-phone, but only while the connected flag is set. Status 1 sends
     * take-photo and status 5 sends alarm-reply without that check. Any other status is only
     * logged.
     */
    private void handleControl(int status, String time) {
        DebugLog.logMessage("initFindPhone", String.format("setOnControlListener:%s", status));
        if (2 == status) {
            if (BluetoothState.isConnectedFlag()) {
                sendCommand(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_FIND_PHONE).build());
                DebugLog.logMessage("", String.format("REQUEST_ACTION_FIND_PHONE"));
            }
        } else if (1 == status) {
            sendCommand(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_TAKE_PHOTON).build());
        } else if (5 == status) {
            sendCommand(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_ALARM_REPLAY).build());
            DebugLog.logMessage("initFindPhone", String.format("REQUEST_ACTION_ALARM_REPLAY"));
        }
    }

    private void handleRejectCall() {
        sendCommand(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_PHONE_EVENT).build());
    }

    /**
     * Holds the service it was created with and hands out its current sessionManager on every
     * call.
     */
    public static class BleBinder extends Binder {

        private BleService service;

        public BleBinder(@NonNull BleService service) {
            this.service = service;
        }

        public BluetoothState getSessionManager() {
            return service.sessionManager;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * PrefsStore.init must run before tryReconnect, which reads PrefsStore.getInstance().
     * bleConnection must be assigned before the listeners are registered and before any callback
     * calls buildDevice.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.showForegroundNotification(this, 16);
        PrefsStore.init(this);
        sessionManager = BleManagerFacade.getBleEnv();
        bleConnection = BleManagerFacade.getLeManager();
        bleConnection.addStatusListener(this);
        bleConnection.setDataListener(this);
        tryReconnect();
        registerCallbacks();
    }

    /**
     * Reconnects only when connecting is enabled in BleConfig, PrefsStore reports isAuthor, and
     * the adapter is on. Otherwise it does nothing.
     */
    private void tryReconnect() {
        if (BleConfig.connectEnabled && PrefsStore.getInstance().isAuthor()) {
            if (BluetoothState.isBluetoothEnabled(this)) {
                bleConnection.reConnect();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bleConnection.release();
        bleConnection.removeDataListener(this);
        LeManager.getInstance().setOnControlListener(null);
        LeManager.getInstance().setOnRejectCallListener(null);
    }

    /**
     * Shows the foreground notification again on every start request and keeps the superclass's
     * restart behaviour.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.showForegroundNotification(this, 16);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * When the parser says the head needs a reply, a copy of it with the encoded request and
     * status 408 is dispatched first. After that the head's own callback, if any, gets onStart.
     */
    @Override
    public void onQueueStart(Queue<Command> messages) {
        if (!hasPendingCommand(messages)) return;

        Command command = messages.element();
        if (sessionManager.getParser().needsReply(messages)) {
            byte[] errPayload = sessionManager.getParser().encodeRequest(command);
            Command err408 = createCommand(command, errPayload, 408);
            sessionManager.getDataHandler().dispatch(err408);
        }
        if (command.getCallback() != null) {
            command.getCallback().onStart(CommandFactory.createResult(command.getAction()));
        }
    }

    /**
     * Mirrors onQueueStart but uses status 22 and does not touch the head's callback.
     */
    @Override
    public void onQueueEnd(Queue<Command> messages) {
        if (!hasPendingCommand(messages)) return;

        Command command = messages.element();
        if (sessionManager.getParser().needsReply(messages)) {
            byte[] okPayload = sessionManager.getParser().encodeRequest(command);
            Command ok22 = createCommand(command, okPayload, 22);
            sessionManager.getDataHandler().dispatch(ok22);
        }
    }

    /**
     * When the bytes match the pending head, they become a reply: a short frame goes through
     * createReplyAction, anything else through parseReceivedAction. Bytes that do not match are
     * parsed as unsolicited data and leave the queue alone. In every case the result is logged,
     * dispatched, reported to the listeners and handed to the strategy handler.
     */
    @Override
    public void onQueueData(Queue<Command> messages, byte[] value, String characteristicUUID) {
        Command response;

        if (sessionManager.getParser().matchesReply(messages, value)) {
            if (sessionManager.getParser().isShortFrame(value)) {
                response = sessionManager.getParser().createReplyAction(messages, value);
            } else {
                response = sessionManager.getParser().parseReceivedAction(messages, value, characteristicUUID);
            }
            // Relies on the queue having a head here, since element() throws on an empty queue.
            // Copying the head's callback lets the caller who queued it receive the reply.
            response.setCallback(messages.element().getCallback());

            // 数据续传
            if (Action.REQUEST_ACTION_REPLAY_DATA == response.getAction()) {
                // Replay-data replies keep the head in the queue until canQueue accepts it, so
                // further chunks can still match the same request.
                if (sessionManager.getParser().canQueue(messages, response)) {
                    if (BleConfig.scanEnabled)
                        DebugLog.logMessage("BleService", "data replay remove");
                    messages.remove();
                }
            } else if (Action.REQUEST_ACTION_PUSH_STEPS == response.getAction()) {
                // Step pushes that arrive while a one-day request is at the head are relabelled as
                // GET_ONE_DAY replies, and they complete that request.
                if (messages.size() > 0 && messages.element().getAction() == Action.REQUEST_ACTION_GET_ONE_DAY) {
                    response = new Command.BleRequestBuilder()
                            .from(response)
                            .action(Action.REQUEST_ACTION_GET_ONE_DAY)
                            .build();
                    messages.remove();
                }
            } else {
                messages.remove();
            }
        } else {
            response = sessionManager.getParser().parseReceivedAction(messages, value, characteristicUUID);
        }

        if (BleConfig.logEnabled) {
            getLogger().log("固件回复命令:（" + CommandDescriber.describe(response.getAction()) + ")",
                    response.getData());
            getHistory().onReceived(response);
        }

        sendCommand(response);
        notifyListeners(response, 0);
        BleStrategyFactory.createCommandHandler().handleResponse(response, sessionManager, bleConnection);
    }

    /**
     * A null value is ignored. A command marked no-response is removed here, because no reply will
     * arrive to remove it in onQueueData.
     */
    @Override
    public void onQueueResult(Queue<Command> messages, byte[] value, String characteristicUUID) {
        if (value == null) return;

        if (BleConfig.scanEnabled) {
            DebugLog.logMessage("BleService", "writeSuccessfully::" + HexEncoder.toHexString(value));
        }
        if (BleConfig.logEnabled) {
            if (messages.size() > 0) {
                getHistory().recordSent(messages.element());
            }
            getLogger().log("写入成功::", value);
        }

        if (messages.size() > 0 && messages.element().isNoResponse())
            messages.remove();

        // When the parser treats the written bytes as notify data for this characteristic, an
        // ASK_MCU_DATA_OK command carrying those same bytes is sent.
        if (sessionManager.getParser().isNotifyData(value, characteristicUUID)) {
            if (BleConfig.scanEnabled) {
                DebugLog.logMessage("BleService", "OTA  writeSuccessfully" + HexEncoder.toHexString(value));
            }
            sendCommand(new Command.BleRequestBuilder()
                    .action(Action.REQUEST_ACTION_ASK_MCU_DATA_OK)
                    .data(value)
                    .build());
        }
    }

    /**
     * An empty queue or a null head is ignored. A head of type 1 is handed again to the data
     * handler's queue. A no-response head is reported with status 1, runs through onQueueStart
     * while still at the head, and is then removed.
     */
    @Override
    public void onQueueError(Queue<Command> messages) {
        if (!(messages.size() > 0 && messages.element() != null)) return;

        Command failed = messages.element();

        if (BleConfig.logEnabled) {
            getLogger().log("准备写入命令: (" + CommandDescriber.describe(failed.getAction()) + ")",
                    failed.getData());
        }
        if (1 == messages.element().getType()) queueCommand(messages.element());
        if (messages.size() > 0 && messages.element().isNoResponse()) {
            notifyListeners(messages.element(), 1);
            onQueueStart(messages);
            try {
                messages.remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Services discovered: the protocol is chosen before the connected flag is set and before the
     * strategy handler is told. Disconnected: the flag is cleared. Bluetooth off: a BLE_OFF
     * command is sent. Every other status is only logged.
     */
    @Override
    public void onBleStatus(BleDevice device, Status status) {
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage("ConnectTest", "onBleStatus::" + status);
        }

        if (Status.DISCOVER_SERVICES == status) {
            ProtocolSelector.dispatchProtocol(sessionManager, bleConnection, false);
            BluetoothState.setConnectedFlag(true);
            BleStrategyFactory.createCommandHandler().onServicesDiscovered(sessionManager, bleConnection);
        } else if (Status.DISCONNECTED == status) {
            BluetoothState.setConnectedFlag(false);
            if (BleConfig.scanEnabled) {
                DebugLog.logMessage("ConnectTest", "hasReConnect:" + BleConfig.connectEnabled
                        + "  or " + PrefsStore.getInstance().isAuthor());
            }
        } else if (Status.DISCOVER_SERVICES_FAIL == status) {
        } else if (Status.BLE_OFF == status) {
            sendCommand(new Command.BleRequestBuilder().action(Action.REQUEST_ACTION_BLE_OFF).build());
        }
    }
}
