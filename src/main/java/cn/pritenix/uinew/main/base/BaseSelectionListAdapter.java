/*
 * ListAdapter base whose view holders fetch their item through getItem and leave drawing to
 * bindItem. Lists are submitted through ListAdapter and compared off the main thread by an
 * AsyncDifferConfig built from an equals-based callback. onBindViewHolder only forwards the
 * position to the holder.
 */
package cn.pritenix.uinew.main.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBinding;

import cn.pritenix.base.BaseVBViewHolder;

public abstract class BaseSelectionListAdapter<DataType, VH extends BaseSelectionListAdapter.BaseSelectionViewHolder>
        extends ListAdapter<DataType, VH> {

    public abstract class BaseSelectionViewHolder<VB extends ViewBinding> extends BaseVBViewHolder<VB> {
        protected DataType item;
        /**
         * Must be set to the owning adapter before bind, which reads the item through that
         * adapter's getItem.
         */
        BaseSelectionListAdapter adapter;

        private void onItemClick(View v) {
            // make sure adapter not null
            adapter.getClass();
        }

        public void bind(int position) {
            item = (DataType) adapter.getItem(position);
            itemView.setOnClickListener(this::onItemClick);
            bindItem(item, position);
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


    protected BaseSelectionListAdapter() {
        // Subclasses cannot pass their own callback; every subclass compares items with
        // defaultItemCallback.
        super(new AsyncDifferConfig.Builder<DataType>(BaseSelectionListAdapter.<DataType>defaultItemCallback()).build());
    }

    /**
     * Uses equals both for identity and for content. An item that is no longer equal to its old
     * version is therefore treated as a removal plus an insertion, not an update in place.
     */
    private static <T> DiffUtil.ItemCallback<T> defaultItemCallback() {
        return new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return oldItem.equals(newItem);
            }
        };
    }

    @Override
    public DataType getItem(int position) {
        // Made public so holders can read items. It reads the list most recently submitted and
        // throws for a position outside it.
        return getCurrentList().get(position);
    }
}
