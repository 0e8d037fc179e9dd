/*
 * Turns a week bitmask into seven selectable day chips, Monday through Sunday, and lets taps flip
 * each day. getSelectedMask turns the current choices back into a mask. Selection lives in the
 * WeekItem objects built once in the constructor. Clicks change those objects in place, so
 * getSelectedMask reads the current picks without any rebind.
 */
package cn.pritenix.uinew.main.device.adapter;

import alarm.AlarmConverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.localize.LocalizedStrings;
import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsIconTextView;

import com.smart.alarmcomponent.WeekType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.WeekItem;

/**
 * 闹钟周期日列表 Adapter。
 */
public class AlarmWeekAdapter extends RecyclerView.Adapter<AlarmWeekAdapter.WeekViewHolder> {
    /**
     * Must be set before buildWeeks runs, since the weekday initials are localized through it.
     */
    private Context context;
    private List<WeekItem> weeks;

    /**
     * @param context  context
     * @param weekMask weekType 的掩码总和
     */
    public AlarmWeekAdapter(Context context, int weekMask) {
        // Context is assigned first because buildWeeks reads localized weekday initials from it.
        this.context = context;
        this.weeks = buildWeeks(weekMask);
    }

    private void bindWeek(WeekViewHolder holder, WeekItem item) {
        holder.dayText.setText(item.getName());
        holder.dayText.setSelected(item.isSelected());
    }

    private void bindClick(WeekViewHolder holder, WeekItem item) {
        // The listener captures this row's WeekItem, so a recycled holder acts on the day it now
        // shows.
        holder.dayText.setOnClickListener(v -> onWeekClick(item, holder, v));
    }

    /**
     * Flips both the item and the view's selected state directly, with no notify call, so only
     * this chip redraws.
     */
    private void onWeekClick(WeekItem item, WeekViewHolder holder, View v) {
        item.setSelected(!item.isSelected());
        holder.dayText.setSelected(item.isSelected());
    }

    /**
     * A day starts selected only when AlarmConverter.isWeekDaySet reports both its own WeekType
     * and WeekType.SWITCH for the mask. If the SWITCH check fails, all seven days start
     * unselected. The order of the adds fixes the display order, with Monday at position 0 and
     * Sunday at 6.
     */
    private List<WeekItem> buildWeeks(int weekMask) {
        List<WeekItem> weeks = new ArrayList<>();
        boolean switchOn = AlarmConverter.isWeekDaySet(WeekType.SWITCH, weekMask);
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.MONDAY), AlarmConverter.isWeekDaySet(WeekType.MON, weekMask) && switchOn, WeekType.MON));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.TUESDAY), AlarmConverter.isWeekDaySet(WeekType.TUE, weekMask) && switchOn, WeekType.TUE));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.WEDNESDAY), AlarmConverter.isWeekDaySet(WeekType.WED, weekMask) && switchOn, WeekType.WED));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.THURSDAY), AlarmConverter.isWeekDaySet(WeekType.THU, weekMask) && switchOn, WeekType.THU));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.FRIDAY), AlarmConverter.isWeekDaySet(WeekType.FRI, weekMask) && switchOn, WeekType.FRI));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.SATURDAY), AlarmConverter.isWeekDaySet(WeekType.SAT, weekMask) && switchOn, WeekType.SAT));
        weeks.add(new WeekItem(LocalizedStrings.getWeekdayInitial(context, Calendar.SUNDAY), AlarmConverter.isWeekDaySet(WeekType.SUN, weekMask) && switchOn, WeekType.SUN));
        return weeks;
    }

    @Override
    public int getItemCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder holder, int position) {
        WeekItem item = weeks.get(position);
        bindWeek(holder, item);
        bindClick(holder, item);
    }

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_city2_week, parent, false);
        return new WeekViewHolder(v);
    }

    class WeekViewHolder extends RecyclerView.ViewHolder {
        FontsIconTextView dayText;

        public WeekViewHolder(@NonNull View v) {
            super(v);
            this.dayText = v.findViewById(R.id.item_city2_week_tv);
        }
    }

    /**
     * Passes AlarmConverter.toWeekCycleBits one entry per day, so unselected days are given
     * explicitly as false. The result reflects every tap made since construction.
     */
    public int getSelectedMask() {
        Map<WeekType, Boolean> map = new HashMap<>();
        for (WeekItem item : weeks) {
            map.put(item.getType(), item.isSelected());
        }
        return AlarmConverter.toWeekCycleBits(map);
    }
}
