/*
 * Shows a list of BaseBoxLayout views in a RecyclerView, one layout per row, ordered by their view
 * order. The list is sorted in the constructor and again whenever replaceLayouts swaps in a new
 * one, and each swap redraws every row. Every row inflates the same holder layout, and bindItem
 * moves the matching BaseBoxLayout into that holder's FrameLayout. The row view type is the value
 * the layout reports from getViewType.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlowSelectionAdapter extends RecyclerView.Adapter<GlowSelectionAdapter.GlowPersonalizeViewHolder> {

    /**
     * Held by reference and sorted in place, so the list the caller passed in is reordered as
     * well.
     */
    private List<BaseBoxLayout> layouts;
    private List<String>        selectedNames = new ArrayList<>();

    public GlowSelectionAdapter(Context context, List<BaseBoxLayout> layouts) {
        this.layouts = layouts;
        Collections.sort(layouts, new ViewOrderComparator());
    }

    @Override
    public void onBindViewHolder(@NonNull GlowPersonalizeViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public GlowPersonalizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_glow_personalize_viewholder, parent, false);
        return new GlowPersonalizeViewHolder(view);

    }

    public void replaceLayouts(List<BaseBoxLayout> viewLayouts) {
        // A null argument is ignored and the current layouts stay shown.
        if (viewLayouts != null) {
            layouts = viewLayouts;
            // Selected names are reset each time the layouts are replaced.
            selectedNames.clear();
            Collections.sort(layouts, new ViewOrderComparator());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    public class GlowPersonalizeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public GlowPersonalizeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            BaseBoxLayout baseHomeLayout = layouts.get(position);
            if (baseHomeLayout != null) {
                // A View can have only one parent, and addView throws if it already has one, so
                // the layout is first detached from whatever holder showed it before; that old
                // container is emptied as well.
                ViewParent viewParent = baseHomeLayout.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(baseHomeLayout);
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            // Drops the layout this recycled holder showed last before adding the one for this
            // position.
            viewHolder.removeAllViews();
            viewHolder.addView(baseHomeLayout);
        }
    }

    /**
     * Sorts ascending by getViewOrder. Collections.sort is stable, so layouts with equal order
     * keep their list order; for example, orders 3, 1, 2 come out as 1, 2, 3.
     */
    class ViewOrderComparator implements Comparator<BaseBoxLayout> {
        @Override
        public int compare(BaseBoxLayout o1, BaseBoxLayout o2) {
            return o1.getViewOrder() - o2.getViewOrder();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }

    @Override
    public int getItemViewType(int position) {
        // Holders are recycled only among rows whose layouts report the same view type.
        return layouts.get(position).getViewType();
    }
}
