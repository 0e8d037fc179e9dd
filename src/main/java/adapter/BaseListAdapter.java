/*
 * Backs a ListView with a list the adapter owns; setData, addData and clearData change it and then
 * call notifyDataSetChanged so the list redraws. getView inflates a row only when no recycled view
 * is passed in, and binds the item at that position on every call, whether the row is new or
 * reused.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items: each row inflates getLayoutId once and keeps the holder
 * from createViewHolder in its tag.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * setData and addData copy the caller's items into this list rather than keeping the caller's
     * list. getData returns this live list, so changes made through it show only after
     * notifyDataSetChanged.
     */
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract ViewHolder createViewHolder(View itemView);

    public List<T> getData() {
        return data;
    }

    /** Replaces the items; null leaves the list empty. */
    public void setData(List<? extends T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; null adds nothing but still notifies.
     */
    public void addData(List<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, and changes
        // when items move.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view is taken to come from this adapter, so its tag holds the holder that
            // was stored when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    public abstract static class ViewHolder<E> {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public abstract void bind(E item, int position);
    }
}
