/*
 * Home-screen card that lists every BPM device stored in the local database in a vertical
 * RecyclerView. onViewReady sets up the layout manager and starts the first load. loadBpmDevices
 * runs the database query as a TaskRunner task, then posts back to the RecyclerView so the adapter
 * is built or refreshed on the UI thread. Event-bus messages for the BPM unit or BPM history call
 * reloadData, which repeats the same load, so the list follows later changes without replacing the
 * adapter.
 */
package cn.pritenix.uinew.main.home.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.adapter.HomeBpmItemAdapter;

import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class BpmHomeBoxView extends BaseBoxLayout {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created lazily on the first load and reused afterwards; it is only read and written inside
     * the posted runnable, so all access happens on the UI thread.
     */
    private HomeBpmItemAdapter adapter;

    protected BpmHomeBoxView() {
        super(null);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    // Queries the devices in the background, then fills the list on the UI thread
    private void loadBpmDevices() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Runs inside the background task; a null or empty result is handled below and
                // yields an empty list rather than an error.
                final List<DeviceBpmEntity> bpmEntities = DBService.getInstance().queryAllBpmDevice();

                // The query ran off the UI thread, so building items and touching the adapter is
                // handed back to the UI thread through the view's post.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        List<BpmHomeBoxItem> boxItems = new ArrayList<>();
                        if (bpmEntities != null && bpmEntities.size() > 0) {
                            for (DeviceBpmEntity entity : bpmEntities) {
                                boxItems.add(new BpmHomeBoxItem(activity, new DeviceBpmModel(entity)));
                            }
                        }
                        // The first load attaches a new adapter; later loads only swap its items
                        // through replaceItems, so the RecyclerView keeps one adapter instance
                        // across reloads.
                        if (adapter == null) {
                            adapter = new HomeBpmItemAdapter(appContext, boxItems);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.replaceItems(boxItems);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so this list does not take part in the nested scrolling
        // of the layout that contains it.
        recyclerView.setNestedScrollingEnabled(false);

        loadBpmDevices();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_bpm;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getViewOrder() {
        return 70;
    }

    @Override
    public int getViewType() {
        return 70;
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);

        // A Unit event reloads only when its message equals "unit_bpm", compared
        // case-insensitively; a BpmHistory event reloads whatever its message is.
        if (MessageEvent.MessageEventType.Unit == event.getMsgType()) {
            if ("unit_bpm".equalsIgnoreCase(event.getMsg())) {
                reloadData();
            }
        } else if (MessageEvent.MessageEventType.BpmHistory == event.getMsgType()) {
            reloadData();
        }
    }

    /**
     * Public refresh entry point that reruns the same background query and adapter update.
     */
    public void reloadData() {
        loadBpmDevices();
    }
}
