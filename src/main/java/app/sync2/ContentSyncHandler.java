/*
 * Drives a watch data sync over BLE. requestContent opens one or two sessions (type 0, type 1, or
 * both) and asks the watch for a directory count. The handler then reads directory entries one at
 * a time, then each entry's packets by index, until every session reports done. Sessions live in a
 * lazily created list whose size doubles as the busy flag, and most reply handlers return early
 * while it is empty. Two scheduled timers guard the exchange: a short one re-sends the current
 * data request, and a longer one reports ERROR_OUT_TIME and resets. Finished data goes to the
 * controller sorted, optionally followed by per-timestamp deletes or one delete-all command.
 */
package app.sync2;

import android.os.Handler;
import components.ComponentFlags;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;
import com.smart.smartble.event.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;
import command.Command;
import device.core.BluetoothState;
import device.core.PrefsStore;
import util.TaskExecutor;
import handler.BaseBleHandler;
import watch.data.DataGroup;
import watch.data.DataPacket;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

/**
 * Reacts to BaseBleHandler reply callbacks; the training, UV and several reply hooks are empty
 * here, and isSupported returns false.
 */
public class ContentSyncHandler extends BaseBleHandler {

    /**
     * Active sessions in order; a NONE request puts type 0 at index 0 and type 1 at index 1.
     * Always read through getSessions, so it is never used while null.
     */
    private List<WatchDataComponent> sessions;
    /**
     * Runs both timers; their tasks call back into this handler on executor threads, not the main
     * thread.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(6, ThreadFactories.newThreadFactory());
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-sends the current GET_DATA_BY_INDEX when no packet arrives in time; each schedule cancels
     * and replaces it.
     */
    private ScheduledFuture requestTimer;
    /**
     * Aborts the whole sync on expiry; each schedule cancels the previous one, so only the latest
     * delay counts.
     */
    private ScheduledFuture contentTimer;
    /**
     * Time of the last re-request for an out-of-range packet, used to keep such re-requests at
     * least 3 seconds apart.
     */
    private long lastReplayTime = 0;
    /**
     * Timestamps saved by an earlier sync, loaded in requestContent when TRACK_SYNCED_UTC is on;
     * directory entries matching one are parsed as already synced.
     */
    private List<Long> utcList = new ArrayList<>();

