/*
 * Pulls stored activity records from the watch, each covering five minutes, and hands them to the
 * controller in one sorted batch. requestContent refuses the call when the watch is disconnected,
 * a run is already active or a firmware update is flagged. Otherwise it marks the run active, arms
 * a ten-second timer and continues on the main thread. requestNode chains three steps: read the
 * watch's last upload time, turn it into a five-minute-aligned window in buildNodeRequest, and
 * upload that window; streamed records go to the cache and the completed list goes to a local
 * list. On success the list is sorted on a worker thread and posted back to the main thread, where
 * the syncing flag is cleared; failures are reported there too.
 */
package app.sync2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;
import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.base.UploadData;
import com.syveria.ble.bluetooth.base.UploadModel;
import com.syveria.ble.bluetooth.interfaces.LeCallback;
import com.syveria.ble.bluetooth.interfaces.ModelProgressCallback;
import com.syveria.ble.entity.SportModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.callback.ValueCallback;

import ble.manager.BleConfig;

import command.Command;

import handler.BaseBleHandler;

import device.core.BluetoothState;
import device.core.PrefsStore;

import logging.LogManager;

import result.CommandFactory;

import task.AsyncTask;
import task.TaskCallback;
import task.TaskChain;
import task.TaskStep;

import app.util3.DateUtils2;
import app.util.DebugLog;
import app.util3.ThreadFactories;

import watch.data.SyncRecord;
import watch.data.TrainRecord;
import watch.data.ValueTriple;

/**
 * Syncs sport data from the watch through LeManager and reports every result through the
 * controller. Only one run can be in progress at a time, and the syncing flag enforces this.
 */
public class SportDataSync extends BaseBleHandler {

    /**
     * True from an accepted requestContent until the run ends; it is cleared by notifyDataReady,
     * finishSync, reportDataError or the timeout.
     */
    private boolean syncing = false;
    /**
     * Pending timeout task; each startTimeout call replaces it.
     */
    private ScheduledFuture timeoutFuture;
    /**
     * Main-thread handler used to start requestNode, report errors and deliver results.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single-thread scheduler for the timeout; startTimeout shuts it down and builds a new one on
     * every run.
     */
    private ScheduledExecutorService timeoutExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
    private ScheduledExecutorService workExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
    /**
     * Holds beans streamed during a run; it is cleared at the start of each accepted request.
     */
    private WatchBeanCache cache = new WatchBeanCache();

    public SportDataSync(BluetoothState bluetoothState, DeviceSyncController controller) {
        super(bluetoothState, controller);
    }

