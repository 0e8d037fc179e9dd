/*
 * Shows the user's sport history as a paged list backed by a local cache. onCreate binds views,
 * builds the cache store for the current account and device, creates the adapter and its click
 * handling, then shows cached rows before calling autoRefresh. requestData sends each page request
 * with a RequestCallback. That callback's UI-thread runnables set and clear loading, advance
 * pageIndex, fill the adapter and call saveCache. Tapping a date stores it in the shared
 * SportDateHolder and opens SportDetailActivity.
 */
package cn.pritenix.uices.main.home.sport;

import android.app.Activity;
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
import cn.pritenix.request.response.NetRetSportEntity;

import com.sydalio.android.SydalioHelper;

import sport.SportHistoryAdapter;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;

import in.srain.cube.views.ptr.PtrFrameLayout;

import cache.SleepSyncHelper;

import java.util.Date;
import java.util.List;

public class SportHistoryActivity extends RefreshActivity {
    @BindView(R.id.listview)
    ExListViewScrollDone mListView;
    /**
     * This is the next page number to request: requestData resets it to 0 for a refresh, and
     * SuccessRunnable increments it after each parsed page.
     */
    int pageIndex = 0;
    SportHistoryAdapter adapter;
    View footerView;
    /**
     * This is true between a request's onStart and its result; only the callback runnables set and
     * clear it.
     */
    boolean loading = false;
    private SportDateHolder dateHolder;
    private SleepSyncHelper sportStore;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first. initRes and initListeners must run before initData, because
        // loadCachedData reads sportStore and the adapter created in initListeners.
        ButterKnife.bind(this);
        initRes();
        initListeners();
        initData();
    }

    private void initListeners() {
        mListView.setOnTouchScrollDoneListener(new ExListViewScrollDone.ScrollDoneListener() {
            @Override
            public void onScrollDoneStart() {

            }

            @Override
            public void onScrollDoneEnd() {

            }
        });
        adapter = new SportHistoryAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setDateListener(new SportHistoryAdapter.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                SportHistoryActivity.this.dateHolder.setDate(date);
                SportDetailActivity.startActivity(SportHistoryActivity.this);
            }

            @Override
            public void onDateRangeSelected(Date startDate, Date endDate) {
            }
        });

        // The footer starts invisible; a tap requests the next page unless a request is already
        // running.
        footerView = View.inflate(getApplicationContext(), R.layout.layout_load_more_footer, null);
        footerView.setVisibility(View.INVISIBLE);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                requestData(true);
            }
        });
    }

    private void loadCachedData() {
        // A null result means nothing is cached, and the list stays empty until the network
        // answers.
        NetRetSportEntity sportEntity = sportStore.loadCache(this, NetRetSportEntity.class);
        if (sportEntity != null) {
            adapter.addData(sportEntity.getData_list());
        }
    }

    private void requestData(final boolean loadMore) {
        String userId = AccountPrefs.getAccountId();

        String deviceId = "";
        String index = "0";
        // While a request runs, a refresh call still ends the pull indicator, but a load-more call
        // is dropped without notice.
        if (loading) {
            if (!loadMore) {
                finishRefresh();
            }
            return;
        }

        // Example: after a successful refresh pageIndex is 1, so a load-more sends index "1"; a
        // refresh always sends "0" and resets pageIndex.
        if (loadMore) {
            index = pageIndex + "";
        } else {
            pageIndex = 0;
        }

        if (DevicePrefs.getCurrentDevice() != null) {
            String bindDevice_mac = DevicePrefs.getCurrentDevice().getDevice_id();
            if (bindDevice_mac != null) {
                deviceId = bindDevice_mac;
            }
        }

        // No current device, or one with a null id, leaves deviceId empty; then no request is sent
        // and the user is told the device is missing.
        if (TextUtils.isEmpty(deviceId)) {
            finishRefresh();
            ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.device_not_exist));
            return;
        }
        DataRequest.getWatchDataByAll(userId, deviceId, index, new RequestCallback(this, loadMore));
    }

    /**
     * Writes the adapter's current list on a new thread, wrapped in a fresh NetRetSportEntity;
     * nothing is written when getData returns null.
     */
    final void saveCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List data_list = adapter.getData();
                if (data_list != null) {
                    NetRetSportEntity sportEntity = new NetRetSportEntity();
                    sportEntity.setData_list(data_list);
                    sportStore.saveCache(SportHistoryActivity.this, sportEntity);
                }
            }
        }).start();
    }

    private void initData() {
        loadCachedData();
        autoRefresh();
    }

    private void initRes() {
        String deviceId = "";
        if (DevicePrefs.getCurrentDevice() != null) {
            String bindDevice_mac = DevicePrefs.getCurrentDevice().getDevice_id();
            if (bindDevice_mac != null) {
                deviceId = bindDevice_mac;
            }
        }
        // The cache is keyed by the account id and by the device id at creation time, which is
        // empty when no device is set.
        sportStore = new SleepSyncHelper(AccountPrefs.getAccountId(), deviceId);
        dateHolder = SportDateHolder.getInstance();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SportHistoryActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of creating another; that
        // instance then receives onNewIntent and plays the slide animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ibtn_left)
    public void onViewClicked(View view) {
        // Only the id from cn.pritenix.life.R closes the screen; other views reaching this method
        // are ignored.
        if (view.getId() == cn.pritenix.life.R.id.ibtn_left) {
            finish();
        }
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        requestData(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
