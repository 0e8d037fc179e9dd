/*
 * Debug screen that lists stored sleep records of the current device. Type 1 uses
 * querySleepByDeviceId; any other type uses querySleepLocalByDeviceId. A worker thread runs the
 * query and shares mDataList with the UI thread, posting either NoData or the adapter setup. A
 * clear button deletes sleep data through DBService.
 */
package cn.pritenix.uices.main.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.test.adapter.SleepDataAdapter;

import com.sydalio.android.SydalioHelper;

import app.prefs2.DevicePrefs;

import java.util.List;

public class SleepDataActivity extends AppCompatActivity {

    private final String TITLE = "本地睡眠数据列表";

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;

    public static final String EXTRA_KEY_DATE_TYPE = "extra_key_date_type";
    public static final int SLEEP_DATA_TYPE_ORIGINAL = 1;
    public static final int SLEEP_DATA_TYPE_PARSE = 2;

    @BindView(R.ViewId.rv_sleep_data)
    RecyclerView rvSleepData;
    @BindView(R.ViewId.ll_loading)
    LoadingLayout llLoading;

    private int mDataType = SLEEP_DATA_TYPE_ORIGINAL;
    private SleepDataAdapter mSleepDataAdapter;

    private  List mDataList = null;

    @OnClick(R.ViewId.btn_clear)
    public void onClick() {
        // The success toast appears once clearSleep returns. The list already on screen is not
        // reloaded, so it keeps its old rows until the screen is opened again.
        DBService.getInstance().clearSleep();
        Toast.makeText(getApplicationContext(), "清除成功!", Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, int dataType) {
        Intent intent = new Intent(context, SleepDataActivity.class);
        intent.putExtra(SleepDataActivity.EXTRA_KEY_DATE_TYPE, dataType);

        try {
            // Exceptions from the launch are caught and dropped, so the caller cannot tell whether
            // the screen opened.
            context.startActivity(intent);
        }catch (Exception e) {

        }
    }
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means type 1. Unlike the fitness screen, the title is not set here,
            // so it keeps its layout text until records load.
            mDataType = intent.getIntExtra(SleepDataActivity.EXTRA_KEY_DATE_TYPE, SLEEP_DATA_TYPE_ORIGINAL);
        }
    }
    private void initAdapter(List dateList) {
        rvSleepData.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSleepDataAdapter = new SleepDataAdapter();
        rvSleepData.setAdapter(mSleepDataAdapter);
        mSleepDataAdapter.setDatas(dateList);
        // Example: 30 rows make the title read 本地睡眠数据列表[30].
        tvTitle.setText(TITLE+"["+dateList.size()+"]");
        setLoadingState(LoadingLayout.LoadingState.Success);
    }
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both data types read the current device. Without one, the screen shows NoData
                // and no query runs.
                DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
                if (null == deviceEntity) {
                    setLoadingState(LoadingLayout.LoadingState.NoData);
                    return;
                }

                String deviceId = deviceEntity.getDevice_id();

                // Only the value 1 takes the first query; 2 and any other value fall through to
                // the local query.
                if (mDataType == SLEEP_DATA_TYPE_ORIGINAL) {

                    mDataList = DBService.getInstance().querySleepByDeviceId(deviceId);
                    if (null == mDataList || mDataList.size() == 0) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }

                } else {


                    mDataList = DBService.getInstance().querySleepLocalByDeviceId(deviceId);
                    if (null == mDataList || mDataList.size() == 0) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }

                }
                // Loading and the adapter setup are posted to the UI queue in this order, so the
                // Success set by initAdapter replaces Loading.
                setLoadingState(LoadingLayout.LoadingState.Loading);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdapter(mDataList);
                    }
                });

            }
        }).start();
    }
    /**
     * Wrapping the change in runOnUiThread lets the worker thread call this method. From the
     * worker, the change runs later.
     */
    private void setLoadingState(final LoadingLayout.LoadingState state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoading.setLoadingState(state);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_data);
        // Views must be bound before the callbacks that initData posts touch them. handleIntent
        // must set mDataType before the worker thread reads it.
        ButterKnife.bind(this);
        handleIntent();
        initData();

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each inflated view's name, context and attributes go to SydalioHelper.initView before
        // default inflation, and the default result is returned.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

}
