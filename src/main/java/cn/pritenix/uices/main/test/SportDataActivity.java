/*
 * Shows the step records stored locally for the current device. onCreate binds the views and
 * starts initData. initData's worker thread queries the database: a missing device or a null or
 * empty result sets NoData, and otherwise the list goes to initAdapter on the UI thread.
 * initAdapter builds the RecyclerView, fills the adapter, puts the count into the title and marks
 * loading as Success. Every state change goes through setLoadingState, which moves the update onto
 * the UI thread so the worker may call it.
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
import cn.pritenix.storage.greendao.StepEntityLocal;
import cn.pritenix.uices.main.test.adapter.SportDataAdapter;

import com.sydalio.android.SydalioHelper;

import app.prefs2.DevicePrefs;

import java.util.List;

/**
 * Lists the current device's local step records. They are loaded on a worker thread, and the
 * title shows how many there are.
 */
public class SportDataActivity extends AppCompatActivity
{

    @BindView(R.id.rv_sport_data)
    RecyclerView rvSportData;
    @BindView(R.id.ll_loading)
    LoadingLayout llLoading;

    private SportDataAdapter mSportDataAdapter;
    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;

    /**
     * Prefix for the title. initAdapter appends the record count in brackets, so 12 records give
     * this text followed by [12].
     */
    private final String TITLE = "本地运动数据列表";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context this activity receives is newBase wrapped by SydalioHelper.createHelper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    private void initAdapter(List<StepEntityLocal> list)
    {
        rvSportData.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSportDataAdapter = new SportDataAdapter();
        rvSportData.setAdapter(mSportDataAdapter);
        mSportDataAdapter.setDatas(list);
        tvTitle.setText(TITLE + "[" + list.size() + "]");
        setLoadingState(LoadingLayout.LoadingState.Success);
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DevicePrefs.getCurrentDevice() == null) {
                    setLoadingState(LoadingLayout.LoadingState.NoData);
                    return;
                }
                final List<StepEntityLocal> list = DBService.getInstance()
                        .queryStepLocalByDeviceId(DevicePrefs.getCurrentDevice().getDevice_id());
                if (list == null || list.size() == 0) {
                    setLoadingState(LoadingLayout.LoadingState.NoData);
                } else {
                    // Both this update and initAdapter are posted from the same worker thread, so
                    // they run in order and initAdapter's Success is applied last.
                    setLoadingState(LoadingLayout.LoadingState.Loading);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initAdapter(list);
                        }
                    });
                }
            }
        }).start();
    }

    private void setLoadingState (final LoadingLayout.LoadingState state) {
        // runOnUiThread runs the Runnable at once when called on the UI thread, as from
        // initAdapter, and posts it to the UI thread otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoading.setLoadingState(state);
            }
        });
    }

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, SportDataActivity.class);
        // Any exception from startActivity is caught and dropped, so the caller gets no signal
        // that the start failed.
        try
        {
            context.startActivity(intent);
        } catch (Exception e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);
        // Binding must come before initData, because the worker's state updates use llLoading.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
