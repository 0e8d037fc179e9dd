/*
 * Shows one clickable weekday initial per item for choosing workout days. The list is loaded once
 * in the constructor from ReminderStore for the current account, falling back to a generated week
 * when nothing is stored. Each item's open flag drives the activated state of its text, and taps
 * are passed to a ResultListener with the holder's current position. getItems exposes the same
 * list object the adapter displays.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.data.model.WeekWorkoutModel;

import app.util.DateHelper;

import app.prefs2.ReminderStore;
import app.prefs2.AccountPrefs;

import app.localize.LocalizedStrings;

import app.callback3.ResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekWorkoutAdapter extends RecyclerView.Adapter<WeekWorkoutAdapter.WeekWorkoutViewHolder> {

    private Context context;
    private List<WeekWorkoutModel> weeks;
    private ResultListener<WeekWorkoutModel> listener;

    public WeekWorkoutAdapter(Context context) {
        this.context = context;
        // The list is read only here, so later changes in the store are not seen by this adapter
        // instance.
        this.weeks = getData();
    }

    @Override
    public int getItemCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeekWorkoutViewHolder holder, int position) {
        WeekWorkoutModel data = weeks.get(position);
        bindText(holder, data);
        bindClick(holder, data);
    }

    private void bindText(WeekWorkoutViewHolder holder, WeekWorkoutModel data) {
        String text = LocalizedStrings.getWeekdayInitial(context, data.getWeek());
        holder.textView.setText(text);
        // Open days are marked through the view's activated state rather than a separate style.
        holder.textView.setActivated(data.isOpen());
    }

    private void bindClick(WeekWorkoutViewHolder holder, WeekWorkoutModel data) {
        holder.textView.setOnClickListener(v -> onItemClick(holder, data, v));
    }

    private void onItemClick(WeekWorkoutViewHolder holder, WeekWorkoutModel data, View v) {
        if (listener != null) {
            // getAdapterPosition is read at click time rather than captured at bind, so the index
            // matches the item's current place; it can be NO_POSITION while the item is being
            // removed.
            listener.onResult(holder.getAdapterPosition(), data);
        }

    }

    @NonNull
    @Override
    public WeekWorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_week_workout, parent, false);
        return new WeekWorkoutViewHolder(view);
    }

    class WeekWorkoutViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        FrameLayout container;

        public WeekWorkoutViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.vg_container);
            textView = itemView.findViewById(R.id.item_week_workout_tv);
        }
    }

    private List<WeekWorkoutModel> getData() {
        List<WeekWorkoutModel> list = loadCachedData();
        // An empty stored list is treated like a missing one, so the default week is built.
        if (list == null || list.isEmpty()) {
            list = createDefaultWeek();
        }
        return list;
    }

    private List<WeekWorkoutModel> loadCachedData() {
        return ReminderStore.loadWeekWorkouts(AccountPrefs.getAccountId());
    }

    // Seven consecutive days starting at the first day of the current week
    private List<WeekWorkoutModel> createDefaultWeek() {
        String weekStartDate = DateHelper.getWeekStartDate(DateHelper.getTodayDate());
        Date date = DateHelper.parseDate(weekStartDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        List<WeekWorkoutModel> list = new ArrayList<>();
        WeekWorkoutModel first = new WeekWorkoutModel();
        first.setId(0L);
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); if the week starts
        // on a Monday, the seven items get week values 2, 3, 4, 5, 6, 7, 1 and ids 0 to 6.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        first.setWeek(dayOfWeek);
        list.add(first);
        for (int i = 0; i < 6; i++) {
            // Adding to DAY_OF_MONTH rolls over month and year ends, so a week spanning two months
            // still yields seven consecutive days.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            WeekWorkoutModel model = new WeekWorkoutModel();
            model.setId(i + 1);
            model.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            list.add(model);
        }
        return list;
    }

    public List<WeekWorkoutModel> getItems() {
        return weeks;
    }

    public void setListener(ResultListener<WeekWorkoutModel> listener) {
        this.listener = listener;
    }
}
