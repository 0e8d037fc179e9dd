/*
 * Shows a RecyclerView list of sleep edit entries, one row of start-end time text each, and
 * reports the position and item of a tapped row to a ResultListener. setItems copies the given
 * list into the adapter's own list and redraws all rows. The holder methods build and fill rows
 * from that list.
 */
package cn.pritenix.uices.main.home.sleep.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;

import app.callback3.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class SleepEditListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list and it is never null. setItems copies into it, so later changes
     * to the caller's list do not show up.
     */
    private List<SleepEditDetailModel.SleepEditItem> items = new ArrayList<>();

    private ResultListener listener;

    public class SleepEditItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView textItem;
        @BindView(R.id.fl_root)
        View flRoot;

        public SleepEditItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener captures this position and item, so it is set again on each bind to
         * match what the row now shows.
         */
        public void bindData(final int position) {
            final SleepEditDetailModel.SleepEditItem item = items.get(position);
            textItem.setText(item.getStartEndTime());

            flRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onResult(position, item);
                }
            });
        }
    }

    public void setItems(List data) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SleepEditItemViewHolder.
        SleepEditItemViewHolder viewHolder = (SleepEditItemViewHolder) holder;
        viewHolder.bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View itemView = inflater.inflate(R.layout.list_item_sleep_edit, parent, false);

        RecyclerView.ViewHolder viewHolder = new SleepEditItemViewHolder(itemView);

        return viewHolder;
    }
}
