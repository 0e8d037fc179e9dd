// Stand-in for BaseRecyclerViewAdapterHelper 2.x (CymChad), not served by the registry: an adapter whose rows can be reordered by dragging a handle.
package com.chad.library.adapter.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private int toggleViewId;
    private boolean dragOnLongPress;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
    }

    /** With true a long press on the handle starts the drag, with false a touch does. */
    public void setToggleDragOnLongPress(boolean dragOnLongPress) {
        this.dragOnLongPress = dragOnLongPress;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        super.onBindViewHolder(holder, position);
        View toggle = itemTouchHelper == null ? null : holder.itemView.findViewById(toggleViewId);
        if (toggle != null && dragOnLongPress) {
            toggle.setOnTouchListener(null);
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else if (toggle != null) {
            toggle.setOnLongClickListener(null);
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    /** Moves the data item along with the dragged row. */
    public void onItemDragMoving(int from, int to) {
        int header = getHeaderLayoutCount();
        int dataFrom = from - header;
        int dataTo = to - header;
        if (dataFrom < 0 || dataTo < 0 || dataFrom >= mData.size() || dataTo >= mData.size()) {
            return;
        }
        if (dataFrom < dataTo) {
            for (int i = dataFrom; i < dataTo; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = dataFrom; i > dataTo; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // Only the data list and the adapter learn of the move. This stub keeps no item-drag
        // listener, while the library also reports the start, move and end of a drag to one.
        notifyItemMoved(from, to);
    }
}
