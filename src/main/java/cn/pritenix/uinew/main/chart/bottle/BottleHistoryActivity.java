/*
 * Lists every bottle entry in expandable year-month sections, lets the user open the chart for a
 * date or delete entries, and announces changes on exit. Entries come from a LiveData observed
 * from onCreate. Each emission is grouped inside TaskRunner, and a new adapter is installed
 * through recyclerView.post. Adapter callbacks lead to onHistoryItemSelected and onEntryUpdated.
 * The second one sets dataChanged, which finish checks before starting a sync and posting an
 * update event.
 */
package cn.pritenix.uinew.main.chart.bottle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.recycleview.NotifyLinearLayoutManager;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.storage.network.DrinkDeleteTask;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.chart.bottle.adapter.BottleHistoryAdapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.util.DateHelper;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bottle.BottleDataProvider;

public class BottleHistoryActivity extends BaseDialogPlusActivity {


    //region FIELDS
    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;

    private BottleHistoryAdapter adapter;
    /**
     * Set once any entry has been saved through the delete task; only then does finish start a
     * sync and post the update event.
     */
    private boolean dataChanged;
    //endregion


    //region HISTORY MANIPULATION
    private void onHistoryItemSelected(String dateStr, int quantity) {
        if (quantity > 0) {
            // The adapter's date string is parsed back into a time so the chart opens at that
            // moment.
            Date date = DateHelper.parseDateTime(dateStr);
            BottleChartActivity.Companion.launch(this, date.getTime(), true, false);
        }
        finish();
    }

    private void onEntryUpdated(BottleEntity bottleEntity, int position) {
        // Saves the change first, then removes the row locally instead of waiting for the next
        // emission to rebuild the list.
        DrinkDeleteTask.getInstance().saveBottle(bottleEntity);
        adapter.removeItemAt(position);

        dataChanged = true;
    }

    //endregion

    //region DATA PROCESSING
    private void observeBottles() {
        BottleDataProvider.INSTANCE.fetchAllDrinkData().observe(this, new Observer<List<BottleEntity>>() {
            @Override
            public void onChanged(List<BottleEntity> bottleEntities) {
                // Runs on every change to the stored drinks and rebuilds all the sections each
                // time.
                groupByDate(bottleEntities);
            }
        });
    }

    private void groupByDate(List<BottleEntity> entities) {
        // Null or empty input builds no groups and leaves whatever adapter is shown in place.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // LinkedHashMap keeps month keys in the order they first appear, so sections
                // follow the input order. For example, entries from March, February, March give a
                // March group of two and then a February group of one.
                LinkedHashMap<String, List<BottleEntity>> linkedHashMap = new LinkedHashMap();
                for (BottleEntity entity : entities) {
                    String dateStr = DateHelper.formatYearMonth(entity.getMeasure_time());
                    List<BottleEntity> list = linkedHashMap.get(dateStr);
                    // A new list is made the first time a month is seen. Putting an existing list
                    // back under the same key changes nothing.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(entity);
                    linkedHashMap.put(dateStr, list);
                }
                List<ExpandableGroup> expandableGroups = new ArrayList<>();
                for (Map.Entry<String, List<BottleEntity>> entry : linkedHashMap.entrySet()) {
                    String key = entry.getKey();
                    List<BottleEntity> value = entry.getValue();
                    ExpandableGroup group = new ExpandableGroup(key, value);
                    expandableGroups.add(group);
                }
                // The adapter work is posted to the view so that it runs on the UI thread.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built for each emission, so expansion state starts over
                        // every time the data changes.
                        adapter = new BottleHistoryAdapter(mContext, expandableGroups);
                        adapter.setListener(new BottleHistoryAdapter.OnHistoryItemListener() {
                            @Override
                            public void onItemClick(String dateStr, int quantity) {
                                onHistoryItemSelected(dateStr, quantity);
                            }

                            @Override
                            public void onItemDelete(BottleEntity bottleEntity, int position) {
                                onEntryUpdated(bottleEntity, position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                        // Group 0 always exists here because empty input returned early; this
                        // opens the first section.
                        adapter.expandGroup(0);
                    }
                });
            }
        });
    }
    //endregion

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new NotifyLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    /**
     * A null bundle is replaced with an empty one so the extra is always present. REORDER_TO_FRONT
     * brings a running instance forward instead of starting a second one.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BottleHistoryActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        // The sync and the broadcast happen once, on close, covering every edit made while the
        // screen was open.
        if (dataChanged) {
            SyncUtils.getInstance().syncType(SyncUtils.SyncType.Bottle);
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));
        }
        super.finish();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bottle_history;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        observeBottles();
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View v) {
        // Sends the header back button through onBackPressed so that it acts like the system back
        // key.
        onBackPressed();
    }
}
