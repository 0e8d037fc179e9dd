/*
 * Lists sleep history as expandable month groups whose children are per-day SleepHistoryEntity
 * rows, each showing a date and a sleep duration. The single-letter overrides only delegate: g and
 * h inflate the data row and the header row into holders, e passes a group and a child index to
 * bindData, and f passes the string from group.c() to bindTitle. Tapping a data row's content
 * reports its day_time and adapter position to the listener set through setOnHistoryClickListener.
 * The header's hide box forwards taps to the holder's own onClick. formatDuration turns stored
 * durations into text, using a cached hour unit.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.storage.greendao.SleepHistoryEntity;

import app.format.AppDateFormat;
import app.util.DateHelper;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;
import java.util.Locale;

public class SleepHistoryBoxAdapter extends ExpandableRecyclerViewAdapter<SleepHistoryBoxAdapter.TitleGroupViewHolder, SleepHistoryBoxAdapter.DataChildViewHolder> {

    private final String TAG = "SleepHistoryBoxAdapter";
    /**
     * Used only by formatDuration, to read the unit string.
     */
    private final Context context;

    public SleepHistoryBoxAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
    }

    @Override
    public void e(DataChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.bindData(group, childIndex);
    }

    @Override
    public void f(TitleGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bindTitle(group.c(), flatPosition);
    }

    @Override
    public DataChildViewHolder g(ViewGroup parent, int childViewType) {
        // This row layout must contain swipe_wrapper and ll_content, which the holder looks up
        // through cn.pritenix.life.R.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_history_data, parent, false);
        return new DataChildViewHolder(view);
    }

    @Override
    public TitleGroupViewHolder h(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_history_title, parent, false);
        return new TitleGroupViewHolder(view);
    }

    public class TitleGroupViewHolder extends GroupViewHolder {
        @BindView(R.id.tv_date)
        FontsTextView tvDate;
        @BindView(R.id.vg_hide)
        CustomBoxLayout vgHide;
        @BindView(R.id.tv_hide)
        FontsTextView tvHide;

        public TitleGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Background and colour are the same for every header, so they are set once per holder
            // here instead of on each bind.
            vgHide.setBackgroundResource(R.drawable.bg_scale_history_hide);
            tvHide.setTextColor(ContextCompat.getColor(tvHide.getContext(), R.color.color_sleep_middle));
        }

        @Override
        public void a() {
            super.a();
            // After the superclass a() runs, the label shows the show string; b() below sets the
            // hide string the same way.
            SydalioHelper.setText(tvHide, R.string.show);
        }

        @Override
        public void b() {
            super.b();
            SydalioHelper.setText(tvHide, R.string.hide);
        }

        public void bindTitle(String title, int pos) {
            tvDate.setText(DateHelper.formatMonthYear(title));
            // Tapping the hide box acts like tapping the header itself, because the listener
            // forwards to the onClick inherited from GroupViewHolder.
            vgHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleGroupViewHolder.this.onClick(v);
                }
            });
        }
    }

    public class DataChildViewHolder extends ChildViewHolder {
        @BindView(cn.pritenix.life.R.id.swipe_wrapper)
        EasySwipeMenuLayout swipeWrapper;
        @BindView(R.id.tv_date)
        FontsTextView tvDate;
        @BindView(R.id.tv_value)
        FontsTextView tvValue;
        @BindView(cn.pritenix.life.R.id.ll_content)
        View flContent;

        public DataChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This adapter offers no swipe actions, so both swipe directions of the shared row
            // layout are turned off.
            swipeWrapper.setCanLeftSwipe(false);
            swipeWrapper.setCanRightSwipe(false);
        }

        public void bindData(ExpandableGroup history, int pos) {
            Object item = history.b().get(pos);
            // Children of any other type are skipped, and the row's views and listener stay as
            // they were.
            if (item instanceof SleepHistoryEntity) {
                final SleepHistoryEntity entity = (SleepHistoryEntity) item;
                final String dayTime = entity.getDay_time();
                String dateTimePattern = AppDateFormat.getInstance().getDateTimePattern();
                tvDate.setText(DateHelper.reformatDateTime(dayTime, dateTimePattern));
                tvValue.setText(formatDuration(entity.getSleep_duration()));

                // Reports getAdapterPosition() at tap time. This is a flat index over all rows,
                // headers included, not the child index used above. With no listener set, the tap
                // does nothing.
                flContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDataClick(dayTime, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Hour unit text, loaded from resources on the first formatDuration call and again while it is
     * still empty, then reused.
     */
    private String durationUnit;

    /**
     * Formats stored durations. With unit u: null or empty gives 0u00; "7:05" splits into hour 7
     * and minute 5 and gives 7u05; " 8 : 3" trims to 8u03; "0" and "00" give 0u00. Any other text
     * without a colon, such as "45", is returned unchanged.
     */
    private String formatDuration(String duration) {
        if (TextUtils.isEmpty(durationUnit)) {
            durationUnit = SydalioHelper.getString(context, R.string.sleep_duration_unit_hour);
        }
        String defaultDuration = "0" + durationUnit + "00";
        if (TextUtils.isEmpty(duration)) {
            return defaultDuration;
        } else {
            // Only the first two colon parts are used, so "7:05:30" formats as 7u05.
            if (duration.contains(":")) {
                String[] values = duration.split(":");
                int hour = Integer.parseInt(values[0].trim());
                int min = Integer.parseInt(values[1].trim());
                return String.format(Locale.getDefault(), "%d" + durationUnit + "%02d", hour, min);
            } else {
                if ("0".equals(duration) || "00".equals(duration)) {
                    return defaultDuration;
                }
            }
            return duration;
        }
    }

    public interface SleepHistoryItemClickListener {
        void onDataClick(String dateTime, int pos);
    }

    public void setOnHistoryClickListener(SleepHistoryItemClickListener listener) {
        this.listener = listener;
    }

    private SleepHistoryItemClickListener listener;
}
