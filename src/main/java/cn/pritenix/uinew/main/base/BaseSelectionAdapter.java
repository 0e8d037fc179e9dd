/*
 * Base RecyclerView adapter that keeps its data in a plain list and leaves binding to its view
 * holders. onBindViewHolder calls holder.bind, which reads the item through the holder's adapter
 * field, sets the row click listener and calls the subclass's bindItem. Attaching to and detaching
 * from the window set and clear each holder's selected flag.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.base.BaseVBViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectionAdapter<DataType, VH extends BaseSelectionAdapter.BaseSelectionViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Subclasses fill or replace this list themselves and notify the adapter. A null list counts
     * as empty in getItemCount.
     */
    protected List<DataType> items = new ArrayList<>();


    public abstract class BaseSelectionViewHolder<VB extends ViewBinding> extends BaseVBViewHolder<VB>{
        protected DataType item;
        /**
         * Must point at the owning adapter before bind is called, since bind reads items through
         * it.
         */
        BaseSelectionAdapter adapter;
        private boolean selected;

        private void onItemClick(View v){
            // make sure adapter not null
            adapter.getClass();
        }
        public void bind(int position){
            // The position is used directly as a list index, so it must be below items.size().
            item = (DataType) adapter.items.get(position);
            itemView.setOnClickListener(this::onItemClick);
            bindItem(item,position);
        }

        protected void setSelected(boolean selected) {
            this.selected = selected;
        }



        protected abstract void bindItem(DataType item, int position);

        protected BaseSelectionViewHolder() {
            super(null);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // The selected flag follows whether the row is on screen: true while attached to the
        // window, false once detached.
        holder.setSelected(true);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.setSelected(false);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


}
