/*
 * Shows a paged sleep history list for the current device, first from a local cache and then from
 * the server. The first auto-refresh and pull-to-refresh call requestSleepData(false), and the
 * footer click calls requestSleepData(true). Each request hands over a ResultCallback whose
 * runnables update adapter, pageIndex and loading on the UI thread and write the list back to the
 * cache. onCreate binds views, then builds the stores, then the views, then loads data, because
 * each step uses what the one before it set.
 */
package cn.pritenix.uices.main.home.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.RefreshActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.ExListViewScrollDone;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.response.NetRetSleepEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.sync3.SyncTimeStore;
import app.sleep.ui.SleepHistoryAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import cache.SleepSyncHelper;

import java.util.Date;
import java.util.List;

public class SleepHistoryActivity extends RefreshActivity {
    @BindView(R.id.listview)
    ExListViewScrollDone mListView;
    SleepHistoryAdapter adapter;
    View loadMoreFooter;
    /**
     * Page number the next load-more sends. A refresh resets it to 0 and each non-empty reply adds
     * one, so after a refresh returns rows the footer asks for page "1".
     */
    int pageIndex = 0;
    private SleepSyncHelper sleepDataStore;
    private SyncTimeStore dateManager;
    /**
     * Set when a request is sent and cleared by the success, failure or network-error runnable;
     * while it is true, requestSleepData sends nothing.
     */
    boolean loading = false;

    /**
     * 初始化视图
     */
    private void initViews() {
        mListView.setOnTouchScrollDoneListener(new ExListViewScrollDone.OnTouchScrollDoneListener() {
            @Override
            public void onScrollDone() {
            }

            @Override
            public void onScrollStart() {

            }

        });
        adapter = new SleepHistoryAdapter(this);
        mListView.setAdapter(adapter);
        View loadMoreBtn = View.inflate(getApplicationContext(), R.layout.layout_load_more_footer, null);
        adapter.setListener(new SleepHistoryAdapter.OnDateSelectListener() {

            @Override
            public void onRangeSelected(Date start, Date end) {
            }

            @Override
            public void onDateSelected(Date date) {
                // The tapped date is written to the SyncTimeStore instance before the detail
                // screen opens.
                dateManager.setSyncTime(date);
                SleepDetailActivity.startActivity(SleepHistoryActivity.this);
            }
        });
        // The footer starts hidden; its click asks for the next page unless a request is already
        // running.
        loadMoreBtn.setVisibility(View.INVISIBLE);
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    requestSleepData(true);
                }
            }
        });
        loadMoreFooter = loadMoreBtn;
    }

    private void loadFromCache() {
        NetRetSleepEntity data = sleepDataStore.loadCache(this, NetRetSleepEntity.class);
        if (data != null) {
            adapter.setData(data.getData_list());
        }
    }


    private void requestSleepData(boolean nextPage) {

        String accountId = AccountPrefs.getAccountId();

        String deviceId = "";

        // A refresh that arrives while busy still ends the pull indicator so it does not keep
        // spinning; a load-more click just returns.
        if (loading) {
            if (!nextPage) {
                finishRefresh();
            }
            return;
        }

        String pageString = "0";
        if (nextPage) {
            pageString = pageIndex + "";
        }
        if (!nextPage) {
            pageIndex = 0;
        }

        if (DevicePrefs.getCurrentDevice() != null) {
            String currentDeviceId = DevicePrefs.getCurrentDevice().getDevice_id();
            if (currentDeviceId != null) {
                deviceId = currentDeviceId;
            }
        }

        // With no device id nothing is sent and loading stays false, so a later refresh can try
        // again.
        if (TextUtils.isEmpty(deviceId)) {
            finishRefresh();
            ToastUtils.showShortToast(SleepHistoryActivity.this, SydalioHelper.getString(this, R.string.device_not_exist));
            return;
        }

        // Set before the call, not only in onStart, so a second trigger in between is rejected.
        loading = true;
        DataRequest.getSleepDataByAll(accountId, deviceId, pageString, new ResultCallback(SleepHistoryActivity.this, nextPage));
    }

    @OnClick({R.id.ibtn_left})
    public void onViewClicked(View view) {
        if (view.getId() == cn.pritenix.life.R.id.ibtn_left) {
            finish();
        }
    }


    /**
     * Writes the adapter's items to the cache on a new thread, wrapped in a NetRetSleepEntity like
     * a server reply so loadFromCache can read it back; a null list writes nothing.
     */
    final void saveCacheAsync() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List items = adapter.getData();

                if (items != null) {
                    NetRetSleepEntity entity = new NetRetSleepEntity();
                    entity.setData_list(items);
                    sleepDataStore.saveCache(SleepHistoryActivity.this, entity);
                }
            }
        });
        thread.start();
    }


    private void initData() {
        loadFromCache();
        autoRefresh();
    }


    /**
     * The cache helper is keyed by account and device id, and uses an empty device id when no
     * device is selected.
     */
    private void initRes() {
        DeviceEntity device = DevicePrefs.getCurrentDevice();
        String deviceId = "";
        if (device != null) {
            String currentDeviceId = DevicePrefs.getCurrentDevice().getDevice_id();
            if (currentDeviceId != null) {
                deviceId = currentDeviceId;
            }
        }
        dateManager = SyncTimeStore.getInstance();
        sleepDataStore = new SleepSyncHelper(AccountPrefs.getAccountId(), deviceId);
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        requestSleepData(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sleep_form2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRes();
        initViews();
        initData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // On a new intent the list is reloaded from the cache only, with no server request.
        loadFromCache();
    }
}
