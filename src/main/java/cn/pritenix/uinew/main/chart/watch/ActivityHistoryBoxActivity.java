/*
 * Shows the step history as an expandable list with one group per month, and tapping a day opens
 * that day's chart. onCreate installs the layout manager and then calls loadHistory, which creates
 * a SportDataProvider once and asks it to sync. The provider's onHistory callback hands the
 * entries to showGroupedHistory. showGroupedHistory groups them on a TaskRunner task, then builds
 * and attaches the adapter on the main thread. A click from the adapter goes through
 * openChartAndFinish, which closes this screen. SydalioHelper wraps the base context and sees
 * every inflated view.
 */
package cn.pritenix.uinew.main.chart.watch;

import android.content.Context;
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

import com.sydalio.android.SydalioHelper;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.util.DateHelper;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bottle.SportDataProvider;

public class ActivityHistoryBoxActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SportHistoryBoxAdapter adapter;
    /**
     * Created on the first loadHistory call and kept afterwards, so only one listener is ever
     * attached.
     */
    private SportDataProvider stepPresenter;

    /**
     * Receives the clicked day's date string and its step total. A total of zero or less opens no
     * chart, but the screen finishes in every case, so tapping an empty day only dismisses the
     * list.
     */
    private void openChartAndFinish(String day_time, int stp_total) {
        if (stp_total > 0) {
            ActivityChartSubActivity.startNewTask(this, DateHelper.parseDate(day_time).getTime());
        }
        finish();
    }

    private void loadHistory() {
        // The null check stops repeated calls from building a second provider. syncAll runs on
        // every call, and its results come back through onHistory.
        if (stepPresenter == null) {
            stepPresenter = new SportDataProvider();
            stepPresenter.setListener(new SportDataProvider.Listener() {
                @Override
                public void onHistory(List<StepHistoryEntity> history) {
                    super.onHistory(history);
                    showGroupedHistory(history);
                }
            });
        }
        stepPresenter.syncAll();
    }

    private void showGroupedHistory(final List<StepHistoryEntity> historyList) {
        // Null or empty input returns before any task is queued, so no adapter is set and the list
        // stays blank.
        if (historyList == null || historyList.isEmpty()) return;
        // Group the entries by month off the UI thread, then show them on the UI thread
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps months in the order their first entry appears in
                // historyList. For example, two entries from one month followed by one entry from
                // another month give two groups, and the first group holds two children.
                LinkedHashMap<String, List<StepHistoryEntity>> hashMap = new LinkedHashMap<>();
                for (StepHistoryEntity step : historyList) {
                    String monthYear = DateHelper.formatYearMonthFromDate(step.getDay_time());
                    List<StepHistoryEntity> group = hashMap.get(monthYear);
                    if (group == null) {
                        group = new ArrayList<>();
                    }
                    group.add(step);
                    // Putting to an existing key stores the same list again, so that month keeps
                    // its place in iteration order.
                    hashMap.put(monthYear, group);
                }
                List<ExpandableGroup> groups = new ArrayList<>();
                for (Map.Entry<String, List<StepHistoryEntity>> item : hashMap.entrySet()) {
                    String parent = item.getKey();
                    List<StepHistoryEntity> child = item.getValue();
                    groups.add(new ExpandableGroup(parent, child));
                }

                // post queues the runnable on the view's main-thread queue, where the adapter can
                // be attached.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new SportHistoryBoxAdapter(mContext, groups);
                        adapter.setOnHistoryClickListener(new SportHistoryBoxAdapter.SportHistoryItemClickListener() {
                            @Override
                            public void onDataClick(String day_time, int distance) {
                                openChartAndFinish(day_time, distance);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // historyList was non-empty, so at least one group exists and index 0 is
                        // valid. It is the month that appeared first in the list.
                        adapter.expandGroup(0);
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        NotifyLinearLayoutManager linearLayoutManager = new NotifyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the activity a context wrapped by SydalioHelper instead of the raw one.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_history_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();

        // initRecyclerView runs first so the layout manager is in place before an adapter can be
        // attached.
        loadHistory();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Lets SydalioHelper see each view by name before normal inflation continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View view) {
        onBackPressed();
    }
}