    public ContentSyncHandler(BluetoothState bluetoothState, DeviceSyncController controller) {
        super(bluetoothState, controller);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isSyncing() {
        // The session list is non-empty only between requestContent and a finish, reset or error,
        // so its size serves as the in-progress flag.
        return getSessions().size() != 0;
    }

    @Override
    public void setTrainingTime(ValueTriple valueTriple, ValueCallback<Boolean> a) {

    }

    @Override
    public void onPointSouthReply(Command cmd) {
        Log.w("ARZE", "pointSouthReplay\uff1a\uff1a");
        controller.dispatchRaw(cmd.getData());
    }

    @Override
    public void onDeleteByUtcReply(Command cmd) {
        // Reached during the delete chain, for which finishSession keeps the sessions alive when
        // DELETE_AFTER_SYNC is set.
        if (getSessions().size() == 0) return;
        // A non-200 status drops every session without any callback to controller.
        if (200 != cmd.getResult().getCode()) {
            Log.w("EpsonCompatC007", "OUTTime::delete");
            getSessions().clear();
            return;
        }

        byte[] value = cmd.getData();
        // Bytes 10-13 hold the deleted entry's timestamp and byte 14 the status, so 15 bytes is
        // the minimum.
        if (value == null || value.length < 15) return;
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_DELETE_DATA_BY_UTC::delete");
        int utcTime = ByteArrays.toIntBigEndian(value[10], value[11], value[12], value[13]);
        int result = ByteArrays.toIntBigEndian(value[14]);
        WatchDataComponent session1 = findSessionWithPendingDelete();
        if (session1 == null) return;
        // Only status 0 advances the chain; for any other status, or a timestamp setStatusById
        // does not match, no further delete is sent from here.
        if (result == 0) {
            boolean isSet = session1.setStatusById(utcTime, true);
            if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_DELETE_DATA_BY_UTC::delete result" + result + "set data:" + isSet);
            if (isSet) {
                // setStatusById gets the timestamp and true; when it reports a match, deleteByUtc
                // sends the delete for the next entry findActive returns, one per reply, until
                // none remain.
                if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(collectPendingIds());
                deleteByUtc(bluetoothState, controller);
            }
        }
    }

    @Override
    public void setTrainingStateListener(ValueCallback<TrainRecord> valueCallback) {

    }

    @Override
    public void onUvReading(Command cmd) {

    }

    @Override
    public void onSetDataModeReply(Command cmd) {

    }

    @Override
    public void stopTraining(ValueCallback<Boolean> a) {

    }

    @Override
    public void onSetContentUtcReply(Command cmd) {
        Log.w("EpsonCompatC007", "setContentUtcReplay::");
    }

    @Override
    public void onDataCount(Command cmd) {
        byte[] value = cmd.getData();
        // Bytes 8-9 carry the value passed on as a sum step.
        if (value == null || value.length < 10) return;
        int service = ByteArrays.toIntBigEndian(value[8], value[9]);
        controller.dispatchSumStep(service);
    }

    @Override
    public void onReplayTrigger(Command cmd) {
        // Same branching as requestNextItem: directory entries are read before any packet data.
        // With no sessions both checks are true, so nothing is sent.
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, controller);
        } else if (!allSessionsFinished()) {
            requestDataByIndex(bluetoothState, controller);
        }
    }

    @Override
    public void onContentMessageReply(Command cmd) {
        if (getSessions().size() == 0) return;
        // parseContentMessage reads bytes 8 through 16, hence the 17-byte minimum.
        if (cmd.getData() == null || cmd.getData().length < 17) return;
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "contentMessageReplay::目录::" + HexEncoder.toHexString(cmd.getData()));
        DataGroup message = parseContentMessage(cmd.getData());
        // Entries go to the first session whose directory is incomplete: session 0 until it has
        // all its entries, then session 1.
        WatchDataComponent session = findIncompleteSession();
        if (session == null) return;
        // A repeated reply for an entry already stored in any session is dropped without asking
        // for the next entry.
        if (containsMessage(message)) return;
        session.getRecordStore().addComponent(message);
        // Each stored entry triggers the request for the next one, so the directory is read
        // strictly one entry at a time.
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, controller);
        } else {
            // Saves the timestamps of the newly listed entries before packet fetching starts, so
            // the next sync can recognise them.
            if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(collectPendingIds());
            // A zero total of expected packets means nothing needs fetching; otherwise the
            // 20-second abort timer is armed before the first data request.
            if (allSessionsFinished() || countAllItems() == 0) {
                finishSession(bluetoothState, controller);
            } else {
                scheduleContentTimer(controller, 20000L);
                requestDataByIndex(bluetoothState, controller);
            }
        }
    }

    @Override
    public void onResumeCommand(Command cmd) {

    }

    @Override
    public void setTarget(SportTarget commitBean, ValueCallback<Boolean> valueCallback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_TARGET, valueCallback, commitBean.getTarget());
    }

    @Override
    public void onQueryResponse(Command cmd) {
        byte[] value = cmd.getData();
        // Byte 5 equal to 0 counts as success on the controller path; a caller-supplied callback
        // always receives true instead.
        boolean state = value != null && value.length > 5 && 0 == ByteArrays.toIntBigEndian(value[5]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), true);
        } else {
            controller.dispatchResult(cmd.getResult(), state);
        }
    }

    @Override
    public void onReplayStart(Command cmd) {
        byte[] value = cmd.getData();
        // A payload of 8 bytes or fewer, or a non-200 status, resets the sessions and reports
        // disabled. Otherwise byte 8 equal to 0 means enabled.
        if (value == null || value.length <= 8 || 200 != cmd.getResult().getCode()) {
            resetSession(controller);
            controller.dispatchEnabled(false);
        } else {
            int result = ByteArrays.toIntBigEndian(value[8]);
            controller.dispatchEnabled(result == 0);
        }
    }

    @Override
    public void onDisconnect(Command cmd) {
        if (getSessions().size() == 0) return;
        // Only the abort timer is cancelled; a pending retry then finds no session and sends
        // nothing.
        controller.dispatchError(3, "ERROR_BLE_DISCONNECT");
        cancelContentTimer();
        getSessions().clear();
    }

    @Override
    public void onTargetReply(Command cmd) {
        byte[] value = cmd.getData();
        if (value == null || value.length < 10) return;
        // Bytes 8-9 hold the target. With a callback it is wrapped in a SportTarget; otherwise it
        // goes to the controller with the result.
        int target = ByteArrays.toIntBigEndian(value[8], value[9]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), new SportTarget.SportTargetBuilder().setTarget(target).build());
        } else {
            controller.dispatchValue(cmd.getResult(), target);
        }
    }

    @Override
    public void requestContent(ContentRequest contentRequest) {
        Log.w("EpsonCompatC007", "requestContent::" + contentRequest.getStyle().toString());

        // Rejects with code 3 when the link is down and with code 2 while an earlier sync still
        // holds sessions.
        if (!BluetoothState.isConnectedFlag()) {
            controller.dispatchError(3, "ERROR_BLE_DISCONNECT");
            return;
        }
        if (getSessions().size() != 0) {
            controller.dispatchError(2, "ERROR_TASK_BUSY");
            return;
        }

        getSessions().clear();
        // Loads the saved timestamps before any directory entry is parsed, because
        // parseContentMessage checks against them.
        if (ComponentFlags.TRACK_SYNCED_UTC) utcList = UtcTimestampStore.loadUtcList();

        // The GET_CONTENT argument is the data type: 0 for STEP, 1 for SLEEP. NONE opens both
        // sessions in that order, so replies of type 0 and 1 match indexes 0 and 1. Any other
        // style adds no session, yet the 30-second timer is still armed.
        if (DataStyle.STEP == contentRequest.getStyle()) {
            getSessions().add(new WatchDataComponent());
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);

        } else if (DataStyle.SLEEP == contentRequest.getStyle()) {
            getSessions().add(new WatchDataComponent());
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 1);

        } else if (DataStyle.NONE == contentRequest.getStyle()) {
            getSessions().add(new WatchDataComponent());
            getSessions().add(new WatchDataComponent());
            Log.w("EpsonCompatC007", "requestContent::" + getSessions().size());
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 1);
        }

        controller.dispatchEnabled(isSyncing());
        // If the watch never answers, this timer fires after 30 seconds, reports ERROR_OUT_TIME
        // and clears the sessions.
        scheduleContentTimer(controller, 30000L);
    }

    @Override
    public void onSumStep(Command cmd) {
        byte[] value = cmd.getData();
        if (value == null || value.length < 10) return;
        int target = ByteArrays.toIntBigEndian(value[8], value[9]);
        controller.dispatchSumStep(target);
    }

    @Override
    public void startTraining(ValueCallback<Boolean> valueCallback) {

    }

    @Override
    public void onCompleteReplay(Command cmd) {

    }

    @Override
    public void onLogData(Command cmd) {

    }

    @Override
    public void onRawPacket(Command cmd) {

    }

    @Override
    public void onSetTargetReply(Command cmd) {
        byte[] value = cmd.getData();
        // Same rule as onQueryResponse: byte 5 equal to 0 is success on the controller path, and a
        // callback always gets true.
        boolean state = value != null && value.length > 5 && 0 == ByteArrays.toIntBigEndian(value[5]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), true);
        } else {
            controller.dispatchResult(cmd.getResult(), state);
        }
    }

    @Override
    public void onContentReplay(Command cmd) {
        Log.w("EpsonCompatC007", "contentReplay" + " + getHelpers().size())" + getSessions().size());
        if (getSessions().size() == 0) return;
        byte[] value = cmd.getData();
        // Bytes 8-9 give the data type, 10-11 the directory entry count, and 12-15 a 32-bit total
        // stored as the session's total count.
        if (value == null || value.length < 16) return;
        int index = ByteArrays.toIntBigEndian(value[8], value[9]);
        int count = ByteArrays.toIntBigEndian(value[10], value[11]);
        int sumDataLength = ByteArrays.toIntBigEndian(value[12], value[13], value[14], value[15]);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "contentReplay::目录::" + count + " byte::" + HexEncoder.toHexString(value) + "  sumDataLength::" + sumDataLength + "  or " + index);
        // With one session, the reply configures it and starts the fetch at once. When the stores
        // report no entries, an empty delivery for STEP or SLEEP ends the sync.
        if (1 == getSessions().size()) {
            getSessions().get(0).getRecordStore().setDataType(index).setExpectedCount(count).setTotalCount(sumDataLength);
            // The entry count is reported only when no earlier-sync timestamps were loaded.
            if (utcList.size() == 0) controller.dispatchCount(countReceivedItems(), 0);
            if (hasNoReceivedItems()) {
                finishWithStyle(controller, index == 0 ? DataStyle.STEP : DataStyle.SLEEP);
            } else {
                requestNextItem(bluetoothState, controller);
            }
        } else if (2 == getSessions().size()) {
            // With two sessions, the type 0 reply only configures session 0. The fetch starts on
            // the type 1 reply, and only when session 0 already reports type 0.
            if (index == 0) {
                getSessions().get(0).getRecordStore().setDataType(index).setExpectedCount(count).setTotalCount(sumDataLength);
            } else if (1 == index) {
                getSessions().get(1).getRecordStore().setDataType(index).setExpectedCount(count).setTotalCount(sumDataLength);
                if (utcList.size() == 0) controller.dispatchCount(countReceivedItems(), 0);
                if (hasNoReceivedItems()) {
                    Log.w("EpsonCompatC007", "isEmpty::");
                    finishWithStyle(controller, DataStyle.NONE);
                } else if (getSessions().get(0).getRecordStore().getDataType() == 0 && 1 == getSessions().get(1).getRecordStore().getDataType()) {
                    requestNextItem(bluetoothState, controller);
                }
            }
        }
    }

    @Override
    public void onDataEnd(Command cmd) {

    }

    @Override
    public void requestUvReading(ValueCallback<UvReading> valueCallback) {

    }

    @Override
    public void onDataReplay(Command cmd) {
        if (getSessions().size() == 0) return;
        byte[] value = cmd.getData();
        // Bytes 0-3 form the packet header read by parseHeader.
        if (value == null || value.length < 4) return;
        DataPacket dataPackage = parseHeader(value);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_REPLAY_DATA::" + HexEncoder.toHexString(value) + " or  " + dataPackage.getSegmentIndex());
        // Packets belong to the selected entry of the first session that is not done.
        WatchDataComponent session = findUnfinishedSession();
        if (session == null) return;
        if (session != null && null != session.getSelected()) {
            // An in-order packet resets both timers. While the entry still lacks packets, a
            // 4-second retry and a 20-second abort are armed again.
            if (session.getSelected().isNextIndex(dataPackage)) {
                cancelContentTimer();
                cancelRequestTimer();
                session.getSelected().addPacket(dataPackage);
                if (!session.getSelected().isFull()) {
                    scheduleContentTimer(controller, 20000L);
                    scheduleRequestTimer(4000L);
                }
            } else if (session.getSelected().isBeforeEnd(dataPackage)) {
                session.getSelected().replacePacket(dataPackage);
            } else if (session.getSelected().isBeyondEnd(dataPackage) && System.currentTimeMillis() - lastReplayTime >= 3000L) {
                // re-request at most once every 3 seconds
                requestDataByIndex(bluetoothState, controller);
                lastReplayTime = System.currentTimeMillis();
            }
        }

        // Progress is reported as expected packets across all entries and the sum of the sessions'
        // total values.
        controller.dispatchCount(countAllItems(), sumDataCount());

        Log.w("EpsonCompatC007", "getContentIndexData::" + allSessionsFinished());
        // When the entry is still short of packets, finishSession is reached but returns at its
        // guard unless every session is done, leaving the armed timers to drive retries. A full
        // entry moves on to the next one.
        if (session == null || !session.getSelected().isFull() || allSessionsFinished()) {
            Log.w("EpsonCompatC007", "complete::");
            finishSession(bluetoothState, controller);
        } else {
            scheduleContentTimer(controller, 20000L);
            requestDataByIndex(bluetoothState, controller);
        }
    }

    @Override
    public void onSetValueReply(Command cmd) {
        Log.w("EpsonCompatC007", "setValueReplay::");
        cmd.getData();
    }

    private DataGroup parseContentMessage(byte[] msg) {
        // Bytes 8-11 give the timestamp, 12-13 the value named index (used for the band index and
        // packet count), 14-15 the segment count, and 16 an extra value.
        int utcTime = ByteArrays.toIntBigEndian(new byte[]{msg[8], msg[9], msg[10], msg[11]});
        int index = ByteArrays.toIntBigEndian(msg[12], msg[13]);
        int sumDataLength = ByteArrays.toIntBigEndian(msg[14], msg[15]);
        int service = ByteArrays.toIntBigEndian(msg[16]);
        // number of 16-byte packets, rounded up
        int value = index / 16;
        if (index % 16 != 0) value += 1;
        // For a timestamp found in utcList, the second setter call overrides the band index just
        // set and zeroes the packet count.
        boolean isSync = ComponentFlags.TRACK_SYNCED_UTC && containsUtc(utcTime);
        DataGroup message = new DataGroup();
        message.setBandIndex(index).setTimestamp(utcTime).setSegmentCount(sumDataLength).setExtraValue(service).setSynced(isSync);
        message.setBandIndex(isSync ? 0 : index).setPacketCount(isSync ? 0 : value);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_GET_CONTENT_MESSAGE::" + HexEncoder.toHexString(msg) + " or  count::" + value);
        return message;
    }

    private DataPacket parseHeader(byte[] dataPackage) {
        // Bytes 0-1 give the segment index and 2-3 the sequence; the whole array is kept as raw
        // bytes.
        int index = ByteArrays.toIntBigEndian(dataPackage[0], dataPackage[1]);
        int count = ByteArrays.toIntBigEndian(dataPackage[2], dataPackage[3]);
        return new DataPacket().setSegmentIndex(index).setSequence(count).setRawBytes(dataPackage);
    }

    private void deleteByUtc(BluetoothState bluetoothState, DeviceSyncController controller) {
        // Both lookups use findActive in list order, so the item comes from the same session that
        // the session lookup returns.
        DataGroup item = findPendingDeleteItem();
        WatchDataComponent session = findSessionWithPendingDelete();
        Log.w("EpsonCompatC007", "deleteMessageByUtc::" + item + "  or " + session);
        if (item != null && session != null) {
            if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "deleteMessageByUtc::send delete" + item.getTimestamp());
            // One delete is sent per call; the next one is sent from onDeleteByUtcReply.
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DELETE_DATA_BY_UTC, session.getRecordStore().getDataType(), item.getTimestamp());
        } else {
            // With nothing left to delete, the style comes from the session count and type, the
            // saved timestamp list is emptied and the sessions are cleared.
            if (1 == getSessions().size()) {
                controller.dispatchStyle(getSessions().get(0).getRecordStore().getDataType() == 0 ? DataStyle.STEP : DataStyle.SLEEP);
            } else {
                controller.dispatchStyle(DataStyle.NONE);
            }
            if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(new ArrayList<>());
            resetSession(controller);
        }
    }

    private void resetSession(DeviceSyncController controller) {
        // The enabled flag is computed from the sessions as they stand, before they are cleared.
        controller.dispatchEnabled(isSyncing());
        getSessions().clear();
    }

    private void finishWithStyle(DeviceSyncController controller, DataStyle style) {
        cancelContentTimer();
        // Stops the abort timer and then delivers empty lists for a sync whose directory is empty.
        controller.dispatchData(style, new ArrayList<>(), new ArrayList<>());
        getSessions().clear();
    }

    private void finishSession(@NonNull BluetoothState bluetoothState, @NonNull DeviceSyncController controller) {
        // Also called after each data packet, so this guard keeps partial data from being
        // delivered.
        if (!allSessionsFinished()) return;

        if (ComponentFlags.DELETE_AFTER_SYNC) {
            // When the stored C006_VERSION is 31 or higher, one delete-all command is sent one
            // second later on the main thread; otherwise a delete is sent per entry timestamp.
            if (PrefsStore.getInstance().getInt("C006_VERSION", 0) >= 31) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DELETE_ALL_DATA);
                        resetSession(controller);
                    }
                }, 1000);
            } else {
                deleteByUtc(bluetoothState, controller);
            }
        } else if (ComponentFlags.TRACK_SYNCED_UTC) {
            // Without deletion, the saved timestamp list is emptied once all data is in.
            storeUtcList(new ArrayList<>());
        }

        // Delivery is scheduled before any delete completes. With DELETE_AFTER_SYNC the sessions
        // stay for the delete steps and are cleared later by resetSession.
        cancelContentTimer();
        scheduleDelivery(controller);
    }

    private void storeUtcList(List<Long> utcList) { UtcTimestampStore.saveUtcList(utcList); }

    /**
     * Timestamps of entries not marked synced in any session, which are the ones fetched in this
     * sync.
     */
    private List<Long> collectPendingIds() {
        List<Long> ids = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            for (DataGroup item : session.getRecordStore().getComponents()) {
                if (!item.isSynced()) {
                    long utc = item.getTimestamp();
                    ids.add(utc);
                }
            }
        }
        return ids;
    }

    private void scheduleDelivery(DeviceSyncController controller) {
        deliverResult(controller);
    }

    /**
     * Concatenates each session's raw data in session order.
     */
    private List<byte[]> collectRawData() {
        List<byte[]> result = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            List<byte[]> data = session.getRawData();
            result.addAll(data);
        }
        return result;
    }

    /**
     * Locked on this handler, like sort, which runs on the background thread over the list built
     * here.
     */
    private synchronized List<WatchBean> collectWatchBeans() {
        List<WatchBean> result = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            List<WatchBean> data = session.getAllWatches();
            result.addAll(data);
        }
        return result;
    }

    /**
     * Orders beans with WatchBeanStartComparator; called from the background task in
     * deliverResult.
     */
    private synchronized void sort(List<WatchBean> dataList) { Collections.sort(dataList, new WatchBeanStartComparator()); }

    /**
     * Reads the sessions on the calling main thread. The style comes from the session count: 1
     * gives STEP or SLEEP by type, 2 gives NONE, and any other count keeps STEP. Results are sorted
     * on the background executor before being posted to the main thread.
     */
    private void deliverResult(DeviceSyncController controller) {
        List<byte[]> rawData = collectRawData();
        List<WatchBean> watchBeans = collectWatchBeans();
        DataStyle dataStyle = DataStyle.STEP;

        if (1 == getSessions().size()) {
            dataStyle = getSessions().get(0).getRecordStore().getDataType() == 0 ? DataStyle.STEP : DataStyle.SLEEP;
        } else if (2 == getSessions().size()) {
            dataStyle = DataStyle.NONE;
        }

        // With DELETE_AFTER_SYNC, the sessions stay for the delete steps that finishSession
        // started.
        if (!ComponentFlags.DELETE_AFTER_SYNC) getSessions().clear();
        final DataStyle style = dataStyle;
        // The lists were built before the sessions could be cleared, so the background task never
        // reads the session list.
        TaskExecutor.getInstance().execute(() -> {
            sort(watchBeans);
            mainHandler.post(new DeliverTask(controller, style, watchBeans, rawData));
        });
    }

    private int sumDataCount() {
        int result = 0;
        // Sum of each session's total value, reported as the second progress figure.
        for (WatchDataComponent session : getSessions()) result += session.getTotalValue();
        return result;
    }

    private int countAllItems() {
        int result = 0;
        for (WatchDataComponent session : getSessions()) {
            // Sum of expected packet counts over all entries; zero means there is nothing to
            // fetch.
            for (DataGroup item : session.getRecordStore().getComponents()) result += item.getExpectedPacketCount();
        }
        return result;
    }

    private boolean containsMessage(DataGroup newMessage) {
        boolean duplicate = false;
        for (WatchDataComponent session : getSessions()) {
            // Stops at the first session whose store reports a matching entry.
            duplicate = session.getRecordStore().hasSameComponent(newMessage);
            if (duplicate) break;
        }
        return duplicate;
    }

    private int countReceivedItems() {
        int result = 0;
        // Total directory entries stored across all sessions; zero makes hasNoReceivedItems true.
        for (WatchDataComponent session : getSessions()) result += session.getRecordStore().getComponentCount();
        return result;
    }

    /**
     * First active entry across sessions in list order, or null.
     */
    private DataGroup findPendingDeleteItem() {
        DataGroup item = null;
        for (WatchDataComponent session : getSessions()) {
            item = session.findActive();
            if (item != null) return item;
        }
        return item;
    }

    /**
     * First session that is not done, or null when all are done or none exist.
     */
    private WatchDataComponent findUnfinishedSession() {
        WatchDataComponent session = null;
        for (WatchDataComponent s : getSessions()) {
            if (!s.isAllDone()) {
                session = s;
                break;
            }
        }
        return session;
    }

    private WatchDataComponent findSessionWithPendingDelete() {
        WatchDataComponent session = null;
        for (WatchDataComponent s : getSessions()) {
            if (s.findActive() != null) {
                session = s;
                break;
            }
        }
        return session;
    }

    /**
     * First session whose directory is still incomplete, or null.
     */
    private WatchDataComponent findIncompleteSession() {
        WatchDataComponent session = null;
        for (WatchDataComponent s : getSessions()) {
            if (!s.getRecordStore().isComplete()) {
                session = s;
                break;
            }
        }
        return session;
    }

    /**
     * True for an empty list, so callers see an empty sync as finished.
     */
    private boolean allSessionsFinished() {
        boolean result = true;
        for (WatchDataComponent session : getSessions()) {
            if (!session.isAllDone()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Also true for an empty list.
     */
    private boolean isAllContentReceived() {
        boolean result = true;
        for (WatchDataComponent session : getSessions()) {
            if (!session.getRecordStore().isComplete()) {
                result = false;
                break;
            }
        }
        return result;
    }

    private boolean hasNoReceivedItems() { return countReceivedItems() == 0; }

    /**
     * Linear scan that stops at the first equal timestamp; false when utcList is empty.
     */
    private boolean containsUtc(long timestamp) {
        boolean result = false;
        for (long t : utcList) {
            result = t == timestamp;
            if (result) break;
        }
        return result;
    }

    private List<WatchDataComponent> getSessions() {
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    /**
     * Fired by the request timer on an executor thread and goes through requestDataByIndex again.
     */
    private void retryRequest() { requestDataByIndex(bluetoothState, controller); }

    private void reportTimeoutError() { controller.dispatchError(1, "ERROR_OUT_TIME"); }

    private void scheduleRequestTimer(long delay) {
        if (requestTimer != null) requestTimer.cancel(true);
        // cancel(true) may interrupt a retry that is already running.
        requestTimer = executor.schedule(() -> retryRequest(), delay, TimeUnit.MILLISECONDS);
    }

    private void cancelRequestTimer() { if (requestTimer != null) requestTimer.cancel(true); }

    /**
     * The error callback and the reset are both posted to the main thread.
     */
    private void onContentTimeout() { mainHandler.post(() -> { reportTimeoutError(); resetSession(controller); }); }

    private void scheduleContentTimer(DeviceSyncController controller, long delay) {
        if (contentTimer != null) contentTimer.cancel(true);
        // Both timers share the executor, so expiry runs off the main thread and onContentTimeout
        // posts back to it.
        contentTimer = executor.schedule(() -> onContentTimeout(), delay, TimeUnit.MILLISECONDS);
    }

    private void cancelContentTimer() { if (contentTimer != null) contentTimer.cancel(true); }

    /**
     * Requests packets for the entry chosen by selectNext. A 3-second retry calls this method
     * again if no packet arrives, and onDataReplay stretches that to 4 seconds after each packet.
     */
    private void requestDataByIndex(@NonNull BluetoothState bluetoothState, DeviceSyncController controller) {
        WatchDataComponent session = findUnfinishedSession();
        if (session == null || session.isAllDone()) return;
        DataGroup current = session.selectNext();
        if (current == null) return;
        scheduleRequestTimer(3000L);
        int index = session.getRecordStore().getDataType();
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "run-------->" + current.getPacketCount());
        // Sends the data type, the entry's timestamp and its packet count from
        // parseContentMessage.
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_INDEX, index, current.getTimestamp(), current.getPacketCount());
    }

    private void requestNextItem(@NonNull BluetoothState bluetoothState, @NonNull DeviceSyncController controller) {
        Log.w("EpsonCompatC007", "request::");
        // Same choice as onReplayTrigger, but returns at once when no session exists.
        if (getSessions().size() == 0) return;
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, controller);
        } else if (!allSessionsFinished()) {
            requestDataByIndex(bluetoothState, controller);
        }
    }

    private void sendContentMessageRequest(@NonNull BluetoothState bluetoothState, int index, int count) {
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT_MESSAGE, index, count);
    }

    private void requestContentMessage(@NonNull BluetoothState bluetoothState, DeviceSyncController controller) {
        Log.w("EpsonCompatC007", "getContentMessage::");
        WatchDataComponent session = findIncompleteSession();
        if (session == null) return;
        // Each directory request re-arms the 20-second abort timer.
        scheduleContentTimer(controller, 20000L);
        // The number of entries this session already holds is the position of the next entry to
        // ask for, starting at 0.
        int dataIx = session.getRecordStore().getComponentCount();
        sendContentMessageRequest(bluetoothState, session.getRecordStore().getDataType(), dataIx);
    }

    /**
     * Carries the sorted lists to the main thread, where dispatchData delivers them together with
     * the style.
     */
    private static class DeliverTask implements Runnable {

        final DeviceSyncController controller;
        final DataStyle style;
        final List watchBeans;
        final List rawData;

        DeliverTask(DeviceSyncController controller, DataStyle style, List watchBeans, List rawData) {
            this.controller = controller;
            this.style = style;
            this.watchBeans = watchBeans;
            this.rawData = rawData;
        }

        @Override
        public void run() {
            controller.dispatchData(style, watchBeans, rawData);
        }
    }
}
