/*
 * Shows the home page boxes, each a BaseBoxLayout view, in a RecyclerView, and lets callers add,
 * remove, find and re-sort them. addLayout and sortLayouts keep the list ordered by view order,
 * and every change redraws all rows. When attached to a RecyclerView that uses a
 * GridLayoutManager, it installs a span lookup so each box chooses its own width in grid columns.
 * Each holder moves its BaseBoxLayout into a FrameLayout, and only the first row shows an extra
 * spacer view above the box.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeBoxAdapter extends RecyclerView.Adapter<HomeBoxAdapter.HomeBoxViewHolder> {
    /**
     * Integer codes of the HomeSelectionType entries, read once when the class is loaded.
     */
    public static final int notificationType = HomeSelectionType.Notification.getCode();
    public static final int activityType         = HomeSelectionType.Activity.getCode();
    public static final int bodyType             = HomeSelectionType.Body.getCode();
    public static final int hydrationType        = HomeSelectionType.Hydration.getCode();
    public static final int workoutType          = HomeSelectionType.Workout.getCode();
    public static final int intimateType         = HomeSelectionType.Intimate.getCode();
    public static final int uvType               = HomeSelectionType.Uv.getCode();


    /**
     * Sorts ascending by getViewOrder. Collections.sort is stable, so boxes with equal order keep
     * their current relative order; for example, orders 2, 0, 1 become 0, 1, 2.
     */
    class ViewOrderComparator implements Comparator<BaseBoxLayout> {
        @Override
        public int compare(BaseBoxLayout o1, BaseBoxLayout o2) {
            return o1.getViewOrder() - o2.getViewOrder();
        }
    }

    /**
     * Held by reference, so add, remove and sort change the caller's list directly. The
     * constructor does not sort it; sortLayouts or addLayout do.
     */
    private List<BaseBoxLayout> layouts;

    public HomeBoxAdapter(Context context, List<BaseBoxLayout> layouts) {
        this.layouts = layouts;
    }
    public void addLayout(BaseBoxLayout layout) {
        // Duplicates, judged by equals, are skipped. A new layout is appended and the whole list
        // is re-sorted, so it lands at the position its view order dictates.
        if (!layouts.contains(layout)) {
            layouts.add(layout);
            Collections.sort(layouts, new ViewOrderComparator());
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by simple class name rather than identity, so any box of the same class counts as a
     * match, and the first such index is returned. Returns -1 for a null argument or when no box
     * of that class is present.
     */
    public int  indexOfType(BaseBoxLayout type) {
        if (type != null) {
            int len = layouts.size();
            for (int i = 0; i < len; i++) {
                BaseBoxLayout homeLayout = layouts.get(i);
                if (homeLayout.getClass().getSimpleName().equals(type.getClass().getSimpleName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean hasLayout(BaseBoxLayout viewLayout) {
        // Unlike indexOfType, this checks for the same object (by equals), not merely the same
        // class.
        if (getItemCount() == 0 || viewLayout == null) {
            return false;
        }
        if (layouts.contains(viewLayout)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layouts.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBoxViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public HomeBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_home_box_viewholder, parent, false);
        return new HomeBoxViewHolder(view);
    }

    /**
     * Removing an item leaves the remaining order intact, so no re-sort is needed here.
     */
    public void removeLayout(BaseBoxLayout viewLayout) {
        layouts.remove(viewLayout);
        notifyDataSetChanged();
    }

    public void sortLayouts() {
        Collections.sort(layouts, new ViewOrderComparator());
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the layout manager is already set when the adapter
        // is attached, so setLayoutManager must come before setAdapter.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A null box takes one column; otherwise the box decides its own span, so for
                    // example a span of 2 in a two-column grid fills a whole row.
                    BaseBoxLayout viewLayout = layouts.get(position);
                    return viewLayout != null ? viewLayout.getSpanSize() : 1;
                }
            });
        }
    }

    public class HomeBoxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewSpace)
        View viewSpace;
        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public HomeBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            BaseBoxLayout baseHomeLayout = layouts.get(position);
            if (baseHomeLayout != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // box is detached from any holder that showed it before, and that old container is
                // emptied too.
                ViewParent viewParent = baseHomeLayout.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(baseHomeLayout);
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            viewHolder.removeAllViews();
            // The spacer appears only above the first box; every recycled holder resets it, so a
            // holder reused for a later row hides it again.
            if (position == 0) {
                viewSpace.setVisibility(View.VISIBLE);
            } else {
                viewSpace.setVisibility(View.GONE);
            }
            viewHolder.addView(baseHomeLayout);
        }
    }


}
