/*
 * Shows a list of BaseBoxLayout views in a RecyclerView, placing each one into the FrameLayout
 * slot of a shared row layout. The list passed in is used directly. Adds are skipped when an equal
 * layout is already present, and every change redraws the whole list.
 */
package cn.pritenix.uinew.main.home.adapter;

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

import java.util.List;

public class CommonBoxAdapter extends RecyclerView.Adapter<CommonBoxAdapter.CommonBoxViewHolder> {

    private List<BaseBoxLayout> layouts;

    public CommonBoxAdapter(List<BaseBoxLayout> layouts) {
        this.layouts = layouts;
    }

    /**
     * Appends the layout at the end, with no sorting, and only when the list does not already
     * contain it.
     */
    public void addLayout(BaseBoxLayout baseView) {
        if (!layouts.contains(baseView)) {
            layouts.add(baseView);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonBoxViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public CommonBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_common_box_viewholder, parent, false);
        return new CommonBoxViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layouts.get(position).getViewType();
    }

    /**
     * Null is ignored. Otherwise the first equal layout is removed and the list redrawn.
     */
    public void removeLayout(BaseBoxLayout baseView) {
        if (baseView == null) {
            return;
        }
        layouts.remove(baseView);
        notifyDataSetChanged();
    }

    public class CommonBoxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public CommonBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The layout is detached from any earlier parent, and that parent is emptied, because a
         * View can have only one parent. The slot is then cleared before the layout is added.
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

}
