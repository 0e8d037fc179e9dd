/*
 * Shows a list of BpmHomeBoxItem views in a RecyclerView, each moved into a FrameLayout inside the
 * same holder layout that HomeBoxAdapter uses. Replacing the items calls onDetach on every old
 * item before the new list is shown, and clearItems does the same without a redraw.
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
import cn.pritenix.uinew.main.home.view.BpmHomeBoxItem;

import java.util.List;

public class HomeBpmItemAdapter extends RecyclerView.Adapter<HomeBpmItemAdapter.HomeBpmItemViewHolder> {

    /**
     * Held by reference, so clearItems empties the caller's list as well.
     */
    private List<BpmHomeBoxItem> items;

    public HomeBpmItemAdapter(Context context, List<BpmHomeBoxItem> items) {
        this.items = items;
    }

    public void clearItems() {
        // Each item gets onDetach before the list is cleared; a null or empty list is left
        // untouched.
        if(items != null && items.size() > 0){
            for (BpmHomeBoxItem item : items){
                item.onDetach();
            }
            items.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBpmItemViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @NonNull
    @Override
    public HomeBpmItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_home_box_viewholder, parent, false);
        return new HomeBpmItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void replaceItems(List<BpmHomeBoxItem> bpmHomeBoxItems) {
        // A null argument keeps the current items. Otherwise the old items are detached and
        // cleared before the new list takes their place and every row is redrawn.
        if (bpmHomeBoxItems != null) {
            clearItems();
            items = bpmHomeBoxItems;
            notifyDataSetChanged();
        }
    }

    public class HomeBpmItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public HomeBpmItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            View baseHomeLayout = items.get(position);
            if (baseHomeLayout != null) {
                // A View can have only one parent and addView throws if it already has one, so the
                // item is detached from its previous container, which is also emptied.
                ViewParent viewParent = baseHomeLayout.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(baseHomeLayout);
                    ((ViewGroup) viewParent).removeAllViews();
                }
            }
            viewHolder.removeAllViews();
            viewHolder.addView(baseHomeLayout);
        }
    }

}
