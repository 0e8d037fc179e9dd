/*
 * Shows a list of prebuilt BodyCompBoxView instances in a RecyclerView, one per row. Every row
 * inflates the same common box layout, and bindView moves the chosen prebuilt view into that row's
 * FrameLayout. The adapter keeps the caller's list itself rather than a copy, so getData returns
 * that same list, and changes made to it need a notify call before they show.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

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
import cn.pritenix.uinew.main.chart.scale.view.BodyCompBoxView;

import java.util.List;

public class BodyCompBoxAdapter extends RecyclerView.Adapter<BodyCompBoxAdapter.BodyCompBoxViewHolder> {
    private List<BodyCompBoxView> boxViews;

    public BodyCompBoxAdapter(List<BodyCompBoxView> views) {
        boxViews = views;
    }

    @Override
    public void onBindViewHolder(@NonNull BodyCompBoxViewHolder holder, int position) {
        holder.bindView(position);
    }

    @NonNull
    @Override
    public BodyCompBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_common_box_viewholder, parent, false);
        return new BodyCompBoxViewHolder(view);
    }

    public List<BodyCompBoxView> getData() {
        return boxViews;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindView is never reached with it.
        return boxViews == null ? 0 : boxViews.size();
    }

    public class BodyCompBoxViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public BodyCompBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(int position) {
            View view = boxViews.get(position);
            if (view != null) {
                // A View can have only one parent, so the box is first taken out of whatever
                // container held it before; otherwise addView would throw IllegalStateException.
                // That old container is then emptied.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) parent;
                    vg.removeView(view);
                    vg.removeAllViews();
                }
            }
            viewHolder.removeAllViews();
            viewHolder.addView(view);
        }

    }
}
