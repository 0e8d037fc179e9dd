/*
 * Shows any list of objects in a RecyclerView, one system text row per object, with the object
 * serialized to JSON by fastjson as the row text. setDatas replaces the whole list and redraws
 * every row, so callers pass the full current list each time. FitnessDataAdapter,
 * SleepDataAdapter, SleepSegmentAdapter, SportDataAdapter and WatchDataAdapter add nothing, so
 * they all behave the same.
 */
package cn.pritenix.uices.main.test.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug list of records (the data and test screens under uices.main.test): one row per record, its
 * fields as JSON.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    /**
     * The adapter's own list: setDatas copies the elements in, so later changes to the caller's
     * list show only after the next setDatas.
     */
    private final List<Object> datas = new ArrayList<>();

    public void setDatas(List<?> list) {
        datas.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast holds because the root of simple_list_item_1 is a single TextView.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(JSON.toJSONString(datas.get(position)));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
