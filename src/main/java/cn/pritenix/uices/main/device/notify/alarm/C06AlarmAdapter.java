/*
 * Shows alarm rows in a RecyclerView and forwards row taps and toggle changes to an
 * OnItemActionListener. addItems accepts only items whose slot number is in the preset set for the
 * current device model and that do not equal a row already held. updateItem overwrites the row
 * that has the same slot number. addItems, updateItem and getItemCount take the lock before
 * touching the list.
 */
package cn.pritenix.uices.main.device.notify.alarm;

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
import device.core.DeviceModels;

import java.util.ArrayList;
import java.util.List;

class C06AlarmAdapter extends RecyclerView.Adapter<C06AlarmAdapter.AlarmViewHolder> {

    private List<C06AlarmItem> items = new ArrayList<>();

    private final Object lock = new Object();

    private OnItemActionListener listener;

    private Context context;

    C06AlarmAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: on a P600C project slot 4 is rejected because the set is {1, 2, 3}. Elsewhere it
     * passes the number check and is then rejected only if an equal item is already present.
     */
    private boolean shouldAddItem(C06AlarmItem item) {
        boolean shouldAdd = false;
        Integer[] nums;
        if (DeviceModels.projectContainsP600C()) {
            nums = AlarmPresets.basicAlarmNumbers;
        } else {
            nums = AlarmPresets.extendedAlarmNumbers;
        }
        // shouldAdd is overwritten on each pass, so only the matching pass leaves it true.
        for (Integer num : nums) {
            shouldAdd = item.getAlarmNum() == num;
            if (shouldAdd) break;
        }

        if (shouldAdd) {
            shouldAdd = !items.contains(item);
        }
        return shouldAdd;
    }

    public void addItems(List<C06AlarmItem> dataT) {
        synchronized (lock) {
            // 删除一些非法的数据
            if (dataT != null) {
                boolean notify = false;
                for (C06AlarmItem item : dataT) {
                    if (shouldAddItem(item)) {
                        items.add(item);
                        notify = true;
                    }
                }
                // Refreshes only when at least one item was added; a null list, or one with only
                // rejected items, leaves the view untouched.
                if (notify)
                    notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AlarmViewHolder holder, final int position) {
        final C06AlarmItem item = items.get(position);
        holder.bind(item);
        // 为其设置点击监听器
        holder.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClicked(item, position);
            }
        }, new ToggleButton.ToggleListener() {

            @Override
            public void onToggle(boolean on) {
                // The text colour follows the toggle even when no listener is set, but the item's
                // open flag changes only when a listener exists to receive it.
                holder.applyTextColor(on);
                if (listener != null) {
                    item.setOpen(on);
                    listener.onItemToggled(item, position);
                }


            }
        });
    }


    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlarmViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_c06_alarm_item, parent, false)
        );
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Matches on slot number and copies the other fields into the held row, so the row keeps its
     * position. With no match nothing changes, but the list is still refreshed.
     */
    public void updateItem(C06AlarmItem item) {
        synchronized (lock) {
            for (C06AlarmItem existing : items) {
                if (existing.getAlarmNum() == item.getAlarmNum()) {
                    existing.setAlarmNum(item.getAlarmNum());
                    existing.setOpen(item.isOpen());
                    existing.setAlarmDate(item.getAlarmDate());
                    existing.setIntervalRepeat(item.getIntervalRepeat());
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views. onBindViewHolder calls bind first and then setListeners, which
     * replaces the root and wrapper click listeners left from the previous item.
     */
    class AlarmViewHolder extends RecyclerView.ViewHolder {

        private FontsTextView alertIcon;

        private TextView timeText;

        private TextView repeatText;

        private View rootView;

        private ToggleButton toggleButton;

        private View toggleWrapper;

        AlarmViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.view_item);
            alertIcon = itemView.findViewById(R.id.img_alert);
            timeText = itemView.findViewById(R.id.txv_time_hour_min);
            repeatText = itemView.findViewById(R.id.txv_repeat_tip);
            toggleButton = itemView.findViewById(R.id.btn_toggle);
            toggleWrapper = itemView.findViewById(R.id.toggle_wrapper);
        }

        /**
         * The time is shown as 24-hour HH:mm, and the repeat text comes from
         * C06AlarmHelper.describeRepeat.
         */
        public void bind(C06AlarmItem item) {
            timeText.setText(item.getI18NAlarmTimeTip());
            repeatText.setText(C06AlarmHelper.describeRepeat(context, item.getIntervalRepeat()));
            if (item.isOpen()) {
                toggleButton.setToggleOn();
            } else {
                toggleButton.setToggleOff();
            }
            applyTextColor(item.isOpen());
        }

        public void setListeners(View.OnClickListener onClick, ToggleButton.ToggleListener onToggleChanged) {
            toggleButton.setOnToggleChanged(onToggleChanged);
            rootView.setOnClickListener(onClick);
            // Taps on the area around the toggle are turned into a toggle of the button itself.
            toggleWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleButton.toggle();
                }
            });
        }

        /**
         * On uses the app's reminder colour resource; off uses one fixed literal colour for the
         * icon, time and repeat text.
         */
        public void applyTextColor(boolean on) {
            if (on) {
                alertIcon.setTextColor(rootView.getContext().getResources().getColor(R.color.old_reminder_color));
                timeText.setTextColor(rootView.getContext().getResources().getColor(R.color.old_reminder_color));
                repeatText.setTextColor(rootView.getContext().getResources().getColor(R.color.old_reminder_color));
            } else {
                alertIcon.setTextColor(Color.parseColor("#B6BAC5"));
                timeText.setTextColor(Color.parseColor("#B6BAC5"));
                repeatText.setTextColor(Color.parseColor("#B6BAC5"));
            }

        }

    }

    /**
     * position is the adapter position at bind time.
     */
    interface OnItemActionListener {

        void onItemClicked(C06AlarmItem item, int position);

        void onItemToggled(C06AlarmItem item, int position);
    }

}
