package cn.pritenix.common.view.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for the expandable history lists, whose adapters notify group
 * expansions item by item: a layout pass that meets a count still out of step with the adapter
 * is skipped instead of crashing, and the next pass lays the list out again.
 */
public class NotifyLinearLayoutManager extends LinearLayoutManager {

    public NotifyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
