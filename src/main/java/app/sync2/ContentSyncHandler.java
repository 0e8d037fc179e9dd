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
import executor.BackgroundExecutor;
import handler.BaseBleHandler;
import watch.data.DataGroup;
import watch.data.DataPacket;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

/**
 * Drives content sync over BLE with one WatchDataComponent per requested content type; record type
 * 0 maps to STEP and any other type to SLEEP. A non-empty session list means a sync is running.
 */
public class ContentSyncHandler extends BaseBleHandler {

    private List<WatchDataComponent> sessions;
    /**
     * Used only for the retry and overall timeout timers.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(6, ThreadFactories.newThreadFactory());
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledFuture requestTimer;
    private ScheduledFuture contentTimer;
    /**
     * Time of the last re-request for a missing packet, used for the 3 s throttle.
     */
    private long lastReplayTime = 0;
    private List<Long> utcList = new ArrayList<>();

    public ContentSyncHandler(BluetoothState bluetoothState, ContentType contentType) {
        super(bluetoothState, contentType);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isSyncing() {
        return getSessions().size() != 0;
    }

    @Override
    public void setValues(ValueTriple valueTriple, ValueCallback<Boolean> a) {

    }

    @Override
    public void onPointSouthReply(Command cmd) {
        Log.w("ARZE", "pointSouthReplay\uff1a\uff1a");
        contentType.onPointSouth(cmd.getData());
    }

    @Override
    public void onDeleteByUtcReply(Command cmd) {
        if (getSessions().size() == 0) return;
        // A non-200 status drops every session without any callback to contentType.
        if (200 != cmd.getResult().getCode()) {
            Log.w("EpsonCompatC007", "OUTTime::delete");
            getSessions().clear();
            return;
        }

        byte[] value = cmd.getData();
        if (value == null || value.length < 15) return;
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_DELETE_DATA_BY_UTC::delete");
        // Bytes 10-13 are the deleted UTC and byte 14 the result; the length check above
        // guarantees index 14 exists.
        int utcTime = ByteArrays.toIntBigEndian(value[10], value[11], value[12], value[13]);
        int result = ByteArrays.toIntBigEndian(value[14]);
        WatchDataComponent session1 = findSessionWithPendingDelete();
        if (session1 == null) return;
        // Only a result of 0 marks the entry deleted. If the mark succeeds, the next delete is
        // sent, so the chain continues until deleteByUtc finds nothing left.
        if (result == 0) {
            boolean isSet = session1.setStatusById(utcTime, true);
            if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_DELETE_DATA_BY_UTC::delete result" + result + "set data:" + isSet);
            if (isSet) {
                if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(collectPendingIds());
                deleteByUtc(bluetoothState, contentType);
            }
        }
    }

    @Override
    public void requestTrainRecord(ValueCallback<TrainRecord> valueCallback) {

    }

    @Override
    public void onTrainRecordReply(Command cmd) {

    }

    @Override
    public void onStateReply(Command cmd) {

    }

    @Override
    public void requestState(ValueCallback<Boolean> a) {

    }

    @Override
    public void onSetContentUtcReply(Command cmd) {
        Log.w("EpsonCompatC007", "setContentUtcReplay::");
    }

    @Override
    public void onServiceReply(Command cmd) {
        byte[] value = cmd.getData();
        if (value == null || value.length < 10) return;
        // The service value is the big-endian pair at bytes 8-9.
        int service = ByteArrays.toIntBigEndian(value[8], value[9]);
        contentType.onValueReply(service);
    }

    /**
     * Directory entries are fetched first, then data, and nothing happens once both are complete.
     */
    @Override
    public void onContinueReply(Command cmd) {
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, contentType);
        } else if (!allSessionsFinished()) {
            requestDataByIndex(bluetoothState, contentType);
        }
    }

    @Override
    public void onContentMessageReply(Command cmd) {
        if (getSessions().size() == 0) return;
        if (cmd.getData() == null || cmd.getData().length < 17) return;
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "contentMessageReplay::目录::" + HexEncoder.toHexString(cmd.getData()));
        DataGroup message = parseContentMessage(cmd.getData());
        WatchDataComponent session = findIncompleteSession();
        if (session == null) return;
        // A duplicate entry sends no new request. The 20 s timer armed by requestContentMessage
        // stays pending.
        if (containsMessage(message)) return;
        session.getRecordStore().add(message);
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, contentType);
        } else {
            if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(collectPendingIds());
            // A packet total of zero means every entry was either already synced or empty, so the
            // data phase is skipped.
            if (allSessionsFinished() || countAllItems() == 0) {
                finishSession(bluetoothState, contentType);
            } else {
                // Arms the 20 s overall timeout before the first data request.
                scheduleContentTimer(contentType, 20000L);
                requestDataByIndex(bluetoothState, contentType);
            }
        }
    }

    @Override
    public void onNotifyReply(Command cmd) {

    }

    @Override
    public void setTarget(SportTarget commitBean, ValueCallback<Boolean> valueCallback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_TARGET, valueCallback, commitBean.getValue());
    }

    @Override
    public void onSetReply(Command cmd) {
        byte[] value = cmd.getData();
        // A zero at byte 5 means success. When a callback is attached it always receives true,
        // whatever that byte holds.
        boolean state = value != null && value.length > 5 && 0 == ByteArrays.toIntBigEndian(value[5]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), true);
        } else {
            contentType.onSetResult(cmd.getResult(), state);
        }
    }

    @Override
    public void onCheckReply(Command cmd) {
        byte[] value = cmd.getData();
        // Reading byte 8 needs more than 8 bytes. A short or failed reply also drops the session.
        if (value.length <= 8 || 200 != cmd.getResult().getCode()) {
            resetSession(contentType);
            contentType.onCheckResult(false);
        } else {
            int result = ByteArrays.toIntBigEndian(value[8]);
            contentType.onCheckResult(result == 0);
        }
    }

    @Override
    public void onDisconnected(Command cmd) {
        if (getSessions().size() == 0) return;
        // Reported only while a sync is running; the pending timeout is cancelled so it cannot
        // fire afterwards.
        contentType.onError(3, "ERROR_BLE_DISCONNECT");
        cancelContentTimer();
        getSessions().clear();
    }

    @Override
    public void onTargetReply(Command cmd) {
        byte[] value = cmd.getData();
        if (value == null || value.length < 10) return;
        int target = ByteArrays.toIntBigEndian(value[8], value[9]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), new SportTarget.SportTargetBuilder().setTarget(target).build());
        } else {
            contentType.onTargetReply(cmd.getResult(), target);
        }
    }

    /**
     * Fails with code 3 when disconnected and code 2 while a sync is running. NONE creates two
     * sessions and asks for type 0 then type 1. Any other style adds no session and only arms the
     * timer.
     */
    @Override
    public void requestContent(ContentRequest contentRequest) {
        Log.w("EpsonCompatC007", "requestContent::" + contentRequest.getStyle().toString());

        if (!BluetoothState.isConnectedFlag()) {
            contentType.onError(3, "ERROR_BLE_DISCONNECT");
            return;
        }
        if (getSessions().size() != 0) {
            contentType.onError(2, "ERROR_TASK_BUSY");
            return;
        }

        getSessions().clear();
        // Loads the UTCs recorded earlier so parseContentMessage can flag entries that were
        // already synced.
        if (ComponentFlags.TRACK_SYNCED_UTC) utcList = UtcTimestampStore.loadUtcList();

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

        contentType.onSyncStateChanged(isSyncing());
        // The first reply gets 30 s; later steps use 20 s.
        scheduleContentTimer(contentType, 30000L);
    }

    @Override
    public void onTargetValueReply(Command cmd) {
        byte[] value = cmd.getData();
        if (value == null || value.length < 10) return;
        int target = ByteArrays.toIntBigEndian(value[8], value[9]);
        contentType.onValueReply(target);
    }

    @Override
    public void requestEnable(ValueCallback<Boolean> valueCallback) {

    }

    @Override
    public void onTimeReply(Command cmd) {

    }

    @Override
    public void onAlarmReply(Command cmd) {

    }

    @Override
    public void onBatteryReply(Command cmd) {

    }

    @Override
    public void onSetModeReply(Command cmd) {
        byte[] value = cmd.getData();
        boolean state = value != null && value.length > 5 && 0 == ByteArrays.toIntBigEndian(value[5]);
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(cmd.getResult(), true);
        } else {
            contentType.onSetResult(cmd.getResult(), state);
        }
    }

    @Override
    public void onContentReply(Command cmd) {
        Log.w("EpsonCompatC007", "contentReplay" + " + getHelpers().size())" + getSessions().size());
        if (getSessions().size() == 0) return;
        byte[] value = cmd.getData();
        if (value == null || value.length < 16) return;
        int index = ByteArrays.toIntBigEndian(value[8], value[9]);
        int count = ByteArrays.toIntBigEndian(value[10], value[11]);
        int sumDataLength = ByteArrays.toIntBigEndian(value[12], value[13], value[14], value[15]);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "contentReplay::目录::" + count + " byte::" + HexEncoder.toHexString(value) + "  sumDataLength::" + sumDataLength + "  or " + index);
        // With one session, this reply sets its type. With two, the reply's index picks the slot,
        // and requests start only after the index-1 reply arrives and both slots hold types 0 and
        // 1.
        if (1 == getSessions().size()) {
            getSessions().get(0).getRecordStore().setType(index).setCount(count).setSumDataLength(sumDataLength);
            // Progress is reported here only when no synced UTCs were loaded.
            if (utcList.size() == 0) contentType.onProgress(countReceivedItems(), 0);
            // An empty directory ends the sync at once with empty result lists.
            if (hasNoReceivedItems()) {
                finishWithStyle(contentType, index == 0 ? DataStyle.STEP : DataStyle.SLEEP);
            } else {
                requestNextItem(bluetoothState, contentType);
            }
        } else if (2 == getSessions().size()) {
            if (index == 0) {
                getSessions().get(0).getRecordStore().setType(index).setCount(count).setSumDataLength(sumDataLength);
            } else if (1 == index) {
                getSessions().get(1).getRecordStore().setType(index).setCount(count).setSumDataLength(sumDataLength);
                if (utcList.size() == 0) contentType.onProgress(countReceivedItems(), 0);
                if (hasNoReceivedItems()) {
                    Log.w("EpsonCompatC007", "isEmpty::");
                    finishWithStyle(contentType, DataStyle.NONE);
                } else if (getSessions().get(0).getRecordStore().getType() == 0 && 1 == getSessions().get(1).getRecordStore().getType()) {
                    requestNextItem(bluetoothState, contentType);
                }
            }
        }
    }

    @Override
    public void onVersionReply(Command cmd) {

    }

    @Override
    public void requestUvReading(ValueCallback<UvReading> valueCallback) {

    }

    @Override
    public void onDataPacketReply(Command cmd) {
        if (getSessions().size() == 0) return;
        byte[] value = cmd.getData();
        if (value == null || value.length < 4) return;
        DataPacket dataPackage = parseHeader(value);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_REPLAY_DATA::" + HexEncoder.toHexString(value) + " or  " + dataPackage.getIndex());
        WatchDataComponent session = findUnfinishedSession();
        if (session == null) return;
        // An expected packet stops both timers. Both are re-armed (20 s overall, 4 s retry) only
        // while the item still needs packets. A repeated packet overwrites its stored copy without
        // touching the timers.
        if (session != null && null != session.getSelected()) {
            if (session.getSelected().isExpected(dataPackage)) {
                cancelContentTimer();
                cancelRequestTimer();
                session.getSelected().addPacket(dataPackage);
                if (!session.getSelected().isFinished()) {
                    scheduleContentTimer(contentType, 20000L);
                    scheduleRequestTimer(4000L);
                }
            } else if (session.getSelected().isRepeated(dataPackage)) {
                session.getSelected().replacePacket(dataPackage);
            } else if (session.getSelected().isMissing(dataPackage) && System.currentTimeMillis() - lastReplayTime >= 3000L) {
                // re-request at most once every 3 seconds
                requestDataByIndex(bluetoothState, contentType);
                lastReplayTime = System.currentTimeMillis();
            }
        }

        contentType.onProgress(countAllItems(), sumDataCount());

        Log.w("EpsonCompatC007", "getContentIndexData::" + allSessionsFinished());
        // finishSession returns without doing anything unless every session is done. Otherwise the
        // next item is requested and the 20 s timeout is re-armed.
        if (session == null || !session.getSelected().isFinished() || allSessionsFinished()) {
            Log.w("EpsonCompatC007", "complete::");
            finishSession(bluetoothState, contentType);
        } else {
            scheduleContentTimer(contentType, 20000L);
            requestDataByIndex(bluetoothState, contentType);
        }
    }

    @Override
    public void onSetValueReply(Command cmd) {
        Log.w("EpsonCompatC007", "setValueReplay::");
        cmd.getData();
    }

    private DataGroup parseContentMessage(byte[] msg) {
        // Bytes 8-11 hold the big-endian UTC, 12-13 the length used for the packet count, 14-15
        // the segment count and 16 the extra value; the caller only passes data of at least 17
        // bytes.
        int utcTime = ByteArrays.toIntBigEndian(new byte[]{msg[8], msg[9], msg[10], msg[11]});
        int index = ByteArrays.toIntBigEndian(msg[12], msg[13]);
        int sumDataLength = ByteArrays.toIntBigEndian(msg[14], msg[15]);
        int service = ByteArrays.toIntBigEndian(msg[16]);
        // number of 16-byte packets, rounded up
        int value = index / 16;
        // For example, a length of 33 gives 2 full packets plus 1 partial, so 3.
        if (index % 16 != 0) value += 1;
        boolean isSync = ComponentFlags.TRACK_SYNCED_UTC && containsUtc(utcTime);
        DataGroup message = new DataGroup();
        // setBandIndex is called twice and the second call wins, so an entry whose UTC is already
        // stored ends with band index 0 and packet count 0, and that count is what countAllItems
        // sums.
        message.setBandIndex(index).setTimestamp(utcTime).setSegmentCount(sumDataLength).setExtraValue(service).setSynced(isSync).setBandIndex(isSync ? 0 : index).setPacketCount(isSync ? 0 : value);
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "REQUEST_ACTION_GET_CONTENT_MESSAGE::" + HexEncoder.toHexString(msg) + " or  count::" + value);
        return message;
    }

    private DataPacket parseHeader(byte[] dataPackage) {
        int index = ByteArrays.toIntBigEndian(dataPackage[0], dataPackage[1]);
        int count = ByteArrays.toIntBigEndian(dataPackage[2], dataPackage[3]);
        return new DataPacket().setSegmentIndex(index).setSequence(count).setRawBytes(dataPackage);
    }

    /**
     * Sends a delete for the first pending item it finds. When none remain, it reports completion,
     * empties the stored UTC list and resets the sessions.
     */
    private void deleteByUtc(BluetoothState bluetoothState, ContentType contentType) {
        DataGroup item = findPendingDeleteItem();
        WatchDataComponent session = findSessionWithPendingDelete();
        Log.w("EpsonCompatC007", "deleteMessageByUtc::" + item + "  or " + session);
        if (item != null && session != null) {
            if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "deleteMessageByUtc::send delete" + item.getUtc());
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DELETE_DATA_BY_UTC, session.getRecordStore().getType(), item.getUtc());
        } else {
            if (1 == getSessions().size()) {
                contentType.onDeleteComplete(getSessions().get(0).getRecordStore().getType() == 0 ? DataStyle.STEP : DataStyle.SLEEP);
            } else {
                contentType.onDeleteComplete(DataStyle.NONE);
            }
            if (ComponentFlags.TRACK_SYNCED_UTC) storeUtcList(new ArrayList<>());
            resetSession(contentType);
        }
    }

    /**
     * Sync state is reported before the list is cleared, so listeners get the value from before
     * the reset.
     */
    private void resetSession(ContentType contentType) {
        contentType.onSyncStateChanged(isSyncing());
        getSessions().clear();
    }

    private void finishWithStyle(ContentType contentType, DataStyle style) {
        cancelContentTimer();
        contentType.onContentReceived(style, new ArrayList<>(), new ArrayList<>());
        getSessions().clear();
    }

    /**
     * With delete-after-sync on, a stored version of 31 or more gets one delete-all command after
     * 1 s on the main thread. Older versions delete entries one UTC at a time through deleteByUtc.
     * Either way the result is delivered on a background thread.
     */
    private void finishSession(@NonNull BluetoothState bluetoothState, @NonNull ContentType contentType) {
        if (!allSessionsFinished()) return;

        if (ComponentFlags.DELETE_AFTER_SYNC) {
            if (PrefsStore.getInstance().getInt("C006_VERSION", 0) >= 31) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_DELETE_ALL_DATA);
                        resetSession(contentType);
                    }
                }, 1000);
            } else {
                deleteByUtc(bluetoothState, contentType);
            }
        } else if (ComponentFlags.TRACK_SYNCED_UTC) {
            storeUtcList(new ArrayList<>());
        }

        cancelContentTimer();
        scheduleDelivery(contentType);
    }

    private void storeUtcList(List<Long> utcList) { UtcTimestampStore.saveUtcList(utcList); }

    private List<Long> collectPendingIds() {
        List<Long> ids = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            for (DataGroup item : session.getRecordStore().getItems()) {
                if (!item.isDeleted()) {
                    long utc = item.getUtc();
                    ids.add(utc);
                }
            }
        }
        return ids;
    }

    private void scheduleDelivery(ContentType contentType) {
        BackgroundExecutor.getInstance().execute(() -> deliverResult(contentType));
    }

    private List<byte[]> collectRawData() {
        List<byte[]> result = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            List<byte[]> data = session.getRawData();
            result.addAll(data);
        }
        return result;
    }

    private synchronized List<WatchBean> collectWatchBeans() {
        List<WatchBean> result = new ArrayList<>();
        for (WatchDataComponent session : getSessions()) {
            List<WatchBean> data = session.getAllWatches();
            result.addAll(data);
        }
        return result;
    }

    private synchronized void sort(List<WatchBean> dataList) { Collections.sort(dataList, new WatchBeanComparator()); }

    /**
     * Runs on the background executor. The style comes from the session count: 1 gives STEP or
     * SLEEP by type, 2 gives NONE, and any other count keeps STEP. Results are sorted before being
     * posted to the main thread.
     */
    private void deliverResult(ContentType contentType) {
        List<byte[]> rawData = collectRawData();
        List<WatchBean> watchBeans = collectWatchBeans();
        DataStyle dataStyle = DataStyle.STEP;

        if (1 == getSessions().size()) {
            dataStyle = getSessions().get(0).getRecordStore().getType() == 0 ? DataStyle.STEP : DataStyle.SLEEP;
        } else if (2 == getSessions().size()) {
            dataStyle = DataStyle.NONE;
        }

        // When deletion follows the sync, the sessions are kept, because the per-UTC delete chain
        // looks up pending items in them. resetSession clears them later.
        if (!ComponentFlags.DELETE_AFTER_SYNC) getSessions().clear();
        sort(watchBeans);
        mainHandler.post(new DeliverTask(contentType, dataStyle, watchBeans, rawData));
    }

    private int sumDataCount() {
        int result = 0;
        for (WatchDataComponent session : getSessions()) result += session.getTotalValue();
        return result;
    }

    private int countAllItems() {
        int result = 0;
        for (WatchDataComponent session : getSessions()) {
            // Sums the packet totals of all entries. Together with sumDataCount it makes up the
            // progress pair.
            for (DataGroup item : session.getRecordStore().getItems()) result += item.getPacketTotal();
        }
        return result;
    }

    private boolean containsMessage(DataGroup newMessage) {
        boolean duplicate = false;
        for (WatchDataComponent session : getSessions()) {
            duplicate = session.getRecordStore().contains(newMessage);
            if (duplicate) break;
        }
        return duplicate;
    }

    private int countReceivedItems() {
        int result = 0;
        for (WatchDataComponent session : getSessions()) result += session.getRecordStore().getCount();
        return result;
    }

    private DataGroup findPendingDeleteItem() {
        DataGroup item = null;
        for (WatchDataComponent session : getSessions()) {
            item = session.findActive();
            if (item != null) return item;
        }
        return item;
    }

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
     * The UTC parsed as int is widened to long before comparing.
     */
    private boolean containsUtc(long timestamp) {
        boolean result = false;
        for (long t : utcList) {
            result = t == timestamp;
            if (result) break;
        }
        return result;
    }

    /**
     * Created on first use, so callers never see null.
     */
    private List<WatchDataComponent> getSessions() {
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    private void retryRequest() { requestDataByIndex(bluetoothState, contentType); }

    private void reportTimeoutError() { contentType.onError(1, "ERROR_OUT_TIME"); }

    /**
     * Only one retry is pending at a time. It fires 3 s after a data request or 4 s after an
     * accepted packet and re-sends the current request.
     */
    private void scheduleRequestTimer(long delay) {
        if (requestTimer != null) requestTimer.cancel(true);
        requestTimer = executor.schedule(() -> retryRequest(), delay, TimeUnit.MILLISECONDS);
    }

    private void cancelRequestTimer() { if (requestTimer != null) requestTimer.cancel(true); }

    /**
     * The error callback is posted to the main thread, but the reset runs right away on the timer
     * thread.
     */
    private void onContentTimeout() { mainHandler.post(() -> { reportTimeoutError(); }); resetSession(contentType); }

    /**
     * Only one overall timeout is pending at a time; each call replaces the previous one.
     */
    private void scheduleContentTimer(ContentType contentType, long delay) {
        if (contentTimer != null) contentTimer.cancel(true);
        contentTimer = executor.schedule(() -> onContentTimeout(), delay, TimeUnit.MILLISECONDS);
    }

    private void cancelContentTimer() { if (contentTimer != null) contentTimer.cancel(true); }

    /**
     * Picks the next item of the first unfinished session and sends its type, UTC and request
     * index. It arms the 3 s retry before sending.
     */
    private void requestDataByIndex(@NonNull BluetoothState bluetoothState, ContentType contentType) {
        WatchDataComponent session = findUnfinishedSession();
        if (session == null || session.isAllDone()) return;
        DataGroup current = session.selectNext();
        if (current == null) return;
        scheduleRequestTimer(3000L);
        int index = session.getRecordStore().getType();
        if (ComponentFlags.DEBUG) Log.w("EpsonCompatC007", "run-------->" + current.getRequestIndex());
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_INDEX, index, current.getUtc(), current.getRequestIndex());
    }

    private void requestNextItem(@NonNull BluetoothState bluetoothState, @NonNull ContentType contentType) {
        Log.w("EpsonCompatC007", "request::");
        if (getSessions().size() == 0) return;
        if (!isAllContentReceived()) {
            requestContentMessage(bluetoothState, contentType);
        } else if (!allSessionsFinished()) {
            requestDataByIndex(bluetoothState, contentType);
        }
    }

    private void sendContentMessageRequest(@NonNull BluetoothState bluetoothState, int index, int count) {
        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT_MESSAGE, index, count);
    }

    /**
     * Asks for the directory entry at the next index of the first incomplete session and re-arms
     * the 20 s timeout. The last argument is that index.
     */
    private void requestContentMessage(@NonNull BluetoothState bluetoothState, ContentType contentType) {
        Log.w("EpsonCompatC007", "getContentMessage::");
        WatchDataComponent session = findIncompleteSession();
        if (session == null) return;
        scheduleContentTimer(contentType, 20000L);
        int dataIx = session.getRecordStore().getNextIndex();
        sendContentMessageRequest(bluetoothState, session.getRecordStore().getType(), dataIx);
    }

    /**
     * Carries the sorted beans and raw data to the main thread for the final callback.
     */
    private static class DeliverTask implements Runnable {

        final ContentType contentType;
        final DataStyle style;
        final List watchBeans;
        final List rawData;

        DeliverTask(ContentType contentType, DataStyle style, List watchBeans, List rawData) {
            this.contentType = contentType;
            this.style = style;
            this.watchBeans = watchBeans;
            this.rawData = rawData;
        }

        @Override
        public void run() {
            contentType.onContentReceived(style, watchBeans, rawData);
        }
    }
}
