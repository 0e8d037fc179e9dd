/*
 * Shows a list of BaseBoxLayout views in a RecyclerView, placing each one into the FrameLayout
 * slot of a shared row layout. The layouts are the views themselves, held by the adapter. viewIds
 * mirrors the ids of added layouts: addLayouts skips duplicates by id, while addLayout skips by
 * list equality. Both add paths re-sort the list by viewOrder, highest first.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.view.NotificationHomeBoxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ANNCBoxAdapter extends RecyclerView.Adapter<ANNCBoxAdapter.ANNCBoxViewHolder> {

    /**
     * This is the caller's list itself, so changes made through either reference are seen by both.
     */
    private List<BaseBoxLayout> layouts;

    public ANNCBoxAdapter(Context context, List<BaseBoxLayout> layouts) {
        this.layouts = layouts;
        // A null list gives zero items.
        if (layouts != null) {
            for (BaseBoxLayout layout : layouts) {
                viewIds.add(layout.getViewId());
            }
        }
    }

    public void addLayout(BaseBoxLayout baseView) {
        if (!layouts.contains(baseView)) {
            layouts.add(baseView);
            viewIds.add(baseView.getViewId());
            Collections.sort(layouts, new ViewOrderComparator());
            notifyDataSetChanged();
        }
    }

    public void addLayouts(List<NotificationHomeBoxView> views) {
        if (views == null || views.isEmpty()) {
            return;
        }
        boolean needUpdate = false;
        // oldCount marks where the inserted range starts before sorting.
        int oldCount = layouts.size();
        for (BaseBoxLayout layout : views) {
            String viewId = layout.getViewId();
            if (viewIds.contains(viewId)) {
                continue;
            }
            viewIds.add(viewId);
            layouts.add(layout);
            needUpdate = true;
        }
        if (needUpdate) {
            Collections.sort(layouts, new ViewOrderComparator());
            // With 3 existing and 2 new layouts, this reports 2 items inserted at 3. The whole
            // range is then reported changed, because sorting may have moved any item.
            notifyItemRangeInserted(oldCount, layouts.size() - oldCount);
            notifyItemRangeChanged(0, layouts.size());
        }
    }

    /**
     * Sorts descending, so a layout with viewOrder 5 comes before one with 2.
     */
    class ViewOrderComparator implements Comparator<BaseBoxLayout> {

        @Override
        public int compare(BaseBoxLayout o1, BaseBoxLayout o2) {
            return o2.getViewOrder() - o1.getViewOrder();
        }
    }

    public boolean containsLayout(BaseBoxLayout baseBoxLayout) {
        if (getItemCount() == 0) {
            return false;
        }
        if (baseBoxLayout == null) {
            return false;
        }
        return layouts.contains(baseBoxLayout);
    }

    /**
     * Field initializers run before the constructor body, so the constructor can already add to
     * this list.
     */
    private List<String> viewIds = new ArrayList<>();

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each layout supplies its own view type.
        return layouts.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull ANNCBoxViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ANNCBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_annc_box_viewholder, parent, false);
        return new ANNCBoxViewHolder(view);
    }

    /**
     * Removes the layout by equality and its id from the mirror, then redraws everything.
     */
    public void removeLayout(BaseBoxLayout baseView) {
        layouts.remove(baseView);
        viewIds.remove(baseView.getViewId());
        notifyDataSetChanged();
    }

    public void setLayouts(List<BaseBoxLayout> layouts) {
        // Null input leaves the current list in place.
        if (layouts == null) {
            return;
        }
        this.layouts = layouts;
        viewIds.clear();
        notifyDataSetChanged();
    }

    public class ANNCBoxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public ANNCBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A View can have only one parent, so the layout is first detached from any earlier slot,
         * and that old slot is emptied. The slot is then cleared before the layout is added.
         */
        public void bind(int position) {
            BaseBoxLayout baseView = layouts.get(position);
            if (baseView != null) {
                ViewParent viewParent = baseView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(baseView);
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            viewHolder.removeAllViews();
            viewHolder.addView(baseView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
