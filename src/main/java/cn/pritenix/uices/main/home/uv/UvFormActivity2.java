/*
 * Lists UV readings for the current account and device with pull-to-refresh and paging. On
 * creation it builds a cache keyed by account and device id, shows any cached list at once, then
 * triggers a refresh. requestUvData sends a paged request whose UvListCallback posts runnables
 * back to the UI thread; those runnables read and write the package-visible loading flag,
 * pageIndex and adapter, and call saveUvToCache and finishRefresh.
 */
package cn.pritenix.uices.main.home.uv;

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
import cn.pritenix.request.response.NetRetUvEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;


import in.srain.cube.views.ptr.PtrFrameLayout;

import cache.SleepSyncHelper;

import java.util.Date;
import java.util.List;

import adapters.UvListAdapter;

public class UvFormActivity2 extends RefreshActivity {

    @BindView(R.ViewId.listview)
    ExListViewScrollDone mListView;

    UvListAdapter adapter;
    /**
     * Page number sent with load-more requests; reset to 0 on refresh and advanced by one after
     * each reply that parses into a data list.
     */
    int pageIndex = 0;
    /**
     * True from a request's start callback until its result runnable runs; shared with those
     * runnables in this package.
     */
    boolean loading = false;
    View footerView;
    private SleepSyncHelper uvDataStore;

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one;
     * onNewIntent then applies a slide animation.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UvFormActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        // A pull-to-refresh always fetches the first page and replaces the list.
        requestUvData(false);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_form2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Order matters: initRes creates uvDataStore before initData reads the cache from it, and
        // ButterKnife has bound mListView before initViews sets its adapter.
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
    }

    private void initViews() {
        adapter = new UvListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnTouchScrollDoneListener(new ExListViewScrollDone.OnTouchScrollDoneListener() {
            @Override
            public void onScrollTop() {
            }

            @Override
            public void onScrollBottom() {
            }
        });
        adapter.setOnItemClickListener(new UvListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Date date) {
                UvDetailActivity.startActivity(UvFormActivity2.this);
            }
        });
        // The footer requests the next page when tapped unless a request is in flight; it starts
        // invisible.
        footerView = View.inflate(getApplicationContext(), R.layout.layout_load_more_footer, null);
        footerView.setVisibility(View.INVISIBLE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    requestUvData(true);
                }
            }
        });


    }

    private void loadCachedUv() {
        // Cached rows are appended to the adapter so the screen shows data before the network
        // reply arrives; a null result means nothing was cached.
        NetRetUvEntity r = uvDataStore.loadCache(this, NetRetUvEntity.class);
        if (r != null) {
            adapter.addData(r.getData_list());
        }
    }

    /**
     * 获取紫外线那个数据
     *
     * @param is_load_more true 加载更多
     */
    private void requestUvData(boolean is_load_more) {

        String account_id = AccountPrefs.getAccountId();
        // The page index is sent as a string: the current pageIndex for a load-more, "0" for a
        // refresh. For example, with pageIndex 2 a load-more sends "2", and a parsed reply then
        // moves pageIndex to 3.
        String _index = "";
        if (is_load_more) {
            _index += pageIndex;
        } else {
            _index += "0";
        }
        if (!is_load_more) {
            pageIndex = 0;
        }
        if (loading) {
            return;
        }
        String device_id = "";
        if (DevicePrefs.getCurrentDevice() != null) {
            String currentDid = DevicePrefs.getCurrentDevice().getDevice_id();
            if (currentDid != null) {
                device_id = currentDid;
            }
        }
        // Without a device id no request is sent; the refresh indicator is stopped and a toast
        // says the device does not exist.
        if (TextUtils.isEmpty(device_id)) {
            finishRefresh();
            ToastUtils.showShortToast(UvFormActivity2.this,
                    SydalioHelper.getString(this, R.string.device_not_exist));
            return;
        }
        DataRequest.getUvByAll(account_id, device_id, _index, new UvListCallback(this, is_load_more));
    }

    /**
     * 将紫外记录本地缓存起来
     */
    final void saveUvToCache() {
        // The write runs on a new thread, off the UI thread; it saves the adapter's whole current
        // list, cached and newly fetched rows alike.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List all_data = adapter.getData();
                if (all_data != null) {
                    NetRetUvEntity r = new NetRetUvEntity();
                    r.setData_list(all_data);
                    uvDataStore.saveCache(UvFormActivity2.this, r);
                }
            }
        }).start();
    }

    /**
     * 获取紫外线列表
     */
    private void initData() {
        loadCachedUv();
        autoRefresh();
    }

    private void initRes() {
        DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        String currentDid = "";
        if (deviceEntity != null) {
            currentDid = DevicePrefs.getCurrentDevice().getDevice_id();
            if (currentDid == null) {
                currentDid = "";
            }
        }
        uvDataStore = new SleepSyncHelper(AccountPrefs.getAccountId(), currentDid);

    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }
}
