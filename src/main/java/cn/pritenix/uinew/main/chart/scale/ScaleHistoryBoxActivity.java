/*
 * Shows stored scale measurements in an expandable list grouped by year-month, and lets the user
 * delete a record, open one, or export them all as CSV. onCreate sets up the list and asks
 * ScaleDataProvider for records. Its listener passes them to showGroups, which builds the groups
 * on a background task and posts adapter creation onto the RecyclerView. The adapter's delete and
 * click callbacks go to deleteItem and openBodyComp. scaleList, trimmed on every successful
 * delete, is what the export writes. ScaleHistory events on the EventBus tell other screens when
 * records changed.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.utils.CsvShareHelper;
import cn.pritenix.common.view.recycleview.NotifyLinearLayoutManager;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uinew.main.chart.scale.adapter.ScaleHistoryBoxAdapter;

import app.bottle.ScaleDataProvider;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.TaskRunner;

import org.greenrobot.eventbus.EventBus;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScaleHistoryBoxActivity extends BasePermissionActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ScaleHistoryBoxAdapter adapter;
    private ScaleDataProvider scaleDataProvider;
    private CsvShareHelper shareHelper;
    private CsvShareHelper.ExportCallback shareCallback;
    /**
     * The last non-empty list handed to showGroups, assigned on the background task; null until
     * then, it is read by the export and shrunk by deleteItem.
     */
    private List<ScaleEntityLocal> scaleList;
    /**
     * Guards against overlapping deletes: set before a delete starts and cleared on success,
     * failure and network error alike.
     */
    private boolean deleting;
    /**
     * Set only after a server delete succeeds; finish then posts a ScaleHistory event.
     */
    private boolean dataChanged;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scale_history_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        loadData();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_right)
    void onExportCSV(View view) {
        // Export does nothing when no records have loaded yet or all of them have been deleted.
        if (scaleList == null || scaleList.isEmpty()) {
            return;
        }
        shareCsv();
    }

    /**
     * A position above 0 opens the body-composition history at the parsed measure time; any other
     * position only closes this screen. Both paths call finish.
     */
    private void openBodyComp(String measureTime, int position) {
        if (position > 0) {
            long date = DateHelper.parseDateTime(measureTime).getTime();
            BodyCompSubActivity.openHistory(this, date);
        }
        finish();
    }

    /**
     * Records with a server data id are deleted remotely first and removed locally only when the
     * request succeeds. Records without one are removed locally at once. reportDate is the measure
     * time, used as the key for both local tables.
     */
    private void deleteItem(String reportDate, ScaleEntityLocal scaleEntity, int position) {
        if (deleting) {
            return;
        }
        deleting = true;
        final String dataId = scaleEntity.getScale_data_id();
        // A null or empty id takes the local-only branch.
        if (!TextUtils.isEmpty(dataId)) {
            //已上传服务器的记录
            DataRequest.deleteScaleData(AccountPrefs.getFamilyUserId(), dataId, new HttpCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String jsonObject) {
                    // runOnUiThread keeps the adapter and list changes on the UI thread, whichever
                    // thread the callback runs on.
                    DBService.getInstance().deleteScaleByMeasureTime(reportDate);
                    DBService.getInstance().deleteScaleLocalByMeasureTime(reportDate);
                    // The event is not posted here; it is deferred to finish through this flag.
                    dataChanged = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeChildAt(position);
                            scaleList.remove(scaleEntity);
                            deleting = false;
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // errorMessage is reassigned, so it is copied to a final local that the
                    // Runnable can capture.
                    errorMessage = BaseParse.parseErrorInfo(errorMessage);
                    DebugLog.logError("ScaleHistoryBoxActivity", "deleteData onFailure=" + errorMessage);
                    String finalErrorMessage = errorMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(finalErrorMessage);
                            // Clearing the flag lets the user retry the delete.
                            deleting = false;
                        }
                    });
                }

                @Override
                public void onNetError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.error_network_mistake);
                            deleting = false;
                        }
                    });

                }
            });
        } else {
            // This branch runs synchronously and posts the ScaleHistory event immediately, so
            // dataChanged stays untouched.
            DBService.getInstance().deleteScaleByMeasureTime(reportDate);
            DBService.getInstance().deleteScaleLocalByMeasureTime(reportDate);
            adapter.removeChildAt(position);
            scaleList.remove(scaleEntity);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleHistory));
            deleting = false;
        }
    }

    private void shareCsv() {
        // The helper and its callback are created on the first export and reused afterwards; a
        // successful export needs no action, and a failure shows a toast.
        if (shareHelper == null) {
            shareHelper = new CsvShareHelper();
            shareCallback = new CsvShareHelper.ExportCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    showToast(R.string.share_tip_failed);
                }
            };
        }

        // Exports the current scaleList, so records deleted earlier are left out.
        shareHelper.exportScaleCsv(mContext, "Body_composition", scaleList, shareCallback);
    }

    private void loadData() {
        // The provider is created once; each loadData call fetches again through it.
        if (scaleDataProvider == null) {
            scaleDataProvider = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onLocalDataLoaded(List<ScaleEntityLocal> list, boolean isUpdate) {
                    DebugLog.logError("ScaleHistoryBoxActivity", "onAllSuccess isUpdate=" + isUpdate);
                    showGroups(list);
                    // An update from the provider is announced with a ScaleHistory event so other
                    // screens can refresh.
                    if (isUpdate) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleHistory));
                    }
                }
            });
        }
        scaleDataProvider.fetchAllScaleData();
    }


    private void showGroups(final List<ScaleEntityLocal> list) {
        // On an empty or null result, scaleList and the adapter keep whatever they held before.
        if (list == null || list.isEmpty()) {
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                scaleList = list;
                // LinkedHashMap keeps the groups in order of first appearance, and records keep
                // their list order within each month. Example: records from March, February and
                // March, in that order, give March with two records first, then February with one.
                Map<String, List<ScaleEntityLocal>> groupMap = new LinkedHashMap<>();
                String lastDate;
                for (ScaleEntityLocal scale : list) {
                    lastDate = DateHelper.formatYearMonth(scale.getMeasure_time());
                    List<ScaleEntityLocal> lastDateGroup = groupMap.get(lastDate);
                    if (lastDateGroup == null) {
                        lastDateGroup = new ArrayList<>();
                    }
                    lastDateGroup.add(scale);
                    groupMap.put(lastDate, lastDateGroup);
                }

                final List<ExpandableGroup> groups = new ArrayList<>();
                for (Map.Entry<String, List<ScaleEntityLocal>> entry : groupMap.entrySet()) {
                    String key = entry.getKey();
                    final List<ScaleEntityLocal> value = entry.getValue();
                    ExpandableGroup likeGroup = new ExpandableGroup(key, value);
                    groups.add(likeGroup);
                }
                // The adapter is built on the UI thread; each load replaces the previous adapter.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ScaleHistoryBoxAdapter(mContext, groups);
                        adapter.setOnItemActionListener(new ScaleHistoryBoxAdapter.OnItemActionListener() {
                            @Override
                            public void onItemDelete(String measureTime, ScaleEntityLocal scaleEntity, int position) {
                                deleteItem(measureTime, scaleEntity, position);
                            }

                            @Override
                            public void onItemClick(String measureTime, int position) {
                                openBodyComp(measureTime, position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // The list is known to be non-empty, so group 0 exists and opens expanded.
                        adapter.expandGroup(0);
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        NotifyLinearLayoutManager layoutManager = new NotifyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void finish() {
        // dataChanged is set only by a successful server delete; finishing after openBodyComp also
        // passes through here.
        if (dataChanged) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleHistory));
        }
        super.finish();
    }

    @Override
    protected void onPermissionFailed(int requestCode, Object tag) {
        showToast(R.string.share_tip_failed);
    }

    /**
     * A granted permission retries the export; a refusal shows the same toast as a failed share.
     */
    @Override
    protected void onPermissionGranted(int requestCode, Object tag) {
        shareCsv();
    }

    /**
     * A null bundle becomes an empty one under the "bundle" extra. REORDER_TO_FRONT brings an
     * existing instance forward instead of stacking a new one.
     */
    public static void start(Activity cxt, Bundle bundle) {
        Intent intent = new Intent(cxt, ScaleHistoryBoxActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        cxt.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }
}
