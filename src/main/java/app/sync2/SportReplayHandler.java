/*
 * Runs a sport data sync. requestContent creates a WatchDataComponent session, starts a 20 s timer
 * and asks for content. onContentReplay reads the packet count, registers one DataGroup as the
 * selected group, and then either requests packets directly or first changes the BLE interval and
 * waits for onReplayTrigger. onDataReplay checks each packet, accepts only the next expected
 * index, requests the one after it and restarts a 15 s deadline. Once the session is all done, it
 * schedules the upload and cancels the timer. The session and replaying fields are shared state;
 * setReplayState drops the session, and the timeout, disconnect, bad-packet and post-upload paths
 * all go through it. UV readings, the stored sport target and step totals are handled as well.
 */
package app.sync2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import app.util3.DateUtils2;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;

import ble.manager.BleConfig;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;
import com.smart.smartble.event.Action;

import device.core.BluetoothState;
import device.core.MainHandler;
import device.core.PrefsStore;

import command.Command;

import util.TaskExecutor;

import logging.LogManager;

import handler.BaseBleHandler;

import result.CommandFactory;

import watch.data.DataGroup;
import watch.data.DataPacket;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SportReplayHandler extends BaseBleHandler {
    /**
     * Null means no sync is running; isSyncing is true only while it is non-null and not all done.
     */
    private WatchDataComponent session;
    /**
     * Set true only by changeBleInterval, on the path for 30 or more packets. onReplayTrigger and
     * onDisconnect act only while it is true.
     */
    private boolean replaying = false;
    /**
     * Holds the one pending deadline; startTimer cancels the previous deadline before scheduling a
     * new one.
     */
    private ScheduledFuture timer;
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(
            1, ThreadFactories.newThreadFactory());
    /**
     * Reset by each requestContent and set once the session is all done, so later data packets
     * cannot finish the replay a second time.
     */
    private boolean completed = false;

    public SportReplayHandler(BluetoothState bluetoothState, DeviceSyncController controller) {
        super(bluetoothState, controller);
    }

    private void changeBleInterval() {
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "changeBleInterval::");
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_CHANGE_BLE_INTERVAL);
        setReplayState(controller, true);
    }

    /**
     * Clearing the flag also drops the session, which makes isSyncing false before the busy state is
     * dispatched.
     */
    private void setReplayState(DeviceSyncController controller, boolean flag) {
        replaying = flag;
        if (!replaying)
            session = null;
        controller.dispatchEnabled(isSyncing());
    }

    // A packet is rejected when every payload byte is 0xFF.
    private boolean checkChecksum(@NonNull Command command) {
        byte[] packetBytes = command.getData();
        int checksum = 0xFF;
        for (int i = 3; i < packetBytes.length - 2; i++) {
            checksum = ByteArrays.toIntLittleEndian(packetBytes[i]) & checksum;
        }
        return (checksum != 0xFF);
    }

    /**
     * Does nothing without a session. It schedules the upload before cancelling the timer, and the
     * upload's own 5 s delay resets the replay state.
     */
    private void finishReplay(BluetoothState bluetoothState, DeviceSyncController controller) {
        if (session == null)
            return;

        if (FeatureFlags.notifyEnabled)
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DELETE_DATA_BY_STYLE, 0);

        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "complete:: update data successfully");

        scheduleUpload(controller);
        cancelTimer();
    }

    /**
     * Returns a new list, which stays empty when there is no session.
     */
    private List<byte[]> collectPackets() {
        List<byte[]> allPackages = new ArrayList<>();
        if (session != null)
            allPackages.addAll(session.getRawData());
        return allPackages;
    }

    private DataPacket parsePacket(byte[] packetBytes) {
        DataPacket dataPackage = new DataPacket();
        // Unlike the drink handler, the segment index here is taken from bytes 1 and 2,
        // little-endian.
        int nextIndex = ByteArrays.toIntLittleEndian(packetBytes[1], packetBytes[2]);
        dataPackage.setSegmentIndex(nextIndex)
                .setRawBytes(packetBytes);
        return dataPackage;
    }

    /**
     * Cancels with interruption but leaves the field set; a later startTimer cancels it again,
     * which has no effect.
     */
    private void cancelTimer() {
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", String.format("startTimer destroy"));
        if (timer != null) {
            try {
                timer.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends nothing once the session is all done, passing the group's getPacketCount value as the
     * argument. session must be non-null.
     */
    private void requestNextPacket(BluetoothState bluetoothState, DataGroup datePackage) {
        if (!session.isAllDone())
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_INDEX, datePackage.getPacketCount());
    }

    /**
     * Logs each bean only when scanEnabled is set. After the dispatch it clears the record store's
     * components.
     */
    private void sendReplayData(List watches, DeviceSyncController controller) {
        if (BleConfig.scanEnabled) {
            List<String> result = new ArrayList<>();
            for (WatchBean watch : (List<WatchBean>) watches) {
                result.add(watch.toString());
            }
            LogManager.getInstance().logList("LOG", result);
        }
        controller.dispatchData(DataStyle.NONE, watches, collectPackets());
        session.getRecordStore().clearComponents();
    }

    private void resetReplay(DeviceSyncController controller) {
        setReplayState(controller, false);
    }

    /**
     * Captures the session before posting. After 5 s it resets only if the session is still that
     * same object, so a newer request started in between keeps its state.
     */
    private void startUpload(DeviceSyncController controller) {
        List watchList = session.getWatches();
        WatchDataComponent finished = session;
        MainHandler.getInstance().post2(() -> sendReplayData(watchList, controller));
        MainHandler.getInstance().postDelayed2(() -> {
            if (session == finished)
                resetReplay(controller);
        }, 5000L);
    }

    private static void reportTimeout(DeviceSyncController controllerRef) {
        controllerRef.dispatchError(1, "ERROR_OUT_TIME");
    }

    /**
     * Runs on the scheduler thread and is synchronized with onDataReplay and onReplayTrigger. It
     * drops the session first, then posts error 1 to the main handler.
     */
    private synchronized void onTimerExpired(long delay, DeviceSyncController controller) {
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", String.format("startTimer execute->%S", delay));
        setReplayState(controller, false);
        MainHandler.getInstance().post2(() -> reportTimeout(controller));
    }

    private void scheduleUpload(DeviceSyncController controller) {
        TaskExecutor.getInstance().execute(() -> startUpload(controller));
    }

    /**
     * Cancels any earlier deadline first, so only the latest one can fire.
     */
    private void startTimer(DeviceSyncController controller, long delay
    ) {
        if (timer != null)
            timer.cancel(true);
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", String.format("startTimer delay->%S", delay));
        timer = scheduler.schedule(
                () -> onTimerExpired(delay, controller),
                delay, TimeUnit.MILLISECONDS
        );
    }

    @Override
    public void setTrainingTime(ValueTriple triple, ValueCallback<Boolean> callback) {
    }

    @Override
    public void onPointSouthReply(Command command) {

    }

    @Override
    public void onDeleteByUtcReply(Command command) {

    }

    @Override
    public void setTrainingStateListener(ValueCallback<TrainRecord> callback) {

    }

    @Override
    public void onUvReading(Command command) {
        byte[] bytes = command.getData();
        // Payloads of 13 bytes or fewer give a raw value of 0. Otherwise bytes 12 and 13 form the
        // value: for example, raw 1245 has a remainder of 45, which decodes to 12.5.
        int raw = bytes.length > 13 ? ByteArrays.toIntLittleEndian(bytes[12],
                bytes[13]) : 0;
        float uv = ValueDecoder.decode(raw);
        controller.dispatchProgress(command.getResult(), uv);
        if (command.getCallback() != null) {
            command.getCallback().onResult(CommandFactory.create(Action.REQUEST_ACTION_GET_UV), new UvReading.UvReadingBuilder()
                    .setUv(uv)
                    .build());
        }
    }

    @Override
    public boolean isSyncing() {
        return session != null && !session.isAllDone();
    }

    @Override
    public void onSetDataModeReply(Command command) {

    }

    @Override
    public void stopTraining(ValueCallback<Boolean> callback) {

    }

    @Override
    public void onSetContentUtcReply(Command command) {

    }

    @Override
    public void onDataCount(Command command) {

    }

    @Override
    public synchronized void onReplayTrigger(Command command) {
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "bleIntervalReplay::   isTrigger:: upDate" + replaying);
        // Only the path for 30 or more packets waits for this trigger. It resends the stored
        // target, defaulting to 1000, and then asks for the next packet.
        if (session == null || !replaying)
            return;

        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_SET_TARGET, PrefsStore.getInstance().getInt("SPORT_TARGET", 1000));
        requestNextPacket(bluetoothState, session.getSelected());
    }

    @Override
    public void onContentMessageReply(Command command) {

    }

    @Override
    public void onResumeCommand(Command command) {

    }

    @Override
    public void setTarget(SportTarget target, ValueCallback<Boolean> callback) {
        // Sends the target with the caller's callback and stores it under SPORT_TARGET for later
        // triggers.
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_TARGET, callback, target.getTarget());
        PrefsStore.getInstance().putInt("SPORT_TARGET", target.getTarget());
    }

    @Override
    public void onQueryResponse(Command command) {
        if (command.getCallback() != null) {
            command.getCallback().onResult(command.getResult(), true);
        }
    }

    @Override
    public void onReplayStart(Command command) {
        controller.dispatchEnabled(true);
    }

    @Override
    public void onDisconnect(Command command) {
        // Acts only when replaying is true, so a sync of fewer than 30 packets is not ended here.
        if (replaying) {
            controller.dispatchError(3, "ERROR_BLE_DISCONNECT");
            setReplayState(controller, false);
            cancelTimer();
        }
    }

    @Override
    public void onTargetReply(Command command) {

    }

    @Override
    public void requestContent(ContentRequest contentRequest) {
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "requestTarget::");
        // Refuses with error 3 when not connected, and with error 2 while an earlier session is
        // unfinished.
        if (!BluetoothState.isConnectedFlag()) {
            controller.dispatchError(3, "ERROR_BLE_DISCONNECT");
            return;
        }
        if (session != null && !session.isAllDone()) {
            controller.dispatchError(2, "ERROR_TASK_BUSY");
            return;
        }
        completed = false;
        session = new WatchDataComponent();
        session.setLastUpdate(DateUtils2.roundNowToFiveMinutes());

        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);
        // This 20 s deadline covers the wait for the content reply; onContentReplay replaces it.
        startTimer(controller, 20000L);
    }

    @Override
    public void onSumStep(Command command) {
        byte[] bytes = command.getData();
        if (bytes == null || bytes.length < 8)
            return;
        // The step total is four little-endian bytes at 4 to 7; payloads shorter than 8 bytes are
        // ignored.
        int sumStep = ByteArrays.toIntLittleEndian(bytes[4], bytes[5], bytes[6], bytes[7]);
        controller.dispatchSumStep(sumStep);
    }

    @Override
    public void startTraining(ValueCallback<Boolean> callback) {

    }

    @Override
    public void onCompleteReplay(Command command) {

        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY);
    }

    @Override
    public void onLogData(Command command) {

    }

    @Override
    public void onRawPacket(Command command) {

    }

    @Override
    public void onSetTargetReply(Command command) {
        // The reply goes to the request's callback when there is one, otherwise to the controller.
        if (command.getCallback() != null) {
            command.getCallback().onResult(command.getResult(), true);
        } else {
            controller.dispatchResult(command.getResult(), true);
        }
    }

    @Override
    public void onContentReplay(Command command) {
        if (session == null)
            return;
        // Ignores repeated content replies once the record store is complete and already holds a
        // component.
        if (session.getRecordStore().isComplete() && session.getRecordStore().getComponentCount() != 0)
            return;

        byte[] bytes = command.getData();
        int count = ByteArrays.toIntLittleEndian(bytes[5], bytes[6]);
        // The count is capped at 1080 packets, and the band index is 16 per packet: 1080 gives
        // 17280.
        if (count > 1080)
            count = 1080;
        DataGroup packet = new DataGroup();
        packet.setPacketCount(count);
        packet.setBandIndex(count * 16);
        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "contentReplay::" + HexEncoder.toHexString(bytes) + " 数据包：：" + count);

        session.getRecordStore()
                .setExpectedCount(1)
                .addComponent(packet);
        session.setSelected(packet);
        controller.dispatchCount(session.getTotalAmount(), 0);

        // Replaces the 20 s content timer with a 15 s packet deadline unless there are no packets.
        // Thirty or more packets first change the BLE interval, and
        // the first request waits for onReplayTrigger. Fewer packets are requested directly and
        // leave replaying false. Zero packets dispatch empty lists.
        cancelTimer();
        if (count != 0)
            startTimer(controller, 15000L);
        if (count >= 30)
            changeBleInterval();
        else if (count == 0) {
            controller.dispatchData(DataStyle.NONE, new ArrayList<>(), new ArrayList<>());
        } else
            requestNextPacket(bluetoothState, packet);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void onDataEnd(Command command) {

    }

    @Override
    public void requestUvReading(ValueCallback<UvReading> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_GET_UV, callback);
    }

    /**
     * Synchronized with the timer expiry and trigger paths, so the session cannot be dropped
     * halfway through this method.
     */
    @Override
    public synchronized void onDataReplay(Command command) {
        if (session == null)
            return;
        if (completed)
            return;
        if (!checkChecksum(command)) {
            // A rejected packet ends the sync: the timer stops, error 6 is dispatched and the
            // session is dropped.
            cancelTimer();
            controller.dispatchError(6, "ERROR_DATA_ERROR");
            setReplayState(controller, false);
            return;
        }
        byte[] bytes = command.getData();
        DataPacket next = parsePacket(bytes);
        // Each accepted packet restarts the 15 s deadline before the index is checked.
        startTimer(controller, 15000L);
        if (session == null)
            return;

        // Only the next expected index is stored and followed by a new request; any other packet
        // is dropped but progress is still reported.
        if (session.getSelected().isNextIndex(next)) {
            session.getSelected().addPacket(next);
            requestNextPacket(bluetoothState, session.getSelected());
        }
        controller.dispatchCount(session.getTotalAmount(), session.getTotalValue());

        if (FeatureFlags.enabled)
            Log.w("IDataCompatC001", "dataReplay::" + next.getSegmentIndex() + " --> " + HexEncoder.toHexString(bytes));
        if (session.isAllDone()) {
            // Set before finishReplay so that packets arriving later return early.
            completed = true;
            finishReplay(bluetoothState, controller);
        }
    }

    @Override
    public void onSetValueReply(Command command) {

    }


}
