/*
 * Sets each item's offsets from its adapter position and the total item count. The first item gets
 * edge before it, every later item gets space before it, and the last item also gets edge after
 * it. Offsets go left and right for a horizontal LinearLayoutManager, and top and bottom
 * otherwise.
 */
package cn.pritenix.common.view.recycleview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: space (dp) between neighbouring items and edge (dp) before the
 * first and after the last one, along the list's orientation.
 */
public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edge;

    public LinearSpaceItemDecoration(Context context, int spaceDp, int edgeDp) {
        float density = context.getResources().getDisplayMetrics().density;
        space = Math.round(spaceDp * density);
        edge = Math.round(edgeDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as items being removed, keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With three items, edge 16 and space 8 px, before/after come out as 16/0, 8/0 and 8/16; a
        // single item gets edge on both sides.
        int last = state.getItemCount() - 1;
        int before = position == 0 ? edge : space;
        int after = position == last ? edge : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
