/*
 * Displays the current device's UV history as a bar chart, plus the latest reading with a colored
 * level. Data reaches renderChart by two routes: the UvCache callback and the server list request
 * made in loadUvData. loadUvData itself is rerun by pull-to-refresh, by Uv message events and
 * after a successful UvUploadTask. renderChart appends all UV rows from the local database to
 * whatever list it is given. deviceId is set once in initRes and gates every loader; when it is
 * empty nothing is requested and the refresh indicator is just stopped.
 */
package cn.pritenix.uices.main.home.uv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import device.core.DeviceManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.UvEntity;
import cn.pritenix.storage.network.UvUploadTask;
import cn.pritenix.uices.main.MainActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.util.DensityUtils;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;

import app.chart.UvTimeAxisFormatter;

import app.callback3.SyncListener;

import app.http.HttpCallback;

import app.cache.UvCache;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import date.DateFormatHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.sydalio.android.SydalioHelper;

public class UvDetailActivity extends BaseActivity {
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.tv_test_uv)
    TextView tvTestUv;
    @BindView(R.id.tv_uv_status)
    TextView tvUvStatus;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.prt_uv)
    PtrClassicFrameLayout prtUv;

    /**
     * Created in initDataManager with dataCallback, so cache results flow into renderChart; it
     * must exist before loadUvData runs.
     */
    private UvCache dataManager;
    /**
     * Page index sent to the server as a string; nothing in this class changes it, so it stays 0.
     */
    private int page = 0;
    /**
     * Empty string, not null, when no current device is stored; each loader checks it with
     * TextUtils.isEmpty and returns early.
     */
    private String deviceId;
    /**
     * Last non-empty list passed to renderChart; loadUvData compares its size with fresh server
     * results to decide whether to redraw.
     */
    private List<UvEntity> uvEntities;
    /**
     * On error the chart is still drawn from local database rows alone, without animation; on
     * success it animates.
     */
    private UvCache.UvCallback<List<UvEntity>> dataCallback = new UvCache.UvCallback<List<UvEntity>>() {
        @Override
        public void onError(int code, String message) {
            renderChart(null, false);
        }

        @Override
        public void onSuccess(List<UvEntity> data) {
            renderChart(data, true);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        // Each view is handed to SydalioHelper before the default view creation continues.
        SydalioHelper.initView(parent, context, attrs);
        return super.onCreateView(parent, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_detail;
    }

    /**
     * After the default back handling it also starts MainActivity, so back leads to the main
     * screen rather than only closing this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.startActivity(this);
    }

    /**
     * Delivered on the main thread; only Uv-type events reload, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgType() == MessageEvent.MessageEventType.Uv) {
            loadUvData();
        }
    }

    /**
     * Because startActivity uses FLAG_ACTIVITY_REORDER_TO_FRONT, an existing instance is brought
     * forward and receives the intent here; the slide animation is applied to that transition.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header from the last UV saved in DataPrefs whenever the screen returns;
        // renderChart later replaces it with the last entry of its merged list.
        loadLocalUv();
    }

    /**
     * Order matters: initRes must set deviceId and initDataManager must create dataManager before
     * loadUvData, otherwise loading returns early or has no manager; syncDeviceData then triggers
     * a second load once its upload succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRefreshView();
        initRes();
        initDataManager();
        loadUvData();
        syncDeviceData();
    }

    @OnClick({R.id.btn_go_test, cn.pritenix.life.R.id.ibtn_right, cn.pritenix.life.R.id.ibtn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_test:
                goToTest();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                UvFormActivity2.startActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Posted to the UI thread because callers such as the HTTP callbacks may run off the main
     * thread.
     */
    private void stopRefreshing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prtUv.refreshComplete();
            }
        });
    }

    private void goToTest() {
        // Requires both a stored device and a live connection; otherwise a toast asks the user to
        // connect first.
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().isDeviceConnected()) {
            DeviceTypeName type = DeviceUtils.getCurrentDeviceTypeName();
            // These three watch types get a not-supported toast instead of the test tips screen.
            if (type == DeviceTypeName.WATCH_C06 || type == DeviceTypeName.WATCH_LIFE2 || type == DeviceTypeName.WATCH_MATE2) {
                ToastUtils.showToastRes(getApplicationContext(), R.string.uv_detail_device_not_support);
            } else {
                UvTestTipActivity.startActivity(this);
            }
        } else {
            ToastUtils.showToastRes(mContext, R.string.uv_detail_device_connected_first);
        }
    }

    private void initDataManager() {
        dataManager = new UvCache(dataCallback);
    }

    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Loads cached UV data for the device, then requests the UV list from the server.
     */
    private void loadUvData() {
        // With no device the pull-to-refresh spinner would otherwise keep running, so it is ended
        // here.
        if (TextUtils.isEmpty(deviceId)) {
            stopRefreshing();
            return;
        }
        // Cached data is delivered through dataCallback and drawn independently of the network
        // request below.
        dataManager.loadUv(deviceId);
        final String accountId = AccountPrefs.getAccountId();
        DataRequest.getUvDataList(accountId, deviceId, page + "", new HttpCallback() {
            @Override
            public void onFailure(int code, String body) {
                DebugLog.logInfo("getUvDataList onFailure->" + body);
                stopRefreshing();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("getUvDataList onNetError");
                stopRefreshing();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("getUvDataList onStart");
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logInfo("getUvDataList" + response);
                // The raw response is stored under deviceId before it is parsed.
                dataManager.saveUv(deviceId, response);
                List<UvEntity> entities = DataParse.parseUvListResponse(response);
                // Redraws only when nothing has been drawn yet or the fresh list's size differs
                // from the one last drawn; for example, 12 drawn and 12 received keeps the chart,
                // 13 received redraws it, and a null parse result keeps it once a list exists.
                if (uvEntities == null) {
                    renderChart(entities, true);
                } else if (entities != null && uvEntities.size() != entities.size()) {
                    renderChart(entities, true);
                }
                stopRefreshing();
            }
        });
    }

    private void zoomChart(BarChart barChart, int numberEntry) {
        // Aims to show about eight bars: for 20 entries the factor is 2.5, so after fitScreen
        // resets any earlier zoom the chart is zoomed 2.5x along X only, centered on its right
        // edge; 8 or fewer entries leave the zoom untouched.
        if (numberEntry > 8) {
            float zoomFactor = numberEntry / 8.0f;
            if (zoomFactor > 1) {
                barChart.fitScreen();
                barChart.zoom(zoomFactor, 1, barChart.getMeasuredWidth(), 0.0f);
            }
        }
    }

    /**
     * Combines the given entities with the locally stored ones and draws the chart.
     *
     * @param isRefresh animate the chart or not
     */
    private void renderChart(final List<UvEntity> uvEntities, boolean isRefresh) {
        List<UvEntity> entities = null;
        // The given list comes first and local database rows follow, so 3 given entities and 2
        // local rows give 5 bars in that order; the field uvEntities is updated only for a
        // non-empty input.
        if (uvEntities != null && uvEntities.size() > 0) {
            this.uvEntities = uvEntities;
            entities = new ArrayList<>();
            entities.addAll(uvEntities);
        }
        List<UvEntity> uvsLocal = DBService.getInstance().queryAllUv();
        if (uvsLocal != null && uvsLocal.size() > 0) {
            if (entities == null) {
                entities = new ArrayList<>();
            }
            entities.addAll(uvsLocal);
        }
        // When both sources are empty nothing is drawn and the header keeps its previous value.
        if (entities == null || entities.size() == 0) return;
        final int entitySize = entities.size();
        List<UvEntity> uvEntityAll = new ArrayList<>();
        // For example, 5 entities become 5 real plus 3 new UvEntity objects at x indexes 0 to 7;
        // the axis formatter receives this padded list so its labels line up with the indexes.
        if (entitySize > 0 && entitySize < 8) {
            //fewer than 8 entities: pad with empty entities up to 8
            uvEntityAll.addAll(entities);
            for (int i = entitySize; i < 8; i++) {
                uvEntityAll.add(new UvEntity());
            }
        } else {
            // 8 or more entities
            uvEntityAll = entities;
        }
        ArrayList<BarEntry> uvValues = new ArrayList<>();
        ArrayList<BarEntry> uvInvalids = new ArrayList<>();
        boolean hasInvalid = false;
        for (int i = 0; i < uvEntityAll.size(); i++) {
            UvEntity uvEntity = uvEntityAll.get(i);
            // The x value is the list index, and the entity is attached as entry data for the axis
            // and value formatting.
            BarEntry entry = new BarEntry(i, ParseUtils.parseFloatSafe(uvEntity.getUv()), uvEntity);
            // Entries without a measure time, such as padding entities whose time is unset, go
            // into a separate set.
            if ((!TextUtils.isEmpty(uvEntity.getMeasure_time()))) {
                uvValues.add(entry);
            } else {
                hasInvalid = true;
                uvInvalids.add(entry);
            }
        }
        // The second data set is added only when at least one such entry exists.
        if (!hasInvalid) {
            uvInvalids = null;
        }
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet valuesSet = new BarDataSet(uvValues, "");
        final int primaryColor = ChartConfigurator.YELLOW_COLOR;
        valuesSet.setColors(new int[]{primaryColor});
        valuesSet.setDrawValues(true);
        dataSets.add(valuesSet);
        if (uvInvalids != null) {
            BarDataSet invalidSet = new BarDataSet(uvInvalids, "");//empty value
            invalidSet.setColors(new int[]{primaryColor});// primaryColor
            // Same color as the real bars, but with values hidden, so these bars carry no number
            // label.
            invalidSet.setDrawValues(false);
            dataSets.add(invalidSet);
        }
        final BarData data = new BarData(dataSets);
        data.setValueTextColor(ChartConfigurator.DARK_SLATE_COLOR);
        IValueFormatter iValueFormatter = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return NumberFormatter.formatWithDigitRange(value, 0, 1);
            }
        };
        data.setValueFormatter(iValueFormatter);
        // Bar width is in x units, so each bar fills a quarter of the space between indexes.
        data.setBarWidth(0.25f);
        data.setHighlightEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(7);
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new UvTimeAxisFormatter(uvEntityAll));
        UvEntity entity = entitySize > 0 ? entities.get(entitySize - 1) : null;//get last latest
        final UvEntity lastEntity = entity;
        // count includes padding, so the chart setup and zoomChart see at least 8 bars.
        final int count = uvEntityAll.size();
        // Chart and header updates are posted to the UI thread because renderChart is also reached
        // from cache and HTTP callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUvStatus(lastEntity);
                ChartConfigurator.getInstance().setupDraggableBarChart(barChart, count);
                barChart.setViewPortOffsets(0, DensityUtils.dp2px(mContext, 20.0f), 0, DensityUtils.dp2px(mContext, 20.0f));
                barChart.setData(data);
                zoomChart(barChart, count);
                // A duration of 0 shows error redraws immediately, while refreshes animate over
                // 2000 ms.
                if (isRefresh) {
                    barChart.animateY(2000);
                } else {
                    barChart.animateY(0);
                }

            }
        });
    }

    /**
     * load local data
     */
    private void loadLocalUv() {
        // Reads only the last saved value, not the list, so the header can show a reading before
        // any chart data arrives.
        if (TextUtils.isEmpty(deviceId)) return;
        UvEntity entity = DataPrefs.getLastUv(deviceId);
        showUvStatus(entity);
    }

    private void showUvStatus(UvEntity entity) {
        // Thresholds: up to 2 is green, above 2 and below 8 is yellow, 8 and above is red; for
        // example, 2.0 stays green, 7.9 is yellow and 8.0 is red. A null entity leaves the views
        // unchanged.
        if (entity == null) return;
        float glbUV = ParseUtils.parseFloatSafe(entity.getUv());
        //get light level
        String level = SydalioHelper.getString(getResources(), R.string.txt_green_light_hint);
        if (glbUV > 2 && glbUV < 8) {
            level = SydalioHelper.getString(getResources(), R.string.txt_yellow_light_hint);
        } else if (glbUV >= 8) {
            level = SydalioHelper.getString(getResources(), R.string.txt_red_light_hint);
        }

        String uv = NumberFormatter.formatWithDigitRange(glbUV, 0, 1);
        tvTestUv.setText(uv);
        tvUvStatus.setText(level);
        String timeUpdate = entity.getMeasure_time();
        // The stored measure time string is passed unchanged to DateFormatHelper for display.
        tvDateTime.setText(DateFormatHelper.format(mContext, timeUpdate));
    }

    private void initRefreshView() {
        prtUv.setLastUpdateTimeRelateObject(this);
        prtUv.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the whole of loadUvData, including the cache load and the server
                // request.
                loadUvData();
            }
        });
    }

    /**
     * Uploads the device's UV data, then reloads the UV list.
     */
    private void syncDeviceData() {
        // Only onSuccess is handled, and its reload is posted to the UI thread.
        if (TextUtils.isEmpty(deviceId)) return;
        //sync UV data
        UvUploadTask uvUploadTask = new UvUploadTask();
        uvUploadTask.setListener(new SyncListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUvData();
                    }
                });
            }
        });
        uvUploadTask.upload(deviceId);
    }

    private void initRes() {
        DeviceEntity lastDeviceEntity = DevicePrefs.getCurrentDevice();
        // Falls back to an empty string, so the isEmpty checks elsewhere treat a missing device as
        // no device.
        deviceId = lastDeviceEntity != null ? lastDeviceEntity.getDevice_id() : "";
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UvDetailActivity.class);
        // Reuses an existing instance in the task when there is one, which then goes through
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
