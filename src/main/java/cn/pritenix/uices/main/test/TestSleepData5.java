/*
 * Feeds sleep samples to SleepDataComponent and logs what comes back. parseSleepData converts a
 * JSON array of Data5Entity into WatchBeanCompat beans, each with a date from its end time and a
 * step count from its value. It then posts the analysis to the main looper. The component's
 * success callback hands its groups to a new thread, where prepareSleepData flattens every segment
 * into a SleepEntity with formatted times and a state name and logs the count. The formatter and
 * handler created in the constructor are shared by both steps.
 */
package cn.pritenix.uices.main.test;

import android.os.Handler;
import android.os.Looper;

import cn.pritenix.NoerdenApp;
import cn.pritenix.storage.greendao.Data5Entity;
import cn.pritenix.storage.greendao.SleepEntity;

import com.alibaba.fastjson.JSON;
import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import app.config.NotifyManager;
import app.prirolio.SleepDataCallback;
import app.prirolio.SleepDataComponent;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import model.SleepDataGroup;
import model.SleepSegment;

public class TestSleepData5 {
    private static final String TAG = "TestSleepData5";
    /**
     * Second-precision pattern, used both to parse end times and to format segment times.
     */
    private SimpleDateFormat format;
    /**
     * Bound to the main looper, so the analysis starts on the UI thread whichever thread called
     * parseSleepData.
     */
    private Handler handler;
    private final String TEST_DATA = "";
    
    public TestSleepData5() {
        this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Raw list: each element is cast to SleepDataGroup, so any other element type throws
     * ClassCastException; a null or empty list does nothing.
     */
    private void prepareSleepData(final List list) {
        if (list != null && list.size() != 0) {
            final List<SleepEntity> uploadList = new ArrayList<>();
            for (int n = 0; n < list.size(); ++n) {
                // A group with null or empty segments contributes nothing.
                final List<SleepSegment> segments = ((SleepDataGroup) list.get(n)).getSegments();
                if (segments != null && segments.size() != 0) {
                    for (int size = segments.size(), i = 0; i < size; ++i) {
                        final SleepSegment segment = segments.get(i);
                        final String startTime = this.format.format(segment.getStartTime());
                        final String endTime = this.format.format(segment.getEndTime());
                        final SleepEntity entity = new SleepEntity();
                        entity.setStart_time(startTime);
                        entity.setEnd_time(endTime);
                        // NumberFormatter turns the segment's type code into the stored state
                        // name.
                        entity.setSleep_status(NumberFormatter.sleepStateName(segment.getType()));
                        uploadList.add(entity);
                    }
                }
            }
            // Only the count is reported; a zero count is also logged as a warning.
            DebugLog.logError(TAG, "prepareSleepData uploadList.size()==" + uploadList.size());
            if (uploadList.size() == 0) {
                DebugLog.logWarn(TAG, "prepareSleepData uploadList.size()==0");
            }
        }
    }
    
    public void parseSleepData() {
        final List parseArray = JSON.parseArray("", Data5Entity.class);
        final List watchBeanList = new ArrayList();
        // A null parse result counts as zero entries, so the loop is skipped and an empty bean
        // list still goes to the component.
        for (int i = 0, size = parseArray == null ? 0 : parseArray.size(); i < size; ++i) {
            final Data5Entity data5Entity = (Data5Entity) parseArray.get(i);
            final WatchBeanCompat compat = new WatchBeanCompat();
            try {
                // If an end time is malformed, the trace is printed and the bean is still added,
                // without a date.
                compat.setDateTime(this.format.parse(data5Entity.getEnd_time()));
            }
            catch (ParseException ex) {
                ex.printStackTrace();
            }
            compat.setDataType(3);
            // The int cast truncates toward zero, so a value parsed as 12.7 becomes 12 steps.
            compat.setStep((int) ParseUtils.parseFloatSafe(data5Entity.getValue()));
            watchBeanList.add(compat);
        }
        // The bean list is built on the caller's thread; only the component work moves to the main
        // looper.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                final SleepDataComponent component = new SleepDataComponent();
                component.setListener(new SleepDataCallback() {
                    @Override
                    public void onInterrupt() {
                    }

                    @Override
                    public void onSuccessful(final List list) {
                        // Flattening runs on its own thread, so the callback returns at once.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                TestSleepData5.this.prepareSleepData(list);
                            }
                        }).start();
                    }
                });
                try {
                    DebugLog.logError(TAG, "sleepDataComponent updateData");
                    // An Exception from the analysis is logged by its message instead of reaching
                    // the looper.
                    component.analysisData(NoerdenApp.getContext(), watchBeanList, NotifyManager.getInstance().getProjectName());
                }
                catch (Exception ex) {
                    DebugLog.logError(TAG, "Exception=" + ex.getMessage());
                }
            }
        });
    }
}
