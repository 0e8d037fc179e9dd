/*
 * Runs a step, sleep or log sync session with a watch over the BLE protocol. requestContent fills
 * the task list and asks for content info. onContentReplay or onLogData attach that info to tasks,
 * and once every task has it, data is requested for the first unfinished task. onDataReplay feeds
 * packets into that task. onCompleteReplay runs a lost-package check, then acknowledges and either
 * requests the next task or merges the beans. The merge saves a node time under a 10 second
 * timeout, and onDataEnd, once every task has ended, persists that time and dispatches the merged
 * beans. The task list, pendingBeans and lastEndTime are shared between protocol callbacks,
 * TaskExecutor jobs and main-handler posts.
 */
package app.sync2;

import device.core.BluetoothState;
import device.core.MainHandler;
import device.core.PrefsStore;

import ble.manager.BleManagerFacade;

import app.callback.ValueCallback;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;
import com.smart.smartble.event.Action;

import watch.data.TrainRecord;
import watch.data.ValueTriple;

import model.ContentInfo;
import model.DataInfo;
import watch.data.DataPacket;
import model.DataTask;

import command.Command;

import util.TaskExecutor;

import logging.LogManager;

import result.CommandFactory;

import handler.BaseBleHandler;

import app.util3.ByteArrays;
import app.util3.DateUtils2;
import app.util.DebugLog;
import app.util3.ThreadFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DataSyncManager extends BaseBleHandler {
    private static final String TAG = "IDataCompatThanos";
    /**
     * Ordered task list. onContentReplay matches slot byte 0 to index 0 and slot 1 to index 1, so
     * a NONE request adds STEP before SLEEP.
     */
    private List<DataTask> tasks = new ArrayList<>();
    /**
     * Single-thread scheduler for the save timeout; startTimeout recreates it if it is null or
     * shut down.
     */
    private ScheduledExecutorService timeoutExecutor = new ScheduledThreadPoolExecutor(1, app.util3.ThreadFactories.newThreadFactory());
    /**
     * The one pending timeout; it is cancelled before rescheduling and by stopTimeout.
     */
    private ScheduledFuture timeoutFuture;
    /**
     * Merged beans waiting for onDataEnd. saveWatchData replaces the list, and onDataEnd copies
     * and then clears it once every task has ended.
     */
    private List<WatchBean> pendingBeans = new ArrayList<>();
    /**
     * End time of the latest-starting merged bean, persisted by onDataEnd. It stays 0 if onDataEnd
     * finishes every task before any merge.
     */
    private long lastEndTime = 0;

    public DataSyncManager(BluetoothState manager, DeviceSyncController controller) {
        super(manager, controller);
    }

    private void checkLostPackages(DataTask task) {
        // The lost list is computed here, but the resend request is posted to the main handler;
        // requestLostData sends nothing for an empty list.
        task.computeLostPackages();
        List<Integer> lostPackages = task.getLostPackages();
        for (Integer integer : lostPackages) {
            DebugLog.logMessage(TAG, String.format("checkLostPackage package:%s", integer));
        }
        MainHandler.getInstance().post2(() -> requestLostData(lostPackages));
    }

    /**
     * Synchronized because it runs on a TaskExecutor thread. Sleep beans go in first, keyed by
     * start time. Then step beans with a nonzero value overwrite any entry with the same start.
     * Example: a sleep bean and a step bean (value 5) both starting at 1000 leave the step bean;
     * with step value 0 the sleep bean stays.
     */
    private synchronized void mergeWatchBeans() {
        List<WatchBean> beans = new ArrayList<>();
        Map<Long, WatchBean> beanMap = new HashMap<>(12);

        for (DataTask task : getTasks()) {
            if (task.getStyle() == DataStyle.SLEEP) {
                List<WatchBean> sleepBeans = task.getBeans();
                for (WatchBean bean : sleepBeans) {
                    DebugLog.logTag(TAG, "Sleep:" + bean.getStartTime());
                    beanMap.put(bean.getStartTime(), bean);
                }
            }
        }

        for (DataTask task : getTasks()) {
            if (task.getStyle() == DataStyle.STEP) {
                List<WatchBean> stepBeans = task.getBeans();
                for (WatchBean bean : stepBeans) {
                    if (bean.getmValue() != 0) {
                        DebugLog.logTag(TAG, "Step:" + bean.getStartTime());
                        beanMap.put(bean.getStartTime(), bean);
                    }
                }
            }
        }

        // HashMap iteration order is arbitrary, which is why the list is sorted below.
        Iterator<Map.Entry<Long, WatchBean>> iterator = beanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, WatchBean> entry = iterator.next();
            beans.add(entry.getValue());
        }

        if (beans.size() > 0) {
            Collections.sort(beans, new WatchBeanStartComparator());
            // After sorting by start, the last bean has the latest start. Its end time becomes
            // both lastEndTime and the node time sent to the watch.
            final long endTime = beans.get(beans.size() - 1).getEndTime();
            lastEndTime = endTime;
            MainHandler.getInstance().post2(() -> saveWatchData(endTime, beans));
        }
    }

    /**
     * Returns the first task in list order that is not done, or null when all are done or the list
     * is empty.
     */
    private DataTask findUnfinishedTask() {
        DataTask re = null;
        for (DataTask task : getTasks()) {
            if (!task.isDone()) {
                re = task;
                break;
            }
        }
        return re;
    }

    /**
     * Returns the first task with the given style, or null. No task is ever created with style
     * NONE here.
     */
    private DataTask findTaskByStyle(DataStyle style) {
        DataTask re = null;
        for (DataTask task : getTasks()) {
            if (task.getStyle() == style) {
                re = task;
                break;
            }
        }
        return re;
    }

    /**
     * Reports LOG only when the first task is a LOG task; step and sleep sessions both give NONE.
     */
    private DataStyle getTaskStyle() {
        DataStyle re = DataStyle.NONE;

        if (getTasks().size() > 0) {
            if (getTasks().get(0).getStyle() == DataStyle.LOG) {
                re = DataStyle.LOG;
            }
        }

        return re;
    }

    private List<DataTask> getTasks() {
        return tasks;
    }

    /**
     * True for an empty list, as are isAllTasksRead and isAllTasksHaveData.
     */
    private boolean isAllTasksDone() {
        boolean all = true;
        for (DataTask task : getTasks()) {
            if (!task.isDone()) {
                all = false;
                break;
            }
        }
        return all;
    }

    /**
     * False as soon as any task has not ended; the loop keeps going, but the result cannot change
     * back to true.
     */
    private boolean isAllTasksRead() {
        boolean all = true;
        for (DataTask task : getTasks()) {
            if (!task.isEnded()) {
                all = task.isEnded();
            }
        }

        return all;
    }

    /**
     * A task counts as having data once setInfo has stored its content or log info.
     */
    private boolean isAllTasksHaveData() {
        boolean hasData = true;
        for (DataTask task : getTasks()) {
            if (task.getInfo() == null) {
                hasData = false;
                break;
            }
        }
        return hasData;
    }

    private boolean hasTasks() {
        return getTasks().size() != 0;
    }

    private void requestLostData(List<Integer> lostPackages) {
        if (lostPackages.size() != 0) {
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_LOST, lostPackages);
        }
    }

    /**
     * Both queries carry the same node time. The timeout starts before the requests are sent. If
     * onDataEnd does not see every task ended within 10 * 1000 ms, onTimeoutTask dispatches error
     * 1.
     */
    private void saveWatchData(final long nodeTime, List<WatchBean> beans) {
        final WatchDataQuery q = new WatchDataQuery.Builder().setStyle(DataStyle.STEP).setStartTime(nodeTime).build();
        final WatchDataQuery q2 = new WatchDataQuery.Builder().setStyle(DataStyle.SLEEP).setStartTime(nodeTime).build();
        startTimeout(10 * 1000);
        pendingBeans = beans;
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SAVE_DATE_NODE, null, q);
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SAVE_DATE_NODE, null, q2);
    }

    private void onLostPackage(DataTask task) {
        checkLostPackages(task);
    }

    private void onAllDataReceived() {
        mergeWatchBeans();
    }

    /**
     * Dispatches the merged step and sleep beans together under style NONE.
     */
    private void onDataSynced(List<WatchBean> beans) {
        controller.dispatchData(DataStyle.NONE, beans, new ArrayList<>());
    }

    private void onTimeoutTask() {
        controller.dispatchError(1, "ERROR_OUT_TIME");
        DebugLog.logMessage("startOutTimerCommand", " do");
    }

    /**
     * Runs on the timeout executor thread and moves the error dispatch onto the main handler.
     */
    private void scheduleTimeout() {
        MainHandler.getInstance().post2(() -> onTimeoutTask());
    }

    /**
     * STEP asks for type 2 and SLEEP for type 3, each over the task's info time range, so info
     * must already be set. LOG only starts the log transfer. Any other style sends nothing.
     */
    private void requestTaskData(final DataTask task) {
        switch (task.getStyle()) {
            case STEP:
                bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_TIME, 2, task.getInfo().getStartTime(), task.getInfo().getEndTime());
                break;
            case SLEEP:
                bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_DATA_BY_TIME, 3, task.getInfo().getStartTime(), task.getInfo().getEndTime());
                break;
            case LOG:
                bluetoothState.getProtocol().send(Action.REQUEST_ACTION_BEGIN_LOG);
                break;
        }
    }

    private void reportError(int code, String message) {
        controller.dispatchError(code, message);
    }

    private void startTimeout(long delay) {
        DebugLog.logMessage("startOutTimerCommand", " start");
        // Cancelling first keeps at most one timeout pending; cancel(true) also interrupts one
        // that has already started running.
        if (timeoutFuture != null)
            timeoutFuture.cancel(true);
        if (timeoutExecutor == null || timeoutExecutor.isShutdown())
            timeoutExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        timeoutFuture = timeoutExecutor.schedule(() -> {
            scheduleTimeout();
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void stopTimeout() {
        DebugLog.logMessage("startOutTimerCommand", " stop");
        if (timeoutFuture != null)
            timeoutFuture.cancel(true);
    }

    /**
     * Same search as findUnfinishedTask: the first task that is not done.
     */
    private DataTask findPendingTask() {
        DataTask re = null;
        for (DataTask task : getTasks()) {
            if (!task.isDone()) {
                re = task;
                break;
            }
        }
        return re;
    }


    @Override
    public boolean isSupported() {

        return false;
    }

    @Override
    public boolean isSyncing() {
        // True whenever the task list is non-empty. Within this class the list is cleared only at
        // the start of requestContent.
        return getTasks().size() != 0;
    }

    /**
     * 需要查询指定数据时调用
     */
    @Override
    public void requestContent(ContentRequest cr) {

        LogManager.getInstance().log("LOG", String.format("begin requestContent content :%s", isSyncing()));

        // Drops every task from the previous session before the new request is built.
        tasks.clear();

        // When the BLE facade reports no support, error 3 is dispatched and no task is created.
        if (!BleManagerFacade.getInstance().isSupported()) {
            reportError(3, "ERROR_BLE_DISCONNECT");
            return;
        }

        if (isSyncing()) {
            reportError(2, "ERROR_TASK_BUSY");
        }

        // STEP sends content code 0, SLEEP sends code 1, and LOG sends a log request. NONE adds
        // STEP then SLEEP and sends both codes. Any other style adds no task, so later callbacks
        // return early through hasTasks.
        if (DataStyle.STEP == cr.getStyle()) {
            getTasks().add(new DataTask(DataStyle.STEP));
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);
        } else if (DataStyle.SLEEP == cr.getStyle()) {
            getTasks().add(new DataTask(DataStyle.SLEEP));
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 1);
        } else if (DataStyle.LOG == cr.getStyle()) {
            getTasks().add(new DataTask(DataStyle.LOG));
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_LOG);
        } else if (DataStyle.NONE == cr.getStyle()) {
            getTasks().add(new DataTask(DataStyle.STEP));
            getTasks().add(new DataTask(DataStyle.SLEEP));
            DebugLog.logMessage(TAG, "requestContent::" + getTasks().size());
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 0);
            bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_CONTENT, 1);
        }
    }

    /**
     * 手环会返回当前显示的数据总数
     */
    @Override
    public void onDataCount(Command cmd) {
        byte[] version = cmd.getData();
        // The count is bytes 6 to 9 read little-endian, so the payload needs at least 10 bytes.
        // For example, bytes 0x10 0x27 0x00 0x00 give 10000.
        int count = ByteArrays.toIntLittleEndian(version[6], version[7], version[8], version[9]);
        controller.dispatchSumStep(count);
    }

    @Override
    public void startTraining(ValueCallback<Boolean> callback) {
    }

    /**
     * 当每批数据发送完成后触发
     */
    @Override
    public void onCompleteReplay(Command cmd) {

        // Byte 4 of this reply is echoed back in every acknowledgment sent below.
        byte[] data = cmd.getData();
        DataTask task = findUnfinishedTask();

        // While the unfinished task reports that its lost check has not run, the check runs on
        // TaskExecutor and no acknowledgment is sent in this pass.
        if (task != null && !task.isLostChecked()) {
            TaskExecutor.getInstance().execute(() -> onLostPackage(task));
        } else {

            // With every task done, a log session sends log-complete and a step or sleep session
            // acknowledges and then merges beans off the calling thread.
            if (isAllTasksDone()) {
                if (getTaskStyle() == DataStyle.LOG) {
                    bluetoothState.getProtocol().send(Action.REQUEST_ACTION_GET_LOG_COMPLETE, ByteArrays.toIntLittleEndian(data[4]));
                } else {
                    bluetoothState.getProtocol().send(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY, ByteArrays.toIntLittleEndian(data[4]));
                    TaskExecutor.getInstance().execute(() -> onAllDataReceived());
                }
            } else {
                // The acknowledgment goes out before data for the next unfinished task is
                // requested. That task exists because not all tasks are done.
                bluetoothState.getProtocol().send(Action.REQUEST_ACTION_UPDATE_DATA_COMPLETE_REPLAY, ByteArrays.toIntLittleEndian(data[4]));
                DataTask pending = findPendingTask();
                requestTaskData(pending);
            }

        }
    }

    @Override
    public void onLogData(Command cmd) {
        // Replies that arrive when no session is active are ignored.
        if (!hasTasks())
            return;
        byte[] data = cmd.getData();
        // Bytes 6 and 7, read little-endian, give the number of log packets.
        int count = ByteArrays.toIntLittleEndian(data[6], data[7]);
        DataInfo oi = new DataInfo(count);
        DataTask task = findTaskByStyle(DataStyle.LOG);
        task.setInfo(oi);

        // Nothing is requested until every task has info. Then either an empty LOG result is
        // dispatched, or the totals are reset and the first pending task is requested.
        if (isAllTasksHaveData()) {
            if (isAllTasksDone()) {
                controller.dispatchData(DataStyle.LOG, new ArrayList<>(), new ArrayList<>());
            } else {
                controller.dispatchEmpty();
                controller.dispatchCount(getTotalCount(), 0);
                requestTaskData(findPendingTask());
            }
        }
    }

    /**
     * 设置计步目标后返回
     */
    @Override
    public void onSetTargetReply(Command cmd) {

        // Reports success only when the command carries a callback.
        if (cmd.getCallback() != null) {
            cmd.getCallback().onResult(CommandFactory.fromAction(Action.REQUEST_ACTION_SET_TARGET), true);
        }
    }

    /**
     * 内容回复包括分割线消息
     */
    @Override
    public void onContentReplay(Command cmd) {

        // Content replies that arrive with no active session are ignored.
        if (!hasTasks())
            return;

        DebugLog.logMessage(TAG, "contentReplay");

        byte[] data = cmd.getData();
        // Byte 20 is the last field read, so any payload shorter than 21 bytes is reported as
        // error 6.
        if (data != null && data.length >= 21) {
            int type = ByteArrays.toIntLittleEndian(data[6], data[7]);
            // Times are in seconds, which is why they are multiplied by 1000 for Date below.
            long startTine = ByteArrays.toIntLittleEndian(data[8], data[9], data[10], data[11]);
            long endTime = ByteArrays.toIntLittleEndian(data[12], data[13], data[14], data[15]);
            long lastTime = ByteArrays.toIntLittleEndian(data[16], data[17], data[18], data[19]);
            // A value of 1 in byte 20 means the watch is busy; error 2 is dispatched and the info
            // is not stored.
            if (1 == ByteArrays.toIntLittleEndian(data[20])) {
                reportError(2, "ERROR_TASK_BUSY");
                return;
            }
            ContentInfo ci = new ContentInfo.Builder().setStartTime(startTine).setEndTime(endTime).setLastTime(lastTime).setType(type).build();

            DebugLog.logMessage(TAG, String.format("st:%s,et:%s,load:%s:count:%s", startTine, endTime, lastTime, ci.getCount()));

            LogManager.getInstance().log("LOG", String.format("contentReplay st:%s,et:%s,last:%s",
                    DateUtils2.formatDate(new Date(startTine * 1000), "yyyy-MM-dd-HH-mm"),
                    DateUtils2.formatDate(new Date(endTime * 1000), "yyyy-MM-dd-HH-mm"),
                    DateUtils2.formatDate(new Date(lastTime * 1000), "yyyy-MM-dd-HH-mm")));

            // Byte 4 is the slot. In a NONE session slot 0 fills the STEP task and slot 1 fills
            // the SLEEP task. A single-style session has only index 0, so a slot 1 reply is
            // dropped.
            if (ByteArrays.toIntBigEndian(data[4]) == 0 && getTasks().size() > 0) {
                DataTask task = getTasks().get(0);
                task.setInfo(ci);
            } else if (ByteArrays.toIntBigEndian(data[4]) == 1 && getTasks().size() > 1) {
                DataTask task = getTasks().get(1);
                task.setInfo(ci);
            }

            // Same completion rule as onLogData, except that the empty result is dispatched as
            // NONE.
            if (isAllTasksHaveData()) {
                if (isAllTasksDone()) {
                    controller.dispatchData(DataStyle.NONE, new ArrayList<>(), new ArrayList<>());
                } else {
                    controller.dispatchEmpty();
                    controller.dispatchCount(getTotalCount(), 0);
                    requestTaskData(findPendingTask());
                }
            }

        } else {
            reportError(6, "ERROR_DATA_ERROR");
        }
    }

    @Override
    public void onSetDataModeReply(Command cmd) {
    }

    @Override
    public void onSumStep(Command cmd) {
        byte[] data = cmd.getData();
        // Same layout as onDataCount: bytes 6 to 9, read little-endian.
        int count = ByteArrays.toIntLittleEndian(data[6], data[7], data[8], data[9]);
        controller.dispatchSumStep(count);
    }

    @Override
    public void setTarget(SportTarget target, ValueCallback<Boolean> callback) {
        bluetoothState.getProtocol().request(Action.REQUEST_ACTION_SET_TARGET, callback, target.getTarget());
    }

    @Override
    public void onTargetReply(Command cmd) {

        if (cmd.getCallback() != null) {
            byte[] data = cmd.getData();
            // The target is bytes 6 and 7, read little-endian, and is parsed only when a callback
            // is waiting.
            int target = ByteArrays.toIntLittleEndian(data[6], data[7]);
            SportTarget st = new SportTarget.SportTargetBuilder().setTarget(target).build();
            cmd.getCallback().onResult(CommandFactory.fromAction(Action.REQUEST_ACTION_GET_TARGET), st);
        }
    }

    @Override
    public void stopTraining(ValueCallback<Boolean> callback) {
    }


    /**
     * Sums the received counts of all tasks and halves the total with integer division; for
     * example, 7 received packets give 3.
     */
    public int getTotalEntries() {
        int count = 0;
        for (DataTask task : getTasks()) {
            count += task.getReceivedCount();
        }

        return count / 2;
    }

    /**
     * Expects every task's info to be set. The total is halved the same way, so 9 packets give 4.
     */
    public int getTotalCount() {
        int count = 0;
        for (DataTask task : getTasks()) {
            count += task.getInfo().getTotalPackets();
        }

        return count / 2;
    }

    /**
     * 每个广播包都会触发
     */
    @Override
    public void onDataReplay(Command cmd) {

        if (!hasTasks())
            return;

        // Packets always go to the first unfinished task, so the tasks are filled strictly in list
        // order.
        DataTask task = findUnfinishedTask();
        if (task == null)
            return;

        byte[] data = cmd.getData();
        // The segment index is bytes 0 and 1, read little-endian; the whole payload is kept as the
        // packet's raw bytes.
        int index = ByteArrays.toIntLittleEndian(data[0], data[1]);
        DataPacket dp = new DataPacket().setSegmentIndex(index).setRawBytes(data);

        // A packet the task rejects is dropped, but the progress counts are still dispatched
        // below.
        if (task.canAccept(dp)) {
            task.addPacket(dp);
        }

        controller.dispatchCount(getTotalCount(), getTotalEntries());

        DebugLog.logMessage(TAG, String.format("dataReplay index:%s", index));
    }

    /**
     * 仅最后一个包触发
     */
    @Override
    public void onDataEnd(Command cmd) {
        byte[] data = cmd.getData();
        if (data.length > 5) {
            DataStyle style = DataStyle.NONE;
            // Byte 5 maps 1 to STEP and 3 to SLEEP. Any other value stays NONE, matches no task,
            // and so ends nothing.
            if (data[5] == 1)
                style = DataStyle.STEP;
            else if (data[5] == 3)
                style = DataStyle.SLEEP;

            DataTask task = findTaskByStyle(style);
            if (task != null) {
                task.setEnded(true);
            }

        }

        // Also true when the list is empty, or when a short payload ended nothing but every task
        // had already ended.
        if (isAllTasksRead()) {
            // Saves the merged end time under this device's NODE_EXT key and stops the save
            // timeout.
            PrefsStore.getInstance().putLong(CacheKeys.buildKey("NODE_EXT"), lastEndTime);
            stopTimeout();
            // The beans are copied before the shared list is cleared, so the posted dispatch keeps
            // its own stable list.
            final List<WatchBean> sb = new ArrayList<>();
            sb.addAll(pendingBeans);
            pendingBeans.clear();

            List<String> logs = new ArrayList<>();
            for (WatchBean b : sb) {
                logs.add(b.toString());
            }

            LogManager.getInstance().logList("LOG", logs);

            MainHandler.getInstance().post2(() -> onDataSynced(sb));
        }
    }

    /**
     * This override and the ones after it are empty, so these requests and replies do nothing in
     * this handler.
     */
    @Override
    public void requestUvReading(ValueCallback<UvReading> callback) {
    }

    @Override
    public void onUvReading(Command command) {
    }
    @Override
    public void setTrainingTime(ValueTriple valueTriple, ValueCallback<Boolean> callback) {
    }

    @Override
    public void onPointSouthReply(Command command) {
    }

    @Override
    public void onSetContentUtcReply(Command command) {
    }

    @Override
    public void setTrainingStateListener(ValueCallback<TrainRecord> callback) {
    }

    @Override
    public void onReplayTrigger(Command command) {
    }

    @Override
    public void onDeleteByUtcReply(Command command) {
    }

    @Override
    public void onContentMessageReply(Command command) {
    }

    @Override
    public void onResumeCommand(Command command) {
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
    public void onRawPacket(Command command) {
    }

    @Override
    public void onSetValueReply(Command command) {
    }
}
