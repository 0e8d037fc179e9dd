/*
 * Lists weekday items, each with a label and a check mark, and lets the user flip the check. A tap
 * on an item's selection area toggles the check view's activated state, writes the result back
 * into the item, then reports the item and its position to the listener. The list is held by
 * reference, so getData returns the mutated items. setItems swaps the list without notifying, so
 * the caller must refresh the view.
 */
package cn.pritenix.common.widget.weekday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;

import java.util.ArrayList;
import java.util.List;

class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.WeekDayViewHolder> {


    interface OnItemClickListener {
        void onItemClick(WeekDayItem item, int position);
    }

    /**
     * The constructor replaces this list, and it must stay non-null because getItemCount calls
     * size on it.
     */
    private List<WeekDayItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public WeekDayAdapter(List<WeekDayItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(WeekDayViewHolder holder, int position) {
        WeekDayItem item = items.get(position);
        holder.bind(item);
        // A new listener is installed on every bind. It replaces the one left by whatever item
        // this recycled holder showed before, so a tap always updates the item bound now.
        holder.setCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from the check view, not the item. View and item stay equal
                // only because bind first copied item.isChecked into the view.
                item.isChecked = holder.toggleChecked();

                if (WeekDayAdapter.this.itemClickListener != null) {
                    WeekDayAdapter.this.itemClickListener.onItemClick(item, position);
                }
            }
        });

    }

    @Override
    public WeekDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekDayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_week_day_dialog_item, parent, false));
    }

    public void setItems(List<WeekDayItem> items) {
        this.items = items;
    }

    public List<WeekDayItem> getData() {
        return items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    static class WeekDayViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private ImageView checkView;
        private View selectionView;


        WeekDayViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.txv_label);
            checkView = itemView.findViewById(R.id.chk_sel);
            selectionView = itemView.findViewById(R.id.view_chk);
        }

        void bind(WeekDayItem item) {
            labelView.setText(item.label);
            // The activated state, not a checked state, drives the check mark. Setting it here
            // also resets a recycled view to this item's value.
            checkView.setActivated(item.isChecked);
        }

        /*
         *
         * @return checked state
         * */
        boolean toggleChecked() {
            boolean checked = !checkView.isActivated();
            checkView.setActivated(checked);
            return checked;
        }

        public void setCheckClickListener(View.OnClickListener listener) {
            selectionView.setOnClickListener(listener);
        }

    }
}