    @Override
    public void requestContent(final ContentRequest request) {
        LogManager.getInstance().log("LOG", String.format("begin requestContent content :%s", syncing));
        // Checks run in this order: disconnected (3), busy (2), firmware update (17). The first
        // one that applies is reported, and nothing else happens.
        if (!BluetoothState.isConnectedFlag()) {
            controller.dispatchError(3, "ERROR_BLE_DISCONNECT");
            return;
        }

        if (isSyncing()) {
            controller.dispatchError(2, "ERROR_TASK_BUSY");
            return;
        }

        if (PrefsStore.getInstance().getBoolean("DFU_CONNECT", false)) {
            controller.dispatchError(17, "DFU_UPDATING");
            return;
        }

        // The cache is emptied before syncing is set, so beans from an earlier run are not
        // prepended to this run's result.
        cache.clearBeans();
        if (FeatureFlags.enabled) {
            DebugLog.logMessage("IDataCompatLife2", String.format("requestContent%s", "begin"));
        }
        syncing = true;
        // Gives the watch ten seconds to answer the first read. The timer is cancelled when that
        // read succeeds or fails, and if it fires it only clears syncing.
        startTimeout(10000);
        // The work continues after this method returns, so the caller already sees isSyncing as
        // true.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startRequestNode(request);
            }
        });
    }

    @Override
    public boolean isSyncing() {
        return this.syncing;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    private void startRequestNode(ContentRequest request) {
        requestNode(request);
    }

    private void requestNode(final ContentRequest request) {
        LogManager.getInstance().log("LOG", "begin req node");
        // beans is shared by the upload callbacks and the final onSuccess; it collects only the
        // records delivered in the upload's onComplete list.
        final List<WatchBean> beans = new ArrayList<>();
        // First step: asks the watch when data was last uploaded; the string reply feeds
        // buildNodeRequest.
        TaskChain.of(new AsyncTask<String>() {
            @Override
            public void run(final TaskCallback<String> taskCallback) {
                taskCallback.onStart();
                LeManager.getInstance().readLastUploadTime(CommandPriority.NORMAL, new LeCallback<String>() {
                    @Override
                    public void onComplete(String s) {
                        // Either reply cancels the timeout, so from here on the run has no time
                        // limit.
                        cancelTimeout();
                        taskCallback.onSuccess(s);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        LogManager.getInstance().log("LOG", String.format("req node onFailed"));
                        cancelTimeout();
                        taskCallback.onFail(i, s);
                    }
                });
            }
        }).map(s -> buildNodeRequest(s)).next(new TaskStep<SyncRecord, WatchBean>() {

            @Override
            protected void execute(TaskCallback<WatchBean> taskCallback, SyncRecord model) {
                // A null record means buildNodeRequest already ended the run with an empty result,
                // so the step stops without calling back.
                if (model == null) {
                    return;
                }
                // The window is sent to the watch as minute-precision strings; with notifyEnabled,
                // the same 'to' string is later written back as the last upload time.
                final SportModel sportModel = new SportModel();
                sportModel.from = DateUtils2.formatDate(model.getSyncStart(), "yyyy-MM-dd-HH-mm");
                sportModel.to = DateUtils2.formatDate(model.getSyncEnd(), "yyyy-MM-dd-HH-mm");
                DebugLog.logMessage("IDataCompatLife2", String.format("call from:%s,to:%s", sportModel.from, sportModel.to));
                
                LeManager.getInstance().uploadData(sportModel.from, sportModel.to, new ModelProgressCallback<ArrayList<UploadData>, UploadData>() {
                    @Override
                    public void onComplete(ArrayList<UploadData> datas) {
                        // Only the final list is collected here; records streamed through
                        // onProgressModel went to the cache instead.
                        for (UploadData data : datas) {
                            WatchBean watchBean = toWatchBean(data);
                            beans.add(watchBean);
                        }
                        // Both figures are doubled. The first is twice the slot count; the second
                        // is twice the received count plus twice the cache count taken in
                        // buildNodeRequest. With 23 slots, 20 beans and 3 cached rows, it reports
                        // 46 and 46.
                        taskCallback.onProgress(model.getTypeCode() * 2, beans.size() * 2 + model.getRowCount() * 2);
                        // With notifyEnabled, the window end is saved on the watch before the step
                        // succeeds. A failed save ends the run with ERROR_DATA_ERROR, and the
                        // collected beans are not delivered.
                        if (FeatureFlags.notifyEnabled) {
                            LeManager.getInstance().sendLastUploadTime(CommandPriority.NORMAL, sportModel.to, new LeCallback() {
                                @Override
                                public void onComplete(Object o) {
                                    DebugLog.logMessage("IDataCompatLife2", String.format("save none onComplete"));
                                    controller.dispatchStyle(DataStyle.NONE);
                                    taskCallback.onSuccess(null);
                                    LogManager.getInstance().log("LOG", String.format("save none date : %s  successfully", sportModel.to));
                                }

                                @Override
                                public void onFailed(int i, String s) {
                                    DebugLog.logMessage("IDataCompatLife2", String.format("save none onFailed"));
                                    taskCallback.onFail(0, "");
                                    LogManager.getInstance().log("LOG", String.format("save none date : %s  fail", sportModel.to));
                                }
                            });
                        } else {
                            taskCallback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onProgressModel(UploadData data) {
                        // Streamed records travel through onNext to dispatchBean, which adds them
                        // to the cache.
                        WatchBean watchBean = toWatchBean(data);
                        taskCallback.onNext(watchBean);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        DebugLog.logMessage("IDataCompatLife2", String.format("onFailed:%s", s));
                        taskCallback.onFail(i, s);
                    }

                    @Override
                    public void onProgress(float v) {
                        DebugLog.logMessage("IDataCompatLife2", String.format("onProgress:%s", v));
                        // The float progress is only logged; the reported figures are twice the
                        // slot count and twice the current cache size.
                        taskCallback.onProgress(model.getTypeCode()*2, getCache().getCount()*2);
                    }
                });
            }

        }).start(new TaskCallback<WatchBean>() {
            @Override
            public void onSuccess(final WatchBean model) {
                // What gets processed is beans, not the callback value, which the upload step
                // passes as null.
                processInBackground(beans);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Posted to the main thread, where the error is checked against syncing.
                reportErrorLater();
            }

            @Override
            public void onNext(WatchBean model) {
                dispatchBean(model);
            }

            @Override
            public void onProgress(int mIndex, int mMaxIndex) {
                controller.dispatchCount(mIndex, mMaxIndex);
            }

            @Override
            public void onStart() {
                controller.dispatchEmpty();
            }
        });
    }

    /**
     * Builds one five-minute bean: a record with steps becomes a STEP bean, and a record with zero
     * steps becomes a SLEEP bean. A null input yields an empty bean instead of an exception.
     */
    private WatchBean toWatchBean(@NonNull UploadData data) {
        if (data == null) {
            return new WatchBean();
        }

        if (FeatureFlags.enabled) {
            DebugLog.logMessage("IDataCompatLife2G", String.format("date: %s  step: %s  g: %s ", DateUtils2.formatDate(data.date, "yyyy-MM-dd HH:mm:ss.SSS"), data.steps, data.gValue));
        }
        WatchBean bean = new WatchBean();
        bean.setGValue(data.gValue);
        bean.setmValue(data.steps);
        bean.setSleepStats(data.sleeps);
        bean.setDataStatus(data.states);
        if (bean.getmValue() == 0) {
            if (FeatureFlags.autoSync) {
                bean.setmDataStyle(DataStyle.SLEEP);
                bean.setmValue(data.gValue);
            } else {
                bean.setmDataStyle(DataStyle.SLEEP);
                // each sleep state takes three bits on top of a 0x8000 marker
                int resultSleep = 0x8000;
                // States {1, 2} give 0x8000 + 1 + (2 << 3) = 0x8011. Up to five states stay below
                // the marker bit, and a state above 7 overlaps the next field.
                for (int index = 0; index < data.states.length; index++) {
                    resultSleep = resultSleep + (data.states[index] << 3 * index);
                }
                bean.setmValue(resultSleep);
            }
        } else {
            bean.setmDataStyle(DataStyle.STEP);
        }

        Date date = data.date;
        bean.setStartTime(date.getTime());
        // Each record spans five minutes, so 300000 ms is added to its start time.
        bean.setEndTime(date.getTime() + 5 * 60 * 1000);
        return bean;
    }

    /**
     * Null beans are dropped; the rest go to the cache, where processData picks them up once the
     * cache reports a change.
     */
    private void dispatchBean(@NonNull WatchBean model) {
        if (model == null) {
            return;
        }
        getCache().addBean(model);
    }

    private Date toAlignedDate(Date date) {
        return getCache().resolveStartDate(date);
    }

    /**
     * Turns the watch's last-upload string into the window to request, or returns null after
     * ending the run itself.
     */
    private SyncRecord buildNodeRequest(String node) {
        Date receive = DateUtils2.parseDate(node, "yyyy-MM-dd-HH-mm");

        LogManager.getInstance().log("LOG", String.format("request mac :%s ,date node : %s", PrefsStore.getInstance().getDeviceMac(), node));
        Date to = new Date();
        // Data older than 365 days (31536000000 ms) is abandoned: the current time is saved as the
        // last upload, an empty result is dispatched and syncing is cleared.
        if (to.getTime() - receive.getTime() > 31536000000L) {
            LogManager.getInstance().log("LOG", "limit a year");
            saveLastUploadTime();
            finishSync(new ArrayList<WatchBean>(), new ArrayList<byte[]>());
            return null;
        }

        // When the last upload is between 30 and 365 days back, the start is clamped to 30 days
        // before now; a last upload 90 days ago syncs only the last 30 days.
        if (to.getTime() - receive.getTime() > 2592000000L) {
            LogManager.getInstance().log("LOG", "limit a month");
            receive = (Date) to.clone();
            receive.setDate(receive.getDate() - 30);
        }

        // Under five minutes there is no complete slot to fetch, so an empty result ends the run.
        if (to.getTime() - receive.getTime() < 5 * 60 * 1000) {
            finishSync(new ArrayList<WatchBean>(), new ArrayList<byte[]>());
            return null;
        }

        // round both ends down to a five-minute boundary
        long startMillis = receive.getTime() - (receive.getMinutes() % 5) * 60 * 1000 - receive.getSeconds() * 1000;
        // Milliseconds are not cleared, so 10:07:42.500 becomes 10:05:00.500.
        long endMillis = to.getTime() - (to.getMinutes() % 5) * 60 * 1000 - to.getSeconds() * 1000;

        Date syncStart = new Date(startMillis);
        Date syncEnd = new Date(endMillis);
        Date aligned = toAlignedDate(syncStart);

        // The slot count uses the rounded start, not the aligned one: 10:05 to 12:00 is 115
        // minutes, giving 23.
        int typecode = (int) ((syncEnd.getTime() - syncStart.getTime()) / 1000 / 60) / 5;
        // Cache size at request time, used in the progress total.
        int rowCount = getCache().getCount();

        SyncRecord record = new SyncRecord();
        record.setSyncStart(aligned);
        record.setSyncEnd(syncEnd);
        record.setTypeCode(typecode);
        record.setRowCount(rowCount);
        return record;
    }

    /**
     * Writes the current time to the watch as the last upload time; a failed write is ignored.
     */
    private void saveLastUploadTime() {
        final UploadModel sportModel = new SportModel();
        sportModel.to = DateUtils2.formatDate(new Date(), "yyyy-MM-dd-HH-mm");
        
        LeManager.getInstance().sendLastUploadTime(CommandPriority.NORMAL, sportModel.to, new LeCallback() {
            @Override
            public void onComplete(Object o) {
                controller.dispatchStyle(DataStyle.NONE);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Only the first failure of an active run is reported; once syncing is false (after a timeout,
     * a finish or an earlier error), nothing is dispatched.
     */
    private void reportDataError() {
        if (syncing) {
            syncing = false;
            controller.dispatchError(6, "ERROR_DATA_ERROR");
        }
    }

    private void reportErrorLater() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reportDataError();
            }
        });
    }

    /**
     * Runs on the main thread; the raw list passed on is empty.
     */
    private void notifyDataReady(List<WatchBean> sorted) {
        syncing = false;
        controller.dispatchData(DataStyle.NONE, sorted, new ArrayList<byte[]>());
    }

    /**
     * Each call starts a new thread for sorting and logging, so the callback thread is not held.
     */
    private synchronized void processInBackground(List<WatchBean> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                processData(list);
            }
        }).start();
    }

    private void processData(List<WatchBean> beans) {
        // sortBeans sorts the given list in place, so beans itself is reordered.
        List<WatchBean> sorted = sortBeans(beans);
        if (getCache().isChanged()) {
            // Cached beans are inserted ahead of the sorted ones and are not sorted with them.
            List<WatchBean> pendingBeans = getCache().loadBeans();
            sorted.addAll(0, pendingBeans);
        }

        if (BleConfig.scanEnabled) {
            List<String> details = new ArrayList<String>();
            for (WatchBean sport : sorted) {
                details.add(sport.toString());
            }
            LogManager.getInstance().logList("LOG", details);
        }

        // Delivery and the syncing reset happen back on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataReady(sorted);
            }
        });
    }

    private synchronized List<WatchBean> sortBeans(List<WatchBean> list) {
        Collections.sort(list, new WatchBeanStartComparator());
        return list;
    }

    /**
     * Dispatches before clearing syncing, so listeners handling this result still see isSyncing as
     * true. Unlike notifyDataReady, it runs on the caller's thread.
     */
    private void finishSync(List<WatchBean> beans, List<byte[]> raw) {
        controller.dispatchData(DataStyle.NONE, beans, raw);
        syncing = false;
    }

    /**
     * Cancels any earlier timer and replaces the executor with a fresh one before scheduling, so
     * only the latest timer can fire.
     */
    private void startTimeout(long delay) {
        DebugLog.logMessage("startOutTimerCommand", " start");
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(true);
        }
        if (this.timeoutExecutor != null) {
            this.timeoutExecutor.shutdownNow();
        }
        this.timeoutExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        this.timeoutFuture = this.timeoutExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                onOutTimer();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Only clears syncing: no error is dispatched and the pending read is not cancelled, so a
     * later reply still continues the chain.
     */
    private void onOutTimer() {
        syncing = false;
        DebugLog.logMessage("startOutTimerCommand", " do");
    }


    /**
     * Cancels the pending timer but keeps the executor for the next startTimeout.
     */
    private void cancelTimeout() {
        DebugLog.logMessage("startOutTimerCommand", " stop");
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(true);
        }
    }

    /**
     * Recreates the cache if it was set to null; the field starts out non-null.
     */
    public WatchBeanCache getCache() {
        if (cache == null) {
            cache = new WatchBeanCache();
        }
        return cache;
    }

    @Override
    public void onUvReading(Command command) {

    }

    @Override
    public void onPointSouthReply(Command command) {

    }

    @Override
    public void onDeleteByUtcReply(Command command) {

    }

    @Override
    public void onSetDataModeReply(Command command) {

    }

    @Override
    public void onSetContentUtcReply(Command command) {

    }

    /**
     * Success is reported through onResult with true, and failure through onStart with a failure
     * result; a null callback is allowed.
     */
    @Override
    public void setTarget(SportTarget bean, final ValueCallback<Boolean> callback) {
        LeManager.getInstance().sendSportGoal(CommandPriority.NORMAL, bean.getTarget(), new LeCallback() {
            @Override
            public void onComplete(Object o) {
                if (callback != null) {
                    callback.onResult(CommandFactory.success(Action.REQUEST_ACTION_SET_TARGET), true);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (callback != null) {
                    callback.onStart(CommandFactory.failure(Action.REQUEST_ACTION_SET_TARGET));
                }
            }
        });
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
    public void onQueryResponse(Command command) {

    }

    /**
     * Empty here; TrainingDataSync overrides it to send the stop command.
     */
    @Override
    public void stopTraining(ValueCallback<Boolean> callback) {
        //do nothing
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
    public void onSumStep(Command command) {

    }

    @Override
    public void onCompleteReplay(Command command) {

    }

    @Override
    public void requestUvReading(ValueCallback<UvReading> callback) {
    }

    @Override
    public void onLogData(Command command) {

    }

    @Override
    public void onRawPacket(Command command) {

    }

    /**
     * Empty here; TrainingDataSync overrides it to send the start command.
     */
    @Override
    public void startTraining(ValueCallback<Boolean> callback) {

    }

    @Override
    public void onSetTargetReply(Command command) {

    }

    @Override
    public void onContentReplay(Command command) {

    }

    @Override
    public void setTrainingTime(ValueTriple triple, ValueCallback<Boolean> callback) {

    }


    @Override
    public void onDataEnd(Command command) {

    }

    @Override
    public void onDataReplay(Command command) {

    }

    @Override
    public void setTrainingStateListener(ValueCallback<TrainRecord> recordValueCallback) {

    }

    @Override
    public void onSetValueReply(Command command) {

    }
}
