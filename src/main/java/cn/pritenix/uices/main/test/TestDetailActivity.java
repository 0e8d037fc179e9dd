/*
 * Debug screen that turns five-minute watch samples into sleep segments and shows both lists.
 * onCreate binds the views, takes the samples stored in DataHolder under sportData, and
 * initAdapter lists them while the sleep list starts empty. Buttons pick today, the previous day,
 * a chosen day or all data. The three day-based paths run parseData on a new thread, which
 * converts the samples in reverse order to WatchBeanCompat and hands them to SleepDataComponent on
 * the UI thread. The onSuccessful callback flattens each group's segments into setSleepSegments,
 * which refills mSleepSegments and updates the count label.
 */
package cn.pritenix.uices.main.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.widget.DateWheelDialog;
import cn.pritenix.protocol.watch.task.GetData5MinTask;
import cn.pritenix.uices.main.test.adapter.WatchDataAdapter;
import cn.pritenix.uices.main.test.adapter.SleepSegmentAdapter;

import com.sydalio.android.SydalioHelper;
import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import app.config.NotifyManager;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.FileLogWriter;
import app.confirm.OnConfirmListener;
import app.prirolio.SleepDataCallback;
import app.prirolio.SleepDataComponent;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.SleepDataGroup;
import model.SleepSegment;

public class TestDetailActivity extends BaseDialogPlusActivity
{

    @BindView(R.id.rv_watch_data)
    RecyclerView rvWatchData;

    private WatchDataAdapter mWatchDataAdapter;

    private SleepSegmentAdapter mSleepSegmentAdapter;

    /**
     * Filled by handleIntent. Both parse methods read it without changing it.
     */
    private List<GetData5MinTask.Data5MinModel> mWatchData = new ArrayList<>();
    /**
     * The same instance is handed to the sleep adapter on every setSleepSegments call.
     */
    private List<SleepSegment> mSleepSegments = new ArrayList<>();
    @BindView(R.id.rv_sleep_data)
    RecyclerView rvSleepData;
    @BindView(R.id.tv_watch_data)
    TextView tvWatchData;
    @BindView(R.id.tv_sleep_data)
    TextView tvSleepData;
    @BindView(R.id.btn_today)
    Button btnToday;
    @BindView(R.id.btn_ysday)
    Button btnYsday;
    @BindView(R.id.btn_selday)
    Button btnSelday;

