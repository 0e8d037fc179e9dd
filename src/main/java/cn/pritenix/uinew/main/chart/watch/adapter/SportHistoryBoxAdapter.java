/*
 * Lists step history as expandable month groups whose children are per-day StepHistoryEntity rows,
 * each showing a date and a step count with its unit. It mirrors SleepHistoryBoxAdapter: g and h
 * inflate the same data and header layouts, e and f hand a group to bindData or bindTitle, and
 * taps on a row's content report its day_time and adapter position to the listener. Only the
 * header colours, the entity type and the value text differ. The step unit is read once in the
 * constructor and appended to every count.
 */
package cn.pritenix.uinew.main.chart.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.storage.greendao.StepHistoryEntity;

import app.format.AppDateFormat;
import app.util.DateHelper;
import app.util.NumberFormatter;

import com.sydalio.android.SydalioHelper;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class SportHistoryBoxAdapter extends ExpandableRecyclerViewAdapter<SportHistoryBoxAdapter.TitleGroupViewHolder, SportHistoryBoxAdapter.DataChildViewHolder> {

    private final String TAG = "SportHistoryBoxAdapter";
    private final Context context;

    public SportHistoryBoxAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.context = context;
        // Read eagerly, unlike the sleep adapter's lazily cached unit, so it is ready before any
        // row binds.
        this.stepUnit = SydalioHelper.getString(context.getResources(), R.string.txt_step);
    }

    @Override
    public void e(DataChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.bindData(group, childIndex);
    }

    @Override
    public void f(TitleGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // f passes the string that group.c() returns as the title.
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
            // Step headers use the sport background and colour in place of the sleep ones. They
            // are set once per holder, since every header shares them.
            vgHide.setBackgroundResource(R.drawable.bg_sport_history_hide);
            tvHide.setTextColor(ContextCompat.getColor(tvHide.getContext(), R.color.color_sport_middle));
        }

        @Override
        public void a() {
            super.a();
            // After the superclass a() runs, the label shows the show string; b() below switches
            // it to the hide string.
            SydalioHelper.setText(tvHide, R.string.show);
        }

        @Override
        public void b() {
            super.b();
            SydalioHelper.setText(tvHide, R.string.hide);
        }

        public void bindTitle(String title, int pos) {
            tvDate.setText(DateHelper.formatMonthYear(title));
            vgHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards a tap on the hide box to the holder's inherited onClick, so it
                    // behaves like tapping the header.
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
            // No swipe menu is offered on step rows, so both directions are disabled.
            swipeWrapper.setCanLeftSwipe(false);
            swipeWrapper.setCanRightSwipe(false);
        }

        public void bindData(ExpandableGroup history, int pos) {
            Object item = history.b().get(pos);
            // Children of other types are skipped and keep whatever the row showed before.
            if (item instanceof StepHistoryEntity) {
                final StepHistoryEntity entity = (StepHistoryEntity) item;
                final String dayTime = entity.getDay_time();
                String dateTimePattern = AppDateFormat.getInstance().getDateTimePattern();
                tvDate.setText(DateHelper.reformatDateTime(dayTime, dateTimePattern));
                // The unit is appended with no separator, so the row reads the formatted count
                // directly followed by stepUnit.
                tvValue.setText(NumberFormatter.formatIntString(entity.getStep_number()) + stepUnit);

                flContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition() is read at tap time and counts header rows too,
                            // so it differs from the child index pos.
                            listener.onDataClick(dayTime, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    private String stepUnit;

    public interface SportHistoryItemClickListener {
        void onDataClick(String dateTime, int pos);
    }

    public void setOnHistoryClickListener(SportHistoryItemClickListener listener) {
        this.listener = listener;
    }

    private SportHistoryItemClickListener listener;
}
