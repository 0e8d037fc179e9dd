/*
 * Shows alarm items in a RecyclerView, giving rows only to items whose delete flag is clear, and
 * reports clicks, toggles, deletions and list changes to an optional AlarmListener. The first
 * non-empty batch passed to addItems is copied into a snapshot. The items list keeps the original
 * objects, which toggles and updates change, so hasChanges can compare the live list against that
 * first state. Deleting a row removes it from items and renumbers the rest so alarm numbers stay
 * 1-based and in list order. updateItem relies on that numbering to find an item's slot.
 */
package cn.pritenix.uinew.main.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmHelper;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟列表 Adapter。
 */
public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder> {
    /**
     * Live list; getItems hands out these same objects, and toggles change them in place.
     */
    private List<C06AlarmItem> items = new ArrayList<>();
    /**
     * Copies made from the first non-empty addItems batch; only hasChanges reads it.
     */
    private List<C06AlarmItem> snapshot = new ArrayList<>();
    private AlarmListener listener;
    private Context context;

    public AlarmAdapter(Context context) {
        this.context = context;
    }

    /**
     * New objects are built field by field, so later setOpen calls on the live items do not reach
     * the snapshot. It runs only while the snapshot is still empty, so a second addItems call does
     * not overwrite it.
     */
    private void snapshotIfEmpty(List<C06AlarmItem> original) {
        if (snapshot.isEmpty() && (original != null ? original.size() : 0) > 0) {
            for (C06AlarmItem i : original) {
                C06AlarmItem c06AlarmItem = new C06AlarmItem(i.getAlarmNum(), i.isOpen(), i.getAlarmDate(), i.getIntervalRepeat());
                c06AlarmItem.setDelete(i.isDelete());
                snapshot.add(c06AlarmItem);
            }
        }
    }

    private void onItemClick(C06AlarmItem item, int index, View v) {
        if (listener != null) {
            listener.onItemClicked(item, index);
        }
    }

    /**
     * Recolors the row at once and writes the new state into the item itself, so hasChanges sees
     * the change without a rebind.
     */
    private void onToggle(AlarmViewHolder holder, C06AlarmItem item, int index, boolean on) {
        holder.setTextColors(on);
        item.setOpen(on);
        if (listener != null){
            listener.onToggled(item, index);
        }
    }

    /**
     * The item is removed outright rather than flagged as deleted, and the index given to the
     * listener is the visible position captured at bind time. Example: deleting the second of
     * alarms 1, 2, 3 leaves two items renumbered 1 and 2.
     */
    private void onDeleteClick(C06AlarmItem item, int index, View v) {
        items.remove(item);
        if (listener != null) {
            listener.onDeleted(item, index);
            listener.onDataChanged();
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setAlarmNum(i + 1);
        }
        // Full refresh, because every remaining row's position and number may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only items whose delete flag is clear, so flagged items take no row.
        return items == null ? 0 : getVisibleCount();
    }

    public void addItems(List<C06AlarmItem> items) {
        this.items.addAll(items);
        snapshotIfEmpty(items);
        notifyDataSetChanged();
        if (listener != null){
            listener.onDataChanged();
        }
    }

    public List<C06AlarmItem> getItems() {
        return items;
    }

    public int getVisibleCount() {
        int count = 0;
        for (C06AlarmItem item : items) {
            if (!item.isDelete()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks items, counting only undeleted ones until the counter reaches index; with flags
     * [clear, set, clear], index 1 returns the third item. If there are fewer visible items than
     * index+1, it returns items.get(index) by raw position.
     */
    public C06AlarmItem getVisibleItem(int index) {
        int count = -1;
        for (C06AlarmItem item : items) {
            if (!item.isDelete()) {
                count++;
                if (count == index) {
                    return item;
                }
            }
        }
        return items.get(index);
    }

    /**
     * 检查闹钟是否有修改。
     *
     * @return {@code true} 有修改。
     */
    public boolean hasChanges() {
        int itemCount = items.size();
        int snapshotCount = snapshot.size();
        // Both lists empty counts as unchanged; a size mismatch, such as after a deletion or an
        // append through updateItem, counts as changed.
        if (itemCount == 0 && snapshotCount == 0) {
            return false;
        }
        if (itemCount != snapshotCount) {
            return true;
        }
        for (int i = 0; i < itemCount; i++) {
            // Pairs items by position and uses the item's equals. A toggle on the live item at
            // index 0 can show up here because the snapshot holds a separate copy.
            if (!items.get(i).equals(snapshot.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        // position is a visible index, mapped through getVisibleItem; the lambdas capture this
        // item and position for its handlers.
        C06AlarmItem item = getVisibleItem(position);
        holder.bind(item);
        holder.bindListeners(
                v -> onItemClick(item, position, v),
                on -> onToggle(holder, item, position, on),
                v -> onDeleteClick(item, position, v));
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_city2_alarm, parent, false);
        return new AlarmViewHolder(v);
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    public interface AlarmListener {
        void onItemClicked(C06AlarmItem item, int pos);
        void onToggled(C06AlarmItem item, int pos);
        void onDataChanged();
        void onDeleted(C06AlarmItem item, int pos);
    }

    /**
     * Treats alarmNum as a 1-based slot. With 3 items, alarmNum 2 replaces index 1, while alarmNum
     * 4 or higher is appended at the end whatever its number.
     */
    public void updateItem(C06AlarmItem item) {
        if (items.size() > item.getAlarmNum() - 1) {
            items.remove(item.getAlarmNum() -1);
            items.add(item.getAlarmNum() -1, item);
        } else if (items.size() == 0 || items.size() < item.getAlarmNum()) {
            items.add(item);
        }
        if (listener != null){
            listener.onDataChanged();
        }
        notifyDataSetChanged();
    }

    class AlarmViewHolder extends RecyclerView.ViewHolder {

        private View itemContainer;
        private FontsTextView alertIcon;
        private TextView timeText;
        private TextView repeatText;
        private ToggleButton toggle;
        private View toggleWrapper;
        private View rightArea;

        public AlarmViewHolder(@NonNull View v) {
            super(v);
            itemContainer = v.findViewById(R.id.view_item);
            alertIcon = v.findViewById(R.id.img_alert);
            timeText = v.findViewById(R.id.txv_time_hour_min);
            repeatText = v.findViewById(R.id.txv_repeat_tip);
            toggle = v.findViewById(R.id.btn_toggle);
            toggleWrapper = v.findViewById(R.id.toggle_wrapper);
            rightArea = v.findViewById(R.id.city2_alarm_right);
        }

        /**
         * Lets taps on the wider wrapper flip the toggle, which then runs the toggle listener
         * attached in bindListeners.
         */
        private void onToggleWrapperClick(View v) {
            toggle.toggle();
        }

        public void bind(C06AlarmItem item) {
            timeText.setText(item.getI18NAlarmTimeTip());
            repeatText.setText(C06AlarmHelper.describeRepeat(context, item.getIntervalRepeat()));
            if (item.isOpen()) {
                toggle.setToggleOn();
            } else {
                toggle.setToggleOff();
            }
            setTextColors(item.isOpen());
        }

        public void bindListeners(View.OnClickListener itemListener, ToggleButton.ToggleListener toggleListener, View.OnClickListener deleteListener) {
            toggle.setOnToggleChanged(toggleListener);
            itemContainer.setOnClickListener(itemListener);
            toggleWrapper.setOnClickListener(this::onToggleWrapperClick);
            rightArea.setOnClickListener(deleteListener);
        }

        /**
         * On uses the color_txt resource and off uses a fixed literal color, each applied to the
         * icon and both texts.
         */
        public void setTextColors(boolean on) {
            if (on){
                alertIcon.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));
                timeText.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));
                repeatText.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));

            }else {
                alertIcon.setTextColor(Color.parseColor("#B6BAC5"));
                timeText.setTextColor(Color.parseColor("#B6BAC5"));
                repeatText.setTextColor(Color.parseColor("#B6BAC5"));
            }
        }
    }
}
