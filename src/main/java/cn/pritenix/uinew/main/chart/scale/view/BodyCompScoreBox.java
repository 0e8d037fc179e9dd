/*
 * Shows a dialog holding a vertical list of measurement rows, with item clicks passed to a
 * ResultListener. The adapter is created on the first `setData` call and receives the listener
 * only at that moment, so `setOnItemClickListener` must be called first. Later calls only refresh
 * the adapter's data. A touch listener on the list lets the parent handle touch gestures only
 * while the first visible row sits at the very top.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uinew.main.chart.scale.adapter.BodyCompScoreAdapter;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import app.callback3.ResultListener;

import java.util.List;

public class BodyCompScoreBox extends Alert {
    private final Context context;
    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.ViewId.vg_close)
    View vgClose;

    private BodyCompScoreAdapter adapter;
    /**
     * Read only when the adapter is created, so setting it after the first `setData` has no effect
     * on clicks.
     */
    private ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> listener;

    public BodyCompScoreBox(Context context) {
        super(context, R.layout.dialog_bottom_menu_list, true, false);
        this.context = context;
        // Must run before `recyclerView` and `vgClose` are used below, since they are null until
        // bound.
        ButterKnife.bind(this, getContentView());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let the parent intercept touches only while the list is scrolled to the top
                if (recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getTop() == 0) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves scrolling to the RecyclerView itself; the listener only
                // adjusts parent interception.
                return false;
            }
        });
        // The close control of the shared layout is hidden; the dialog has no explicit close
        // button.
        vgClose.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setData(List<ScaleBoxTableAdapter.ScaleTableDataModel> dataList) {
        // The first call creates the adapter, wires in the current listener and attaches it; every
        // later call reuses that adapter and only replaces its rows.
        if (adapter == null) {
            adapter = new BodyCompScoreAdapter(context);
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
            adapter.updateData(dataList);
        } else {
            adapter.updateData(dataList);
        }
    }

    public void setOnItemClickListener(ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> listener) {
        this.listener = listener;
    }
}
