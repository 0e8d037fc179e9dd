/*
 * Lists all stored step history in an expandable list, grouped by a year-month key, and opens the
 * day chart when the user taps a day that has steps. onCreate sets the layout manager, then
 * loadHistory asks SportDataProvider to sync everything. Its onHistory callback feeds
 * showGroupedHistory, which groups the entries inside a TaskRunner task and posts the finished
 * adapter back to the RecyclerView. Choosing a day closes this screen whether or not a chart
 * opens.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.recycleview.NotifyLinearLayoutManager;
import cn.pritenix.storage.greendao.StepHistoryEntity;
import cn.pritenix.uinew.main.chart.watch.adapter.SportHistoryBoxAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.bottle.SportDataProvider;
import app.util.DateHelper;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SportHistoryBoxActivity extends BaseActivity {


    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;
    private SportHistoryBoxAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_history_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        loadHistory();
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Created on the first load and reused after that.
     */
    private SportDataProvider historyLoader;

    private void openChartAndFinish(String dayTime, int stepCount) {
        // Days with zero or negative steps open nothing. Otherwise the chart receives the day
        // parsed to epoch millis.
        if (stepCount > 0) {
            ActivityChartSubActivity.startNewTask(this, DateHelper.parseDate(dayTime).getTime());
        }
        // finish runs in both cases, so any tap leaves this list.
        finish();
    }

    private void loadHistory() {
        if (null == historyLoader) {
            historyLoader = new SportDataProvider();
            historyLoader.setListener(new SportDataProvider.Listener() {
                @Override
                public void onHistory(List<StepHistoryEntity> list) {
                    super.onHistory(list);
                    showGroupedHistory(list);
                }
            });
        }
        // Results arrive only through onHistory; the other callbacks fall to the base listener.
        historyLoader.syncAll();
    }

    private void showGroupedHistory(final List<StepHistoryEntity> entities) {
        // Null or empty input leaves the list untouched, which also keeps expandGroup(0) below
        // from running with no groups.
        if (entities == null || entities.isEmpty()) {
            return;
        }

        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps keys in first-seen order, so groups follow the incoming
                // list. For example, entries whose days fall in months A, A, B give group A with 2
                // days, then group B with 1 day.
                LinkedHashMap<String, List<StepHistoryEntity>> hashMap = new LinkedHashMap<>();


                for (StepHistoryEntity entity : entities) {
                    String key = DateHelper.formatYearMonthFromDate(entity.getDay_time());
                    List list = hashMap.get(key);
                    if (null == list) {
                        list = new ArrayList();
                    }
                    list.add(entity);
                    hashMap.put(key, list);
                }

                // Fill elements
                final List<ExpandableGroup<StepHistoryEntity>> groups = new ArrayList<>();
                for (Map.Entry<String, List<StepHistoryEntity>> next : hashMap.entrySet()) {
                    String itemKey = next.getKey();
                    List<StepHistoryEntity> itemLists = next.getValue();
                    groups.add(new ExpandableGroup(itemKey, itemLists));
                }

                // Adapter creation and attachment are posted to the RecyclerView, so they run on
                // the main thread once grouping is done.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new SportHistoryBoxAdapter(mContext, groups);
                        adapter.setOnHistoryClickListener(new SportHistoryBoxAdapter.SportHistoryItemClickListener() {
                            @Override
                            public void onDataClick(String dayTime, int stepCount) {
                                openChartAndFinish(dayTime, stepCount);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // Opens the first group; at least one exists because the input was
                        // non-empty.
                        adapter.expandGroup(0);
                    }
                });

            }
        });

    }


    private void setupRecyclerView() {
        final NotifyLinearLayoutManager linearLayoutManager = new NotifyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }


    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SportHistoryBoxActivity.class);
        // A null bundle becomes an empty one, so the extra is always present. REORDER_TO_FRONT
        // brings an existing instance forward instead of stacking another.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
