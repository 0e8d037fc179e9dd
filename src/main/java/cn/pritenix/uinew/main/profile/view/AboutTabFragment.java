/*
 * Shows one progress chart per kind of bound device in a vertical list: a sport chart while any
 * watch is stored in the local database and a scale chart while any scale is. refreshData rebuilds
 * that selection from the database queries and toggles the no-device view by the adapter's item
 * count. The fragment registers with EventBus once its activity exists and unregisters when its
 * view is destroyed. Watch or scale device events carrying "add" or "clear" rerun refreshData,
 * while showing the hidden fragment only reloads data inside the existing charts.
 */
package cn.pritenix.uinew.main.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uinew.main.profile.adapter.ProgressChartAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AboutTabFragment extends BaseFragment {

    @BindView(R.id.no_device) View noDeviceView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Created on the first refreshData and kept, so later refreshes add or remove charts in the
     * same adapter.
     */
    private ProgressChartAdapter progressAdapter;

    /**
     * Both charts are built lazily and never reset, so the add and remove calls in refreshData
     * always pass the same instances.
     */
    private SportProgressChart sportProgressChart;
    private ScaleProgressChart scaleProgressChart;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void refreshData() {

        // A null result is handled like an empty list below: either one removes the matching
        // chart.
        List<DeviceEntity> devices = DBService.getInstance().queryDeviceByType("watch");
        List<DeviceEntity> scales = DBService.getInstance().queryDeviceByType("scale");

        if (progressAdapter == null) {
            ArrayList<BaseProgressChart> list = new ArrayList<>();

            progressAdapter = new ProgressChartAdapter(mContext, list);
        }

        // Attaches the adapter on the first call, or again whenever the RecyclerView holds a
        // different one.
        if (recyclerView.getAdapter() != progressAdapter) {
            recyclerView.setAdapter(progressAdapter);
        }

        if (sportProgressChart == null) {
            sportProgressChart = new SportProgressChart(mActivity);
        }

        if (scaleProgressChart == null) {
            scaleProgressChart = new ScaleProgressChart(mActivity);
        }

        // Show a chart only while a device of its type is bound
        if (devices != null && !devices.isEmpty()) {
            progressAdapter.addChart(sportProgressChart);
        } else {
            progressAdapter.removeChart(sportProgressChart);
        }

        if (scales != null && !scales.isEmpty()) {
            progressAdapter.addChart(scaleProgressChart);
        } else {
            progressAdapter.removeChart(scaleProgressChart);
        }


        // The empty-state view follows the adapter's count after the add and remove calls, not the
        // query results directly.
        if (progressAdapter.getItemCount() == 0) {
            noDeviceView.setVisibility(View.VISIBLE);
        } else {
            noDeviceView.setVisibility(View.GONE);
        }
    }

    /**
     * The layout manager is set before refreshData attaches the adapter and fills the list for the
     * first time.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshData();
    }

    /**
     * Only reloads data inside charts that already exist; before the first refreshData both are
     * null and the call does nothing.
     */
    public void refreshCharts() {
        if (sportProgressChart != null) {
            sportProgressChart.loadData();
        }

        if (scaleProgressChart != null) {
            scaleProgressChart.loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens before the first refresh and is undone in onDestroyView, so
        // delivery spans from here to the view's destruction.
        EventBus.getDefault().register(this);
        setupRecyclerView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads chart data only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            refreshCharts();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread because refreshData touches views. Other message strings for
     * these two device types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (MessageEvent.MessageEventType.WatchDevice == event.getMsgType() ||
                MessageEvent.MessageEventType.ScaleDevice == event.getMsgType()) {

            if (event.getMsg().equals("add") || event.getMsg().equals("clear")) {
                refreshData();

            }
        }
    }
}