    /**
     * Used by parseAllData to read each sample's end time. parseData makes its own instance with
     * the same pattern, so the worker threads do not share this one.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /********************************************************************************/
    /*************************************文件日志***********************************/
    /********************************************************************************/
    private void logCallback (final List<SleepDataGroup> sleepDataGroups, final Date which) {
        // Writes two marker lines to DebugLog on a new thread, so the result callback that calls
        // it is not held up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.logInfo("---开始写入返回日志---");
                DebugLog.logInfo("---结束写入返回日志---");
            }
        }).start();

    }

    /********************************************************************************/
    /*************************************按钮点击***********************************/
    /********************************************************************************/
    private void clickAllDay() {
        parseData(null);
    }

    private DateWheelDialog dateWheelDialog;
    private void clickSelectDay(){
        // The dialog and its confirm listener are built on the first click and reused on later
        // ones.
        if (dateWheelDialog == null) {
            dateWheelDialog = new DateWheelDialog(this, "", new OnConfirmListener() {
                @Override
                public void onConfirm(final String data) {
                    // Each confirmed date gets its own thread for parsing and analysis.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                // The dialog text is read as year-month-day. If parsing fails, the
                                // stack trace is printed and date is still null when passed to
                                // parseData.
                                date =  format.parse(data);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            parseData(date);
                        }
                    }).start();
                }
            });
        }
        dateWheelDialog.show();
    }

    private void handleIntent()
    {
        // The stored object is cast to a list of Data5MinModel. Generic casts are erased, so the
        // element type is not checked here.
        mWatchData = (List<GetData5MinTask.Data5MinModel>) DataHolder.getInstance().retrieve("sportData");
    }

    private void initAdapter()
    {
        rvWatchData.setLayoutManager(new LinearLayoutManager(mContext));
        mWatchDataAdapter = new WatchDataAdapter();
        rvWatchData.setAdapter(mWatchDataAdapter);
        mWatchDataAdapter.setDatas(mWatchData);
        // The label shows the sample count, so 288 samples show [288].
        tvWatchData.setText("原始数据共[" + mWatchData.size() + "]条");

        rvSleepData.setLayoutManager(new LinearLayoutManager(mContext));
        mSleepSegmentAdapter = new SleepSegmentAdapter();
        // Stays empty until setSleepSegments fills it.
        rvSleepData.setAdapter(mSleepSegmentAdapter);
    }

    /**********************************************************************************************
     * 解析全天数据
     **********************************************************************************************/
    private void parseAllData () {
        /************************************
         * 初始化变量
         ************************************/
        List<WatchBeanCompat> watchBeanList = new ArrayList<>();

        // Not reset inside the loop: if an end time fails to parse, that sample gets the previous
        // sample's time, or null if it is the first one converted.
        Date dateTime = null;

        /************************************
         * 反向遍历原始数据,
         * 将原始数据转换成睡眠组件需要传入的数据格式WatchBeanCompat
         ************************************/
        int size = mWatchData.size();

        WatchBeanCompat compat;
        // Walks backwards, so if mWatchData holds A, B, C, the component receives C, B, A.
        for (int i = size - 1; i >= 0; i--) {

            GetData5MinTask.Data5MinModel item = mWatchData.get(i);

            try {
                dateTime = sdf.parse(item.getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String status = item.getStatus();
            compat = new WatchBeanCompat();
            // Status "sleep" maps to data type 3 and any other status maps to 2. Here both keep
            // the sample's own value as the step count.
            if (status.equals("sleep")) {
                compat.setDataType(3);
                compat.setStep(item.getDataValue());
            } else {
                compat.setDataType(2);
                compat.setStep(item.getDataValue());
            }
            compat.setDateTime(dateTime);

            watchBeanList.add(compat);
        }
        // With no samples the sleep list and label are cleared on the UI thread, and the component
        // is never called.
        if (watchBeanList.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSleepSegments(null);
                }
            });
            return;
        }
        // File logging only runs while isWriteTxt is true. It deletes log.txt and array.txt under
        // Test on external storage, then rewrites them from this batch.
        if (isWriteTxt) {
            String path = Environment.getExternalStorageDirectory() + "/Test/";
            File log = new File(path + "log.txt");
            File array = new File(path + "array.txt");
            if (log.exists()) {
                log.delete();
            }
            if (array.exists()) {
                array.delete();
            }
            DebugLog.logInfo("---开始写入日志---");
            WatchBeanCompat compat1;
            String dateTimeStrSleepData;
            String loggerSleepData;
            for (int i = 0; i < watchBeanList.size(); i++) {
                compat1 = watchBeanList.get(i);
                dateTimeStrSleepData = sdf.format(compat1.getDateTime());
                // Each line records the index, a sleep or step label, the step value and the
                // formatted time. array.txt receives only the step values, as CSV.
                loggerSleepData = "sleepDataComponent传入WatchBean->index=[" + i + "] DataType=[" + ((compat1.getDataType() == 3) ? " [睡眠]": " [步数]") + "] Step=["
                        + compat1.getStep() + "] DateTime=[" +dateTimeStrSleepData + "]";
                DebugLog.logInfo(loggerSleepData);
                fileLogWriter.appendLine(loggerSleepData, path, "log.txt");
                fileLogWriter.appendCsvLine(""+compat1.getStep(), path, "array.txt");
            }
            DebugLog.logInfo("---结束写入日志---");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new component and listener are made on each run, so separate runs never share
                // a callback.
                SleepDataComponent sleepDataComponent = new SleepDataComponent();
                sleepDataComponent.setListener(new SleepDataCallback() {
                    @Override
                    public void onInterrupt() {
                        DebugLog.logInfo("onInterrupt");
                    }

                    @Override
                    public void onSuccessful(List<SleepDataGroup> sleepDataGroups) {
                        DebugLog.logInfo("sleepDataComponent回调onSuccessful-> list.size()=" + sleepDataGroups.size());
                        List<SleepSegment> list = new ArrayList<>();
                        // Segments from all groups are joined in group order into one list.
                        for (int i = 0; i < sleepDataGroups.size(); i++){
                            list.addAll(sleepDataGroups.get(i).getSegments());
                        }
                        setSleepSegments(list);

                    }
                });
                // analysisData gets every converted sample with no date, unlike the
                // analysisDataByDate call in parseData.
                sleepDataComponent.analysisData(getApplicationContext(), watchBeanList, NotifyManager.getInstance().getProjectName());
            }
        });

    }

    /**********************************************************************************************
     * 按某天时间解析数据
     **********************************************************************************************/
    private void parseData (final Date which) {
        /************************************
         * 初始化变量
         ************************************/
        List<WatchBeanCompat> watchBeanList = new ArrayList<>();


        // Carries the last parsed time over to failed samples, as in parseAllData.
        Date dateTime = null;
        // A local formatter, so each button's worker thread parses with its own instance.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /************************************
         * 解析传入的时间
         ************************************/
        which.getMonth();
        which.getDate();
        DateHelper.minusDays(which, 1).getDate();
        /************************************
         * 反向遍历原始数据,
         * 将原始数据转换成睡眠组件需要传入的数据格式WatchBeanCompat
         ************************************/
        int size = mWatchData.size();

        WatchBeanCompat compat;
        for (int i = size - 1; i >= 0; i--) {

            GetData5MinTask.Data5MinModel item = mWatchData.get(i);

            try {
                dateTime = sdf.parse(item.getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String status = item.getStatus();
            compat = new WatchBeanCompat();
            // Unlike parseAllData, only sleep samples keep their own value. Every other sample is
            // given a fixed step of 10000.
            if (status.equals("sleep")) {
                compat.setDataType(3);
                compat.setStep(item.getDataValue());
            } else {
                compat.setDataType(2);
                compat.setStep(10000);
            }
            compat.setDateTime(dateTime);

            watchBeanList.add(compat);
        }
        if (watchBeanList.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSleepSegments(null);
                }
            });
            return;
        }
        DebugLog.logInfo("sleepDataComponent传入时间->" + which.toString());
        if (isWriteTxt) {
            String path = Environment.getExternalStorageDirectory() + "/Test/";
            File log = new File(path + "log.txt");
            File array = new File(path + "array.txt");
            if (log.exists()) {
                log.delete();
            }
            if (array.exists()) {
                array.delete();
            }
            DebugLog.logInfo("---开始写入日志---");
            // The requested date is written first, so log.txt starts with it, followed by the
            // sample lines.
            fileLogWriter.appendLine("sleepDataComponent传入时间->" + which.toString(), path, "log.txt");
            WatchBeanCompat compat1;
            String dateTimeStrSleepData;
            String loggerSleepData;
            for (int i = 0; i < watchBeanList.size(); i++) {
                compat1 = watchBeanList.get(i);
                dateTimeStrSleepData = sdf.format(compat1.getDateTime());
                loggerSleepData = "sleepDataComponent传入WatchBean->index=[" + i + "] DataType=[" + ((compat1.getDataType() == 3) ? " [睡眠]": " [步数]") + "] Step=["
                        + compat1.getStep() + "] DateTime=[" +dateTimeStrSleepData + "]";
                DebugLog.logInfo(loggerSleepData);
                fileLogWriter.appendLine(loggerSleepData, path, "log.txt");
                fileLogWriter.appendCsvLine(""+compat1.getStep(), path, "array.txt");
            }
            DebugLog.logInfo("---结束写入日志---");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SleepDataComponent sleepDataComponent = new SleepDataComponent();
                sleepDataComponent.setListener(new SleepDataCallback() {
                    @Override
                    public void onInterrupt() {
                        DebugLog.logInfo("onInterrupt");
                    }

                    @Override
                    public void onSuccessful(List<SleepDataGroup> sleepDataGroups) {
                        DebugLog.logInfo("sleepDataComponent回调onSuccessful-> list.size()=" + sleepDataGroups.size());

                        // The same isWriteTxt flag also gates logging of the result.
                        if (isWriteTxt) {
                            logCallback(sleepDataGroups, which);
                        }
                        List<SleepSegment> list = new ArrayList<>();
                        for (int i = 0; i < sleepDataGroups.size(); i++){
                            list.addAll(sleepDataGroups.get(i).getSegments());
                        }
                        setSleepSegments(list);

                    }
                });
                // The requested date goes along with the full sample list. This class does no
                // filtering by date.
                sleepDataComponent.analysisDataByDate(getApplicationContext(), watchBeanList, which, NotifyManager.getInstance().getProjectName());
            }
        });

    }

    /********************************************************************************/
    /*************************************设置数据***********************************/
    /********************************************************************************/
    private void setSleepSegments(List<SleepSegment> data) {
        // null resets to an empty list and a count of 0. The adapter still receives the same
        // mSleepSegments instance.
        if (data == null) {
            mSleepSegments.clear();
            mSleepSegmentAdapter.setDatas(mSleepSegments);
            tvSleepData.setText("睡眠数据共[" + 0 + "]条");
            return;
        }
        // mSleepSegments is refilled in place, so the adapter always holds the same list instance. Later
        // changes to the caller's list do not reach it.
        mSleepSegments.clear();
        mSleepSegments.addAll(data);
        mSleepSegmentAdapter.setDatas(mSleepSegments);
        // The count is data.size(), equal to mSleepSegments.size() after the copy, so 7 segments
        // show [7].
        tvSleepData.setText("睡眠数据共[" + data.size() + "]条");
    }

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, TestDetailActivity.class);
        try
        {
            context.startActivity(intent);
        } catch (Exception e)
        {
           // A failed start is logged with the exception message and not rethrown.
           DebugLog.logInfo("startTestDetailActivity=" + e.getMessage());
        }
    }

    @Override
    protected int getLayoutResId()
    {
        // Layout id reported to BaseDialogPlusActivity through this override. Every view id bound
        // in onCreate must exist in it, or binding throws.
        return R.layout.activity_test_detail;
    }

    @OnClick({R.id.btn_today, R.id.btn_ysday, R.id.btn_selday, R.id.btn_allday})
    public void onClick(View view) {
        // btn_allday has no bound field but is still routed here.
        switch (view.getId()) {
            case R.id.btn_today:
                // Today and the previous day run parseData on new threads. The all-day case runs
                // parseAllData on the UI thread that delivered the click.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        parseData(new Date());
                    }
                }).start();
                break;
            case R.id.btn_ysday:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Date today = new Date();
                        // The previous day is now minus 24*60*60*1000 = 86,400,000 ms, which fits
                        // in an int, and it keeps the current time of day.
                        Date ysday = new Date(today.getTime() - 24 * 60 * 60 * 1000);
                        parseData(ysday);
                    }
                }).start();
                break;
            case R.id.btn_selday:
                // The chosen date is handled in the dialog's confirm listener.
                clickSelectDay();
                break;
            case R.id.btn_allday:
                parseAllData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must be bound before initAdapter uses them. handleIntent must come first because
        // it supplies mWatchData.
        ButterKnife.bind(this);
        handleIntent();
        initAdapter();
    }

    /**
     * False by default, so the file logging in both parse methods is skipped unless this is
     * changed.
     */
    private boolean isWriteTxt = false;
    /**
     * One writer shared by the file logging of both parse methods.
     */
    private FileLogWriter fileLogWriter = new FileLogWriter();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
