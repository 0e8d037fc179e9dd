/*
 * Shows chart views one per row by moving each chart object itself into a row's container. The
 * adapter keeps the list passed to its constructor directly, so addChart and removeChart change
 * that same list and then redraw every row.
 */
package cn.pritenix.uinew.main.profile.adapter;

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
import cn.pritenix.uinew.main.profile.view.BaseProgressChart;

import java.util.ArrayList;
import java.util.List;

public class ProgressChartAdapter extends RecyclerView.Adapter<ProgressChartAdapter.ProgressChartViewHolder> {
    private List<BaseProgressChart> charts = new ArrayList<>();

    public ProgressChartAdapter(Context context, List<BaseProgressChart> charts) {
        this.charts = charts;
    }

    public void addChart(BaseProgressChart chart) {
        // A chart already in the list is not added again, so each chart view backs at most one
        // row.
        if (!charts.contains(chart)) {
            charts.add(chart);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressChartViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ProgressChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_progress_box_viewholder, parent, false);
        return new ProgressChartViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor shows no rows.
        return charts == null ? 0 : charts.size();
    }

    public void removeChart(BaseProgressChart chart) {
        charts.remove(chart);
        notifyDataSetChanged();
    }

    public class ProgressChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewId.viewHolder)
        FrameLayout viewHolder;
        private Context context;

        public ProgressChartViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bind(int pos) {
            BaseBoxLayout v = charts.get(pos);
            if (v != null) {
                // Check if the box has been a child of any other layout
                // If yes -> remove
                ViewParent vp = v.getParent();
                // A view can have only one parent, so the chart is detached from wherever it
                // currently sits, such as the container of a row it was bound to earlier, before
                // it is added here.
                if (vp instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) vp;
                    vg.removeView(v);
                    vg.removeAllViews();
                }
            }
            // Clears any chart this recycled row held before adding the chart for this position.
            viewHolder.removeAllViews();
            viewHolder.addView(v);
        }
    }
}
