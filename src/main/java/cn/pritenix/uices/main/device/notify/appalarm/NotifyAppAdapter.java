/*
 * Holds the full item list, a cloned snapshot of it and the subset currently shown, and renders
 * that subset as toggle rows plus an optional "others" row. setItems replaces the list and
 * snapshots it, showOnItems and showOffItems rebuild the shown subset and redraw, and restoreItems
 * puts the snapshot back. Row toggles write the new state into the item and into the matching
 * entry of the full list, then report to the OnItemActionListener, which also receives long
 * presses and the "others" click.
 */
package cn.pritenix.uices.main.device.notify.appalarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class NotifyAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The master list, owned by the adapter: setItems copies into it and getItems hands out this
     * same list.
     */
    private List<NotifyAppItem> items;
    /**
     * Clones taken at each setItems, which restoreItems uses to undo toggles, since shown rows
     * share objects with items.
     */
    private List<NotifyAppItem> backupItems;
    /**
     * Guards only setItems; the show methods and getItems read the lists without it.
     */
    private final Object lock;
    private OnItemActionListener listener;
    private Context context;
    /**
     * Holds references into items plus, in the first stage, one "others" entry; it drives the item
     * count, the view types and the binding.
     */
    private List<NotifyAppItem> visibleItems;

    public NotifyAppAdapter(Context context) {
        items = new ArrayList<>();
        backupItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        lock = new Object();
        this.context = context;
    }

    /**
     * The clones are shallow copies that replace the earlier contents of backupItems.
     */
    private void snapshotItems() {
        backupItems.clear();
        try {
            for (NotifyAppItem item : items) {
                backupItems.add((NotifyAppItem) item.clone());
            }
        } catch (CloneNotSupportedException e) {
            // NotifyAppItem implements Cloneable, so this branch only turns the checked exception
            // into an unchecked one.
            throw new RuntimeException("not impl cloneable interface");
        }
    }

    public List<NotifyAppItem> getItems() {
        // This is the live list, not a copy, so a caller that changes it changes the adapter's
        // data.
        return items;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an app row and type 1 the "others" row, matching onCreateViewHolder.
        return visibleItems.get(position).getItemType();
    }

    /**
     * Shows only the items that NotifyAppCatalog.isSpecial rejects, with no "others" row.
     */
    public void showOffItems() {
        visibleItems.clear();
        for (NotifyAppItem item : items) {
            if (!NotifyAppCatalog.isSpecial(item.getNotifyType())) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void showOnItems() {
        visibleItems.clear();
        for (NotifyAppItem item : items) {
            if (NotifyAppCatalog.isSpecial(item.getNotifyType())) {
                visibleItems.add(item);
            }
        }
        // The trailing entry comes from the no-argument constructor (itemType 1) and lives only in
        // visibleItems, never in items, so it is neither saved nor snapshotted.
        visibleItems.add(new NotifyAppItem());
        notifyDataSetChanged();
    }

    public void restoreItems() {
        // backupItems itself is passed as the source, and setItems copies its clones into items
        // before it clears and re-clones backupItems, so items gets the old clones and backupItems
        // gets fresh clones of them.
        setItems(backupItems);
    }

    /*
     * Modify original list
     * */
    public void setItems(List<NotifyAppItem> data) {
        // The snapshot is taken after the list is replaced, so restoreItems brings back the
        // contents as last set. Nothing is redrawn here, so callers follow with showOnItems or
        // showOffItems.
        synchronized (lock) {
            items.clear();
            items.addAll(data);
            snapshotItems();
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set again on every bind because holders are recycled between positions;
        // the long-click listener returns false, so the event is not consumed.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final NotifyAppItem item = visibleItems.get(position);
            itemHolder.bind(item);
            itemHolder.setListeners(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener != null) {
                                listener.onItemLongClick(v, item, position);
                            }
                            return false;
                        }
                    },
                    new ToggleButton.ToggleListener() {
                        @Override
                        public void onToggle(boolean isOn) {
                            // The item's state is updated before the listener is called, so the
                            // activity sees the new value.
                            itemHolder.applyToggle(item, isOn);
                            if (listener != null) {
                                listener.onItemToggled(item, isOn, position);
                            }
                        }
                    }
            );
        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder viewHolder = (OtherViewHolder) holder;
            viewHolder.itemWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOtherClicked();
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_notify_app, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_social_others_item, parent, false);
            return new OtherViewHolder(v);
        } else {
            // Any view type besides 0 and 1 is rejected with an exception.
            throw new IllegalArgumentException("CHeck it. viewType=" + viewType);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemWrapper;
        View toggleWrapper;
        FontsTextView iconView;
        TextView titleView;
        ToggleButton toggleButton;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemWrapper = itemView.findViewById(R.id.item_wrapper);
            toggleWrapper = itemView.findViewById(R.id.toggle_wrapper);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(cn.pritenix.life.R.id.tv_title);
            toggleButton = itemView.findViewById(R.id.btn_toggle);
        }

        /**
         * Finds the first item in items with the same NotifyType and copies the open state into
         * it; when the shown row is that same object, the copy changes nothing.
         */
        private void syncItemOpen(NotifyAppItem other) {
            for (NotifyAppItem item : items) {
                if (item.getNotifyType() == other.getNotifyType()) {
                    item.setOpen(other.isOpen());
                    break;
                }
            }
        }

        public void bind(NotifyAppItem item) {
            titleView.setText(item.getLabel());
            // The icon is a string shown as text in a font view, not an image resource.
            iconView.setText(item.getIconResId());
            boolean isOn = item.isOpen();
            // Open rows get the reminder colour and an on toggle; closed rows get the hint colour
            // and an off toggle.
            if (isOn) {
                iconView.setTextColor(itemView.getContext().getResources().getColor(R.color.old_reminder_color));
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.old_reminder_color));
                toggleButton.setToggleOn();
            } else {
                iconView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt_hint));
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt_hint));
                toggleButton.setToggleOff();
            }
        }

        public void setListeners(
                View.OnLongClickListener longClickListener,
                ToggleButton.ToggleListener toggleListener) {
            // A tap anywhere on the toggle wrapper is forwarded to the button, so it fires the
            // same toggle listener.
            toggleWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButton.performClick();
                }
            });
            toggleButton.setOnToggleChanged(toggleListener);
            itemWrapper.setOnLongClickListener(longClickListener);
        }

        /**
         * Runs from the toggle listener: it stores the new state, mirrors it into items and
         * recolours the row, using color_txt as the on colour rather than bind's reminder colour.
         */
        void applyToggle(NotifyAppItem item, boolean isOn) {
            item.setOpen(isOn);
            syncItemOpen(item);
            iconView.setText(item.getIconResId());
            if (isOn) {
                iconView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt));
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt));
            } else {
                iconView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt_hint));
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_txt_hint));
            }
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        View itemWrapper;

        public OtherViewHolder(View itemView) {
            super(itemView);
            itemWrapper = itemView.findViewById(R.id.item_wrapper);
        }
    }

    /**
     * Position in each callback is the index in the shown subset, not in items.
     */
    public interface OnItemActionListener {
        void onItemToggled(NotifyAppItem item, boolean isOpen, int position);

        void onItemLongClick(View view, NotifyAppItem item, int position);

        void onOtherClicked();
    }
}
