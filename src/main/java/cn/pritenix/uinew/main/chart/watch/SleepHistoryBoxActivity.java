/*
 * Shows the sleep history as an expandable list with one group per month. It follows the same path
 * as the step history screen. onCreate sets the title and layout manager, then loadHistory creates
 * a SleepDataProvider once and syncs it. onHistory passes the entries to showGroupedHistory. That
 * method groups them by month on a TaskRunner task and then posts adapter setup to the main
 * thread. start launches the screen with FLAG_ACTIVITY_REORDER_TO_FRONT, and a clicked item goes
 * through openChartAndFinish, which closes it.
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

import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.recycleview.NotifyLinearLayoutManager;
import cn.pritenix.life.R;
import cn.pritenix.storage.greendao.SleepHistoryEntity;
import cn.pritenix.uinew.main.chart.watch.adapter.SleepHistoryBoxAdapter;

import com.sydalio.android.SydalioHelper;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.util.DateHelper;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bottle.SleepDataProvider;

public class SleepHistoryBoxActivity extends BaseActivity {
    @BindView(R.id.ctv_title)
    CustomTitleView ctvTitle;
    @BindView(cn.pritenix.app.R.id.recycler_view)
    RecyclerView recyclerView;


    private SleepHistoryBoxAdapter adapter;
    /**
     * Created on the first loadHistory call and kept afterwards, so only one listener is ever
     * attached.
     */
    private SleepDataProvider historyPresenter;

    /**
     * When index is positive, parses the clicked date string and opens ActivityChartSubActivity at
     * that time. The screen finishes whatever the index.
     */
    private void openChartAndFinish(String monthYear, int index) {
        if (index > 0) {
            ActivityChartSubActivity.startNewTask(this, DateHelper.parseDate(monthYear).getTime());
        }
        finish();
    }

    private void loadHistory() {
        // The null check stops repeated calls from building a second provider. syncAll runs every
        // time, and its results come back through onHistory.
        if (historyPresenter == null) {
            historyPresenter = new SleepDataProvider();
            historyPresenter.setListener(new SleepDataProvider.Listener() {
                @Override
                public void onHistory(List<SleepHistoryEntity> history) {
                    super.onHistory(history);
                    showGroupedHistory(history);
                }
            });
        }
        historyPresenter.syncAll();
    }

    private void showGroupedHistory(final List<SleepHistoryEntity> historyList) {
        // Null or empty input returns before any task is queued, leaving the list without an
        // adapter.
        if (historyList == null || historyList.isEmpty()) return;
        // Group the entries by month off the UI thread, then show them on the UI thread
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Insertion order decides group order. For example, three entries from one month
                // followed by one from another give two groups, with three children in the first.
                LinkedHashMap<String, List<SleepHistoryEntity>> hashMap = new LinkedHashMap<>();
                for (SleepHistoryEntity sleep : historyList) {
                    String monthYear = DateHelper.formatYearMonthFromDate(sleep.getDay_time());
                    List<SleepHistoryEntity> group = hashMap.get(monthYear);
                    if (group == null) {
                        group = new ArrayList<>();
                    }
                    group.add(sleep);
                    // Putting to an existing key stores the same list again, so the month keeps
                    // its first-seen position.
                    hashMap.put(monthYear, group);
                }
                List<ExpandableGroup> groups = new ArrayList<>();
                for (Map.Entry<String, List<SleepHistoryEntity>> item : hashMap.entrySet()) {
                    String parent = item.getKey();
                    List<SleepHistoryEntity> child = item.getValue();
                    groups.add(new ExpandableGroup(parent, child));
                }

                // post queues the runnable on the view's main-thread queue, where the adapter can
                // be attached.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new SleepHistoryBoxAdapter(mContext, groups);
                        adapter.setOnHistoryClickListener(new SleepHistoryBoxAdapter.SleepHistoryItemClickListener() {
                            @Override
                            public void onDataClick(String monthYear, int index) {
                                openChartAndFinish(monthYear, index);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // At least one group exists because the input was non-empty, so index 0 is
                        // valid.
                        adapter.expandGroup(0);
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        // The title comes from a string resource rather than from the layout.
        ctvTitle.setTitleRes(cn.pritenix.app.R.string.txt_sleep_form);
        NotifyLinearLayoutManager linearLayoutManager = new NotifyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SleepHistoryBoxActivity.class);
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        // With FLAG_ACTIVITY_REORDER_TO_FRONT, an instance already in the task is moved to the
        // front instead of a second one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_sport_history_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();

        // initRecyclerView runs first so the layout manager is set before any adapter arrives.
        loadHistory();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }
}
