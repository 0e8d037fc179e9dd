package cn.pritenix.storage.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntity;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.greendao.SleepEntityUpload;

import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import app.callback3.SyncListener;
import app.prirolio.SleepDataCallback;
import app.prirolio.SleepDataComponent;
import model.SleepDataGroup;
import model.SleepSegment;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.TaskRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * sleep data upload task.
 */
public class SleepUploadTask extends BaseSyncTask {

    /**
     * Turns the raw sleep rows stored for one device into analysed segments and saves them as
     * upload rows and local rows. It then deletes the raw rows and hands the device to
     * SleepResultUploadTask. Every path that ends the run sets idle back to true.
     */
    final String tag = getClass().getSimpleName();
    private SleepUploadListener uploadListener;
    private SimpleDateFormat dateFormat;
    private Handler handler;

    public SleepUploadTask() {
        // The same pattern parses the stored end_time strings in updateSleepData and formats
        // segment times in saveSleepData, so both sides must stay in this format.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Bound to the main looper, so SleepDataUpdateRunnable and the analysis start always run
        // on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * save sleep data
     *
     * @param deviceId
     * @param sleepDataList
     */
    final void saveSleepData(String deviceId, List sleepDataList) {
        // Each list element is cast to SleepDataGroup below. A null or empty result is reported as
        // an interrupt and frees the task.
        if ((sleepDataList == null || sleepDataList.size() == 0)) {
            notifyInterrupt2();
            idle = true;
            return;
        }

        List<SleepEntityUpload> resultSleepListUpload = new ArrayList<>();
        List<SleepEntityLocal> resultSleepListLocal = new ArrayList<>();
        for (int i = 0; i < sleepDataList.size(); i++) {
            SleepDataGroup sleepDataGroup = (SleepDataGroup) sleepDataList.get(i);
            List<SleepSegment> segments = sleepDataGroup.getSegments();
            // Groups without segments are skipped. If every group is skipped, the size check below
            // ends the run as an interrupt.
            if (segments == null || segments.size() == 0) {
                continue;
            }
            int size = segments.size();
            // Each segment yields one upload row and one local row with identical time, status and
            // device fields.
            for (int j = 0; j < size; ++j) {
                SleepSegment segment = segments.get(j);
                String startTime = dateFormat.format(segment.getStartTime());
                String endTime = dateFormat.format(segment.getEndTime());
                String sleepStatus = NumberFormatter.sleepStateName(segment.getType());
                SleepEntityUpload sleepEntityUpload = new SleepEntityUpload();
                sleepEntityUpload.setStart_time(startTime);
                sleepEntityUpload.setEnd_time(endTime);
                sleepEntityUpload.setSleep_status(sleepStatus);
                sleepEntityUpload.setDevice_id(deviceId);
                resultSleepListUpload.add(sleepEntityUpload);

                SleepEntityLocal sleepEntityLocal = new SleepEntityLocal();

                sleepEntityLocal.setStart_time(startTime);
                sleepEntityLocal.setEnd_time(endTime);
                sleepEntityLocal.setSleep_status(sleepStatus);
                sleepEntityLocal.setDevice_id(deviceId);
                resultSleepListLocal.add(sleepEntityLocal);

            }

        }

        if (resultSleepListUpload.size() == 0) {
            DebugLog.logWarn(tag, "prepareSleepData uploadList.size()==0");
            notifyInterrupt2();
            idle = true;
            return;
        }

        // Both row sets are inserted before the raw rows are deleted. The raw data for the device
        // is only removed once the analysed rows exist.
        DBService.getInstance().insertSleepUploadList(resultSleepListUpload);
        resultSleepListUpload.clear();
        DBService.getInstance().insertSleepLocalList(resultSleepListLocal);
        resultSleepListLocal.clear();

        //delete原数据
        DBService.getInstance().deleteSleepByDeviceId(deviceId);
        // onComplete fires once the rows are saved, before the network upload below finishes. The
        // upload outcome comes separately through the notify calls.
        if (uploadListener != null) {
            uploadListener.onComplete();
        }

        //upload sleep data.
        uploadSleepResult(deviceId);
    }


    /**
     * Each of the four callbacks is a terminal state. idle stays false until one of them fires.
     */
    private void uploadSleepResult(String deviceId) {
        SleepResultUploadTask sleepResultUploadTask = SleepResultUploadTask.getInstance();
        sleepResultUploadTask.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logError(tag, "uploadSleepResultData onFailure");
                notifyFailure();
                idle = true;
            }

            @Override
            public void onInterrupt() {
                DebugLog.logError(tag, "uploadSleepResultData onInterrupt");
                notifyInterrupt2();
                idle = true;
            }

            @Override
            public void onNetError() {
                DebugLog.logError(tag, "uploadSleepResultData onNetError");
                notifyNetError();
                idle = true;
            }

            @Override
            public void onSuccess() {
                DebugLog.logError(tag, "uploadSleepResultData onSuccess");
                notifySuccess();
                idle = true;
            }
        });
        sleepResultUploadTask.upload(deviceId);
    }


    public void setListener(SleepUploadListener listener) {
        this.uploadListener = listener;
    }

    public void updateSleepData(String deviceId) {
        // An empty id is reported as an interrupt without changing idle.
        if (TextUtils.isEmpty(deviceId)) {
            notifyInterrupt2();
            return;
        }
        // From here every early exit sets idle back to true. The successful path leaves idle false
        // until the analysis callbacks finish.
        idle = false;
        //find all sleep data with this device id
        List<SleepEntity> sleepList = DBService.getInstance().querySleepByDeviceId(deviceId);
        if (sleepList == null || sleepList.size() == 0) {
            // 如果找出来是空的,通知同步中断
            notifyInterrupt2();
            this.idle = true;
            return;
        }
        ArrayList<WatchBeanCompat> sleepBeanList = new ArrayList<>();
        for (int i = 0, size = sleepList.size(); i < size; ++i) {
            SleepEntity sleepEntity = sleepList.get(i);
            WatchBeanCompat mentalDressBean = new WatchBeanCompat();
            try {
                // A parse failure is only printed. The bean is still added, without a date time.
                mentalDressBean.setDateTime(dateFormat.parse(sleepEntity.getEnd_time()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mentalDressBean.setDataType(3); // 3代表睡眠
            mentalDressBean.setStep(sleepEntity.getSleep_value());
            sleepBeanList.add(mentalDressBean);
        }
        sleepList.clear();
        // Analysis is started on the main thread through the handler. Saving later moves off it
        // through TaskRunner.
        handler.post(new SleepDataUpdateRunnable(this, deviceId, sleepBeanList));
    }


    public interface SleepUploadListener {
        void onComplete();
    }


    /**
     * SleepDataUpdateRunnable
     */
    class SleepDataUpdateRunnable implements Runnable {
        final SleepUploadTask uploadTask;
        final String deviceId;
        final List sleepList;

        SleepDataUpdateRunnable(SleepUploadTask uploadTask, String deviceId, List sleepList) {
            this.uploadTask = uploadTask;
            this.deviceId = deviceId;
            this.sleepList = sleepList;
        }

        @Override
        public void run() {

            SleepDataComponent sleepDataComponent = new SleepDataComponent();
            sleepDataComponent.setListener(new PriroLioCallback(this));
            // An exception thrown by startAnalysis ends the run as an interrupt. Otherwise the
            // outcome arrives through PriroLioCallback.
            try {
                DebugLog.logError(uploadTask.tag, "sleepDataComponent updateData");
                sleepDataComponent.analysisData(NoerdenApp.getContext(),
                        sleepList, DeviceUtils.getCurrentDeviceTypeNameText());
            } catch (Exception e) {
                DebugLog.logError(uploadTask.tag, "Exception=" + e.getMessage());
                uploadTask.notifyInterrupt2();
                uploadTask.idle = true;
            }
        }

        class PriroLioCallback implements SleepDataCallback {
            final SleepDataUpdateRunnable runnable;

            PriroLioCallback(SleepDataUpdateRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onInterrupt() {
                runnable.uploadTask.notifyInterrupt2();
                runnable.uploadTask.idle = true;
            }

            @Override
            public void onSuccessful(final List list) {
                DebugLog.logError(runnable.uploadTask.tag, "sleepDataComponent onSuccessful");
                // Saving is handed to TaskRunner so the database writes in saveSleepData do not
                // run inside the analysis callback.
                TaskRunner.runTask(new SleepDataDeliverRunnable(this, list));
            }

            /**
             * save sleep data.
             */
            class SleepDataDeliverRunnable implements Runnable {
                final PriroLioCallback callback;
                final List sleepBeans;

                SleepDataDeliverRunnable(PriroLioCallback callback, List sleepBeans) {
                    this.callback = callback;
                    this.sleepBeans = sleepBeans;
                }

                @Override
                public void run() {
                    callback.runnable.uploadTask.saveSleepData(callback.runnable.deviceId, sleepBeans);
                }
            }
        }

    }
}
