package cn.pritenix.common.view.recycleview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: space (dp) between neighbouring columns and rows, and
 * edge (dp) on the outer left and right sides.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;
    private final int edge;

    public GridSpaceItemDecoration(Context context, int spanCount, int spaceDp, int edgeDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.spanCount = spanCount;
        space = Math.round(spaceDp * density);
        edge = Math.round(edgeDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same width, so the cells stay equal: the gaps between columns
        // are space and the outer sides edge.
        float total = 2f * edge + (spanCount - 1) * space;
        float perColumn = total / spanCount;
        int left = Math.round(edge + column * (space - perColumn));
        int right = Math.round(perColumn - left);
        int top = position < spanCount ? 0 : space;
        outRect.set(left, top, right, 0);
    }
}
