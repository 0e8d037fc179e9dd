/*
 * Shows reminder entities in a RecyclerView, giving rows only to entities whose delete flag is
 * clear. Clicks, toggles, deletions and list changes go to an optional RemindListener. Each
 * entity's id doubles as its 1-based position: deletion renumbers ids to match list order, and
 * updateItem uses id minus one as the slot to replace. setItems replaces the whole list contents
 * and fires onDataChanged when a listener is set.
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
import cn.pritenix.uices.main.profile.remind.RemindItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒列表 Adapter。
 */
public class CommonRemindAdapter extends RecyclerView.Adapter<CommonRemindAdapter.RemindViewHolder> {
    private List<RemindItemEntity> items = new ArrayList<>();
    private List<RemindItemEntity> snapshot = new ArrayList<>();
    private RemindListener listener;
    private Context context;

    public CommonRemindAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(RemindItemEntity item, int index, View v) {
        if (listener != null) {
            listener.onItemClicked(item, index);
        }
    }

    /**
     * Changes the entity in place, so the object returned by getData reflects the toggle without a
     * rebind.
     */
    private void onToggle(RemindViewHolder holder, RemindItemEntity item, int index, boolean on) {
        holder.setTextColors(on);
        item.setOpen(on);
        if (listener != null) {
            listener.onToggled(item, index);
        }
    }

    /**
     * Removes the entity outright and renumbers the rest; deleting id 2 of ids 1, 2, 3 leaves ids
     * 1 and 2. The position passed to onDeleted is the visible index captured at bind time.
     */
    private void onDeleteClick(RemindItemEntity item, int index, View v) {
        items.remove(item);
        if (listener != null) {
            listener.onDeleted(item, index);
            listener.onDataChanged();
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setId((long) (i + 1));
        }
        notifyDataSetChanged();
    }

    /**
     * Live list, not a copy; the toggle and delete handlers change these same objects.
     */
    public List<RemindItemEntity> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Counts only entities whose delete flag is clear.
        return items == null ? 0 : getVisibleCount();
    }

    public int getVisibleCount() {
        int count = 0;
        for (RemindItemEntity item : items) {
            if (!item.isDelete()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index-th entity with a clear delete flag; with flags [set, clear, clear], index
     * 0 gives the second entity. When there are not enough visible entities, it returns
     * items.get(index).
     */
    public RemindItemEntity getVisibleItem(int index) {
        int count = -1;
        for (RemindItemEntity item : items) {
            if (!item.isDelete()) {
                count++;
                if (count == index) {
                    return item;
                }
            }
        }
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull RemindViewHolder holder, int position) {
        // The visible position is mapped to an entity, and the handlers below capture both.
        RemindItemEntity item = getVisibleItem(position);

        holder.bind(item);
        holder.bindListeners(
                v -> onItemClick(item, position, v),
                on -> onToggle(holder, item, position, on),
                v -> onDeleteClick(item, position, v));
    }

    @NonNull
    @Override
    public RemindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_city2_alarm, parent, false);
        return new RemindViewHolder(v);
    }

    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    public interface RemindListener {
        void onItemClicked(RemindItemEntity item, int pos);
        void onToggled(RemindItemEntity item, int pos);
        void onDataChanged();
        void onDeleted(RemindItemEntity item, int pos);
    }

    /**
     * Copies the entries into the held list instead of keeping the caller's list, so later adds or
     * removals on the argument do not change the adapter.
     */
    public void setItems(List<RemindItemEntity> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        if (listener != null){
            listener.onDataChanged();
        }

    }

    public void updateItem(RemindItemEntity item) {
        // id is a 1-based slot narrowed to int. With 3 entities, id 3 replaces index 2, while id 5
        // is appended at index 3.
        int index = (int) (item.getId() - 1L);
        if (items.size() > index) {
            items.remove(index);
            items.add(index, item);
        } else if (items.size() == 0 || items.size() < item.getId()) {
            items.add(item);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    class RemindViewHolder extends RecyclerView.ViewHolder {

        private View itemContainer;
        private FontsTextView alertIcon;
        private TextView timeText;
        private TextView repeatText;
        private ToggleButton toggle;
        private View toggleWrapper;
        private View rightArea;

        public RemindViewHolder(@NonNull View v) {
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
         * Taps on the wrapper flip the toggle, which runs the toggle listener attached in
         * bindListeners.
         */
        private void onToggleWrapperClick(View v) {
            toggle.toggle();
        }

        public void bind(RemindItemEntity item) {
            timeText.setText(item.getI18NTimeTip());
            // The repeat text comes from the week-repeat value, formatted by the same helper the
            // alarm list uses.
            repeatText.setText(C06AlarmHelper.describeRepeat(context, item.getWeekRepeat()));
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
            if (on) {
                alertIcon.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));
                timeText.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));
                repeatText.setTextColor(itemContainer.getContext().getResources().getColor(R.color.color_txt));

            } else {
                alertIcon.setTextColor(Color.parseColor("#B6BAC5"));
                timeText.setTextColor(Color.parseColor("#B6BAC5"));
                repeatText.setTextColor(Color.parseColor("#B6BAC5"));
            }
        }
    }

}
