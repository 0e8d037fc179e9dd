/*
 * Lists scale readings not yet assigned to a user and lets each one be assigned. A
 * pull-to-refresh, started automatically 150 ms after setup, asks ScaleDataProvider for the
 * unassigned list, and updateList creates or refills the adapter. Clicking an item calls
 * assignScale. On success it removes the entry, caches the remaining list, and closes the screen
 * once the list is empty. The assigning flag admits one request at a time, and dataChanged makes
 * finish post a PushData event.
 */
package cn.pritenix.uices.main.home.scale.ces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;
import cn.pritenix.uices.main.home.scale.ces.adapter.ScaleUnassignedAdapter;

import com.alibaba.fastjson.JSON;
import com.sydalio.android.SydalioHelper;

import app.bottle.ScaleDataProvider;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class ScaleUnassignedActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_ptr)
    MyPtrClassicFrameLayout prtLayout;

    private ScaleDataProvider dataLoader;
    private String userId;
    private ScaleUnassignedAdapter adapter;
    /**
     * True from the start of an assign request until its callback clears it on the UI thread; taps
     * in between are ignored.
     */
    private boolean assigning;

    /**
     * Set only after a successful assignment, and read by finish.
     */
    private boolean dataChanged;

    private static final String TAG = "ScaleUnassignedActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void finish() {
        // The PushData event is posted only if at least one assignment succeeded while this screen
        // was open.
        if (dataChanged) {
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new MessageEvent(MessageEvent.MessageEventType.PushData).setMsg("scale_push"));
        }

        super.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scale_unassigned;
    }

    @Override
    public android.view.View onCreateView(String name, android.content.Context context, android.util.AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // initRes runs first so userId is already set when the list, and its click handler, can
        // appear.
        initRes();
        setupViews();
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(android.view.View view) {
        onBackPressed();
    }

    private void completeRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prtLayout.refreshComplete();
            }
        });
    }

    private void assignScale(final String accountId, String familyUserId, final int pos, final String wifiScaleDataId, boolean isAssigned) {
        // A tap while a request is in flight is dropped, not queued.
        if (assigning) {
            return;
        }

        assigning = true;
        DataRequest.assignScaleData(accountId, familyUserId, wifiScaleDataId, isAssigned, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                DebugLog.logWarn(TAG, "assignScaleData onSuccess=" + response);
                final List<ScaleUnassignedEntity> data = adapter.getData();

                int posRemove = 0;
                // The list from adapter.getData() is searched by id, and posRemove counts the
                // index; for ids [a, b, c], removing b gives posRemove 1.
                for (ScaleUnassignedEntity entity : data) {
                    if (entity.getWifi_scale_data_id().equals(wifiScaleDataId)) {
                        data.remove(posRemove);
                        break;
                    }
                    posRemove++;
                }

                // 设置缓存
                String jsonResult = JSON.toJSONString(data);
                dataLoader.cacheUnassignedResponse(jsonResult);
                dataChanged = true;

                final int removedIndex = posRemove;
                // Adapter changes and the flag reset happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeItem(removedIndex);
                        // When the last entry is assigned, the screen closes, and finish posts the
                        // PushData event because dataChanged is now true.
                        if (data.isEmpty()) {
                            ScaleUnassignedActivity.this.finish();
                        }

                        // The flag is cleared last, so new taps stay blocked until the row has
                        // been removed.
                        assigning = false;
                    }
                });
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The error text parsed from the server message is shown as a toast; the list
                // stays unchanged, and the same item can be tried again.
                final String errorInfo = BaseParse.parseErrorInfo(strMsg);
                DebugLog.logError(TAG, "assignScaleData onFailure=" + errorInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errorInfo);
                        assigning = false;
                    }
                });
            }

            @Override
            public void onNetError() {
                DebugLog.logError(TAG, "assignScaleData onNetError");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.error_network_mistake);
                        assigning = false;
                    }
                });
            }
        });
    }

    private void loadUnassigned() {
        // The provider is created on the first load and reused for every later refresh.
        if (dataLoader == null) {
            dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onNoData() {
                    completeRefresh();
                }

                @Override
                public void onUnassignedLoaded(final List<ScaleUnassignedEntity> list, ScaleUnassignedEntity goal) {
                    // The list is applied on the UI thread, while completeRefresh posts its own
                    // work there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateList(list);
                        }
                    });
                    completeRefresh();
                }
            });
        }

        dataLoader.requestUnassignedData();
    }

    private void updateList(List<ScaleUnassignedEntity> list) {
        // The first load creates the adapter and its click listener; later loads only replace its
        // data.
        if (adapter == null) {
            adapter = new ScaleUnassignedAdapter(mContext, list);
            adapter.setOnItemClickListener(new ScaleUnassignedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, boolean isAssigned, ScaleUnassignedEntity entity) {
                    // userId comes from initRes, but the family user id is read from AccountPrefs
                    // each time an item is clicked.
                    assignScale(userId, AccountPrefs.getFamilyUserId(), pos, entity.getWifi_scale_data_id(), isAssigned);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    private void setupViews() {
        // recyclerView 相关设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        prtLayout.setLastUpdateTimeRelateObject(this);
        prtLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadUnassigned();
            }
        });

        // The first load comes from this automatic refresh 150 ms after setup, which calls
        // onRefreshBegin and so loadUnassigned.
        prtLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                prtLayout.autoRefresh(true);
            }
        }, 150);
    }

    private void initRes() {
        userId = AccountPrefs.getAccountId();
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ScaleUnassignedActivity.class));
    }
}
