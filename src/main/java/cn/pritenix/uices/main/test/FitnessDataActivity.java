/*
 * Debug screen that lists stored fitness records for one device. onCreate binds views, reads the
 * requested data type from the intent, and starts a worker thread. That thread picks a device,
 * queries its step or scale records, and either reports NoData or hands the list to the UI thread.
 * The worker and the UI thread share mDataList, and every loading-state change is posted through
 * runOnUiThread.
 */
package cn.pritenix.uices.main.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.view.LoadingLayout;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.test.adapter.FitnessDataAdapter;

import com.sydalio.android.SydalioHelper;

import app.prefs2.DevicePrefs;

import java.util.List;

public class FitnessDataActivity extends AppCompatActivity {


    public static final int FITNESS_DATA_TYPE_SPORT = 1;
    public static final int FITNESS_DATA_TYPE_WEIGHT = 2;

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;

    private final String TITLE = "健身数据列表";
    @BindView(R.ViewId.rv_sport_data)
    RecyclerView recyclerView;
    @BindView(R.ViewId.ll_loading)
    LoadingLayout llLoading;

    public static final String EXTRA_KEY_DATE_TYPE = "extra_key_date_type";
    private int mDataType = FITNESS_DATA_TYPE_SPORT;

    private FitnessDataAdapter mAdapter;
    private List mDataList = null;



    public static void startActivity(Context context, int dataType) {
        Intent intent = new Intent(context, FitnessDataActivity.class);
        intent.putExtra(FitnessDataActivity.EXTRA_KEY_DATE_TYPE, dataType);
        // Any exception from startActivity is caught and dropped, so a failed launch gives the
        // caller no signal.
        try {
            context.startActivity(intent);
        }catch (Exception e) {

        }
    }
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the sport type. The title set just below has no count; it
            // gains one only if records load.
            mDataType = intent.getIntExtra(FitnessDataActivity.EXTRA_KEY_DATE_TYPE, FITNESS_DATA_TYPE_SPORT);
        }
        tvTitle.setText(TITLE);
    }
    private void initAdapter(List dateList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new FitnessDataAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDatas(dateList);
        // Example: a list of 12 records makes the title 健身数据列表[12].
        tvTitle.setText(TITLE+"["+dateList.size()+"]");
        setLoadingState(LoadingLayout.LoadingState.Success);
    }
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceEntity deviceEntity = null;
                // Only the value 1 selects step records from the current device. Any other type,
                // not just 2, reads scale records from the scale device.
                if (mDataType == FITNESS_DATA_TYPE_SPORT) {

                    deviceEntity = DevicePrefs.getCurrentDevice();
                    // A missing device and a null or empty result both end in NoData, and the
                    // thread returns before any adapter is built.
                    if (null == deviceEntity) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }

                    mDataList = DBService.getInstance().queryFitnessStepEntityByDeviceId(deviceEntity.getDevice_id());
                    if (null == mDataList || mDataList.size() == 0) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }
                } else {
                    deviceEntity = DevicePrefs.getScaleDevice();
                    if (null == deviceEntity) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }

                    mDataList = DBService.getInstance().queryFitnessScaleEntityByDeviceId(deviceEntity.getDevice_id());
                    if (null == mDataList || mDataList.size() == 0) {
                        setLoadingState(LoadingLayout.LoadingState.NoData);
                        return;
                    }
                }
                // Both posts go to the same UI queue in this order, so Loading appears first and
                // initAdapter then switches it to Success.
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
     * Posting to the UI thread lets the worker thread call this method. The state change happens
     * later, not before this returns.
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
        // The base context is replaced by the one SydalioHelper.createHelper returns before anything else is attached.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);
        // bind must follow setContentView so the ids exist. handleIntent must run before initData
        // because the worker thread reads mDataType.
        ButterKnife.bind(this);
        handleIntent();
        initData();

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

}
