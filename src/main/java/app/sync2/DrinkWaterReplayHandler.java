/*
 * Runs a drink-water data sync with the device over BLE. requestContent queues one DataGroup and
 * asks for content. onContentReplay turns the reported byte count into a packet count and then
 * either saves at once or asks for data by index. onDataReplay stores each packet once per index.
 * onCompleteReplay looks for missing indexes and either asks for them again or signals completion
 * and hands the sorted group to the controller. The pendingPackets list is the shared state:
 * isSyncing is true while it is non-empty, and it is cleared after dispatch or on error. Sorting
 * runs on TaskExecutor, and sending and dispatch are posted to MainHandler.
 */
package app.sync2;

import com.smart.dataComponent.DataStyle;
import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import app.util3.ByteArrays;
import app.util.DebugLog;
import app.util3.HexEncoder;
import app.util3.ThreadFactories;

import ble.manager.BleManagerFacade;

import app.ble.timesync.BoolConfig;

import device.core.BluetoothState;
import device.core.MainHandler;

import command.Command;

import util.TaskExecutor;

import handler.BaseBleHandler;

import watch.data.DataGroup;
import watch.data.DataPacket;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class DrinkWaterReplayHandler extends BaseBleHandler {

    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(
            1, ThreadFactories.newThreadFactory());

    /**
     * Created on first use by getPendingPackets, so always read it through that method.
     * requestContent adds a group only when the list is empty, so it holds at most one group.
     */
    private List<DataGroup> pendingPackets;

    public DrinkWaterReplayHandler(BluetoothState bluetoothState, DeviceSyncController controller) {
        super(bluetoothState, controller);
    }

    /**
     * Sorts the first group and collects its missing indexes, then posts requestLostPackets to the
     * main handler. An empty list of missing indexes leads to the completion path there. Returns
     * quietly when nothing is pending.
     */
    private void checkLostPackages() {
        DataGroup first = firstPending();
        if (first == null)
            return;

        first.sortPackets();
        List<Integer> list = first.getMissingIndexes();
        for (Integer index : list) {
            DebugLog.logMessage("IDataCompatLIZ", String.format("checkLostPackage package:%s", index));
        }
        MainHandler.getInstance().post2(() -> requestLostPackets(list));
    }


    /**
     * Runs prepareBatch on TaskExecutor for the current first group, which then posts sendBatch
     * back to the main handler.
     */
    private void saveFirstBatch() {
        DataGroup first = firstPending();
        TaskExecutor.getInstance().execute(() -> prepareBatch(first));
    }


    public List<DataGroup> getPendingPackets() {
        if (pendingPackets == null) {
            pendingPackets = new ArrayList<>();
        }
        return pendingPackets;
    }

    /**
     * Returns null when the list is empty, so callers reached without a hasPending check must
     * handle null.
     */
    private DataGroup firstPending() {
        return getPendingPackets().size() <= 0 ? null
                : getPendingPackets().get(0);
    }

    /**
     * Adds up the expected packet counts of all pending groups; with the single allowed group this
     * is that group's count.
     */
    private int countPackets() {
        int count = 0;
        for (DataGroup pendingPacket : getPendingPackets()) {
            count += pendingPacket.getExpectedPacketCount();
        }
        return count;
    }

    /**
     * The loop overwrites result on each pass, so the answer is the last group's isFull, and an
     * empty list gives true.
     */
    private boolean allComplete() {
        boolean result = true;
        for (DataGroup pendingPacket : getPendingPackets()) {
            result = pendingPacket.isFull();
        }
        return result;
    }

    private boolean hasPending() {
        return getPendingPackets().size() != 0;
    }

    /**
     * With missing indexes, asks the device to resend exactly those. With none, tells the device
     * the replay is complete and then saves the batch.
     */
    private void requestLostPackets(List list) {
        if (list.size() != 0)
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_LOST, list);
        else {
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY);

            saveFirstBatch();
        }
    }

    /**
     * Sorts by segment index before extracting the drink beans, so they are built from ordered
     * packets. Dispatch is then posted to the main handler.
     */
    private void prepareBatch(DataGroup decompactSport) {
        decompactSport.sortPackets();

        List drinkList = decompactSport.getDrinkWatchBeans();

        MainHandler.getInstance().post2(() -> sendBatch(drinkList, decompactSport));
    }

    /**
     * Clearing after the dispatch makes isSyncing false, so the next requestContent is accepted.
     */
    private void sendBatch(List drinkList, DataGroup decompactSport) {
        controller.dispatchData(DataStyle.DRINK, drinkList, decompactSport.getRawPackets());

        getPendingPackets().clear();
    }

    private void retryLostPackages() {
        checkLostPackages();
    }

    /**
     * Also clears the pending group, so an error ends the sync and frees the handler for a new
     * request.
     */
    private void reportError(int code, String message) {
        controller.dispatchError(code, message);
        getPendingPackets().clear();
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

    }

    @Override
    public boolean isSyncing() {
        // True from requestContent until sendBatch or reportError clears the list.
        return getPendingPackets().size() != 0;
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
    public void onReplayTrigger(Command command) {

    }

    @Override
    public void onContentMessageReply(Command command) {

    }

    @Override
    public void onResumeCommand(Command command) {

    }

    @Override
    public void setTarget(SportTarget target, ValueCallback<Boolean> callback) {

    }

    @Override
    public void onQueryResponse(Command command) {

    }

    @Override
    public void onReplayStart(Command command) {

    }

    @Override
    public void onDisconnect(Command command) {

    }

    @Override
    public void onTargetReply(Command command) {

    }

    @Override
    public void requestContent(ContentRequest contentRequest) {
        // A BLE support check failing is reported as error 3 and queues nothing.
        if (!BleManagerFacade.getInstance().isSupported()) {
            reportError(3, "ERROR_BLE_DISCONNECT");
            return;
        }
        // Rejecting here leaves the running request's group in place.
        if (isSyncing()) {
            controller.dispatchError(2, "ERROR_TASK_BUSY");
            return;
        }
        // Starts empty; its packet count is set later in onContentReplay.
        DataGroup packet = new DataGroup();
        getPendingPackets().add(packet);

        bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);
    }

    @Override
    public void onSumStep(Command command) {

    }

    @Override
    public void startTraining(ValueCallback<Boolean> callback) {

    }

    @Override
    public void onCompleteReplay(Command command) {
        // The lost-packet check runs on TaskExecutor, and its resulting send is posted back to the
        // main handler.
        TaskExecutor.getInstance().execute(() -> {
            retryLostPackages();
        });
    }

    @Override
    public void onLogData(Command command) {

    }

    @Override
    public void onRawPacket(Command command) {
        // Reads bytes 6 to 10, so a non-null payload must hold at least 11 bytes.
        byte[] bytes = command.getData();
        if (bytes == null)
            return;
        DebugLog.logMessage("IDataCompatLIZ", String.format("drinkWaterReplay byte[]:%s", HexEncoder.toHexString(bytes)));

        new BoolConfig.BoolConfigBuilder()
                .build();
        // Four little-endian bytes give the timestamp, and byte 10 gives the second value passed
        // to dispatchStatus.
        int timestamp = ByteArrays.toIntLittleEndian(bytes[6], bytes[7], bytes[8], bytes[9]);
        int versionCount = ByteArrays.toIntLittleEndian(bytes[10]);

        controller.dispatchStatus(timestamp, versionCount);
    }

    @Override
    public void onSetTargetReply(Command command) {

    }

    @Override
    public void onContentReplay(Command command) {
        // Content replies are ignored unless requestContent has queued a group.
        if (!hasPending())
            return;
        byte[] bytes = command.getData();
        if (bytes == null || bytes.length < 11)
            return;
        int packetSize = 44;
        int count = ByteArrays.toIntLittleEndian(bytes[6], bytes[7], bytes[8], bytes[9]);
        // Ceiling division of the byte count into 44-byte packets: count 100 gives 100/44 = 2 with
        // remainder 12, so sum is 3; count 88 gives exactly 2; count 0 gives 0.
        int sum = (count % packetSize) == 0 ? count / packetSize : count / packetSize + 1;
        DebugLog.logMessage("IDataCompatLIZ", String.format("contentReplay byte[]:%s", HexEncoder.toHexString(bytes)));

        DebugLog.logMessage("IDataCompatLIZ", String.format("contentReplay count:%s, sum:%s", count, sum));
        byte state = bytes[10];
        // A state byte of 1 means the device is busy. The group is dropped through reportError,
        // and the device is told the update is complete.
        boolean isBusy = 1 == ByteArrays.toIntLittleEndian(state);
        if (isBusy) {
            reportError(2, "ERROR_TASK_BUSY");

            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE);
            return;
        }
        DataGroup packet = firstPending();
        if (packet == null)
            return;
        // If the group then counts as full, it is saved at once. Otherwise the display is cleared,
        // a progress of 0 out of the total is reported, and packets are requested by index.
        packet.setPacketCount(sum);
        if (allComplete())
            saveFirstBatch();
        else {
            controller.dispatchEmpty();
            controller.dispatchCount(countPackets(), 0);
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_INDEX);
        }
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void onDataEnd(Command command) {

    }

    @Override
    public void requestUvReading(ValueCallback<UvReading> callback) {

    }

    @Override
    public void onDataReplay(Command command) {
        if (!hasPending())
            return;
        byte[] bytes = command.getData();
        if (bytes == null)
            return;
        DebugLog.logMessage("IDataCompatLIZ", String.format("dataReplay byte[]:%s", HexEncoder.toHexString(bytes)));

        // The segment index is the first two payload bytes, little-endian.
        int nextIndex = ByteArrays.toIntLittleEndian(bytes[0], bytes[1]);
        DataPacket dataPacket = new DataPacket();
        dataPacket.setSegmentIndex(nextIndex);
        dataPacket.setRawBytes(bytes);
        // A packet is stored once per index, so a lost packet sent again fills its gap. The count
        // is reported either way.
        if (firstPending().isUniqueIndex(dataPacket))
            firstPending().addPacket(dataPacket);
        // hasPending was checked above, so firstPending is non-null here.
        controller.dispatchCount(countPackets(), firstPending().getPacketCount());
    }

    @Override
    public void onSetValueReply(Command command) {

    }


}
