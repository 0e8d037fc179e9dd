/*
 * Horizontal date strip for a RecyclerView. Each item is one day, sized so that visibleCount days
 * fill the screen width, and the day in the middle slot is the selected one. Attaching to a
 * RecyclerView starts a background load of recent days. The result is posted back to the main
 * thread, replaces the list and selects an initial day. Selection changes come from item taps,
 * from a scroll coming to rest, or from selectDate, and the tap and scroll paths, like selectDate,
 * scroll the chosen day to the centre. Detaching removes the scroll listener and drops the list,
 * so the adapter holds no items after that.
 */
package cn.pritenix.uices.main.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateHelper;

import cn.pritenix.app.R;
import app.util3.DateUtils2;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器
 */
public class DateAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Set only while the adapter is attached; scrollToPosition and the offset helpers need it to
     * be non-null.
     */
    private RecyclerView recyclerView;

    /**
     * 集合
     */
    private List<DateModel2> items = new ArrayList<>();

    /**
     * 当前选中的日期
     */
    private int selectedIndex = -1;

    /**
     * 显示候选日期的个数，默认显示7天
     */
    private int visibleCount = 7;

    /**
     * 日期选中监听器
     */
    private DateAdapter.OnDateSelectedListener listener;

    private int selectedColorRes = R.color.color_sport_middle;

    /**
     * Passed to DateUtils2.getRecentDays on each load; false by default.
     */
    private boolean includeFuture = false;

    public DateAdapter(Context context) {
        this.context = context;
    }

    /**
     * An entry is selected when its day and 1-based month equal those of currentDateTime. All
     * today flags are cleared and selectedIndex is not touched. Null arguments leave the list as
     * it is.
     */
    public void setDateList(List<DateModel2> dateList, Date currentDateTime) {
        if (dateList == null || currentDateTime == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDateTime);

        items.clear();
        // Calendar months are 0-based, so 1 is added to compare with the model's month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // 给每天添加标签，是否选中
        for (DateModel2 model : dateList) {
            model.setSelected(false);
            model.setToday(false);
            int month1 = model.getMonth();
            int day = model.getDay();

            if (day == dayOfMonth && month1 == month) {
                model.setSelected(true);
            }

            items.add(model);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_date_item, parent, false);
        // Every item gets the same fixed width, so exactly visibleCount items span the screen; the
        // scroll arithmetic below relies on this same width.
        view.getLayoutParams().width = (int) getItemWidth();


        final DateAdapter.DateItemViewHolder holder = new DateAdapter.DateItemViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder may have been rebound to
                // another item since; NO_POSITION means it is not laid out, and the tap is
                // ignored.
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    setCurrentItem(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateItemViewHolder) {
            ((DateItemViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Added here and removed on detach, so only the currently attached RecyclerView drives
        // selection by scrolling.
        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;

        // Each attach starts a fresh load of the recent days.
        loadDates();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The middle item is selected only when scrolling stops, so a fling does not select
            // every day it passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setCurrentItem(getCenterPosition());
            }
        }
    };

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
        // After this the list is null, so later calls to selectDate or onDatesLoaded return early.
        releaseResources();
    }

    public void onDatesLoaded(List<DateModel2> dateModels) {
        // items is null after detach; this check drops a load that finishes after the adapter has
        // left its RecyclerView.
        if (dateModels == null || items == null) {
            return;
        }

        items.clear();
        items.addAll(dateModels);
        notifyDataSetChanged();
        // Runs after the list is replaced; while today is null, this selects the last loaded day.
        setTodayItem();
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }

    public void setOnDateSelectedListener(DateAdapter.OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int colorRes) {
        this.selectedColorRes = colorRes;
    }

    /**
     * 选择指定日期并滚动到该位置
     *
     * @param date 需要选择的日期
     */

    public void selectDate(Date date, RecyclerView mRvDate) {

        if (items == null || date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int position = -1;
        for (int i = 0, size = items.size(); i < size; i++) {
            DateModel2 dateModel = items.get(i);
            // Matches on year, 1-based month and day; the first match wins.
            if (calendar.get(Calendar.YEAR) == dateModel.getYear()
                    && calendar.get(Calendar.MONTH) + 1 == dateModel.getMonth()
                    && calendar.get(Calendar.DAY_OF_MONTH) == dateModel.getDay()) {
                dateModel.setSelected(true);
                position = i;
                break;
            }
        }

        // A date outside the loaded range changes nothing.
        if (position != -1) { //更新对应位置的选择状态
            //取消之前的选择
            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                items.get(selectedIndex).setSelected(false);
                notifyItemChanged(selectedIndex);
            }

            //设置选择状态为最新的
            selectedIndex = position;
            items.get(selectedIndex).setSelected(true);
            //滚动到当前位置
            scrollToPosition(selectedIndex);
            // Unlike setCurrentItem, this path does not call the listener, and it redraws every
            // item rather than only the two that changed.
            notifyDataSetChanged();
        }
    }

    /**
     * 测量item的宽度
     *
     * @return item的宽度
     */
    private float getItemWidth() {
        // Both operands are ints, so the division truncates before the result is widened to float:
        // a 1080-pixel screen with 7 items gives 154, not 154.28.
        return context.getResources().getDisplayMetrics().widthPixels / visibleCount;
    }


    private void scrollToPosition(int position) {
        // Assumes an attached RecyclerView whose layout manager is a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The target position is converted into the index that must sit at the left edge for it to
        // land in the middle slot.
        layoutManager.scrollToPositionWithOffset(getScrollOffsetFor(position), 0);
    }

    private void releaseResources() {
        listener = null;
        items.clear();
        items = null;
    }

    /**
     * 获取十字架第一个元素的位置
     *
     * @return 十字架第一个元素的位置
     */
    private int getScrollIndex() {
        double X = recyclerView.computeHorizontalScrollOffset();
        X = X / getItemWidth();
        // Gives the horizontal scroll offset in items, rounded half up: 770 px at 154 px per item
        // gives 5, 846 px gives 5.49 + 0.5, which truncates to 5, and 847 px gives 6.
        return (int) (X + 0.5);
    }

    /**
     * 获取十字架中心元素的位置
     *
     * @return 十字架中心元素的位置
     */
    private int getCenterPosition() {
        // Adds half the visible count, 7 / 2 = 3, so a first index of 5 makes item 8 the centre.
        return getScrollIndex() + getVisibleCount() / 2;
    }

    private int getScrollOffsetFor(int position) {
        // This is the distance from the current centre. With an offset of 770 px, a width of 154,
        // centre 8 and position 10, it is 2; the result is 5 + 2 = 7, and placing item 7 at the
        // left edge puts item 10 in the middle slot.
        int itemIndex = position - getCenterPosition();

        double X = recyclerView.computeHorizontalScrollOffset();
        X = X / getItemWidth() + itemIndex;
        return (int) (X + 0.5);
    }

    private void loadDates() {
        // 在子线程中加载最近90天的日期
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The list is handed back through a main-looper Handler
                // so that the adapter's data and notify calls happen on the UI thread.
                List<DateModel2> dates = DateUtils2.getRecentDays(90, includeFuture);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDatesLoaded(dates);
                    }
                });

            }
        }).start();
    }

    private void setCurrentItem(int position) {
        ToastUtils.logDebugFormat("DateAdapter", "setCurrentItem(). position=%d", position);

        // An index of -1 is ignored. An index equal to selectedIndex returns early, so a repeated
        // idle event neither re-notifies the listener nor scrolls again.
        if (position == -1) {
            return;
        }

        if (position == selectedIndex) {
            return;
        }

        // The old item is deselected and redrawn before the new one is marked, so this path leaves
        // only one item showing the selected colour.
        if (selectedIndex != -1) {
            items.get(selectedIndex).setSelected(false);
            notifyItemChanged(selectedIndex);
        }


        items.get(position).setSelected(true);
        selectedIndex = position;
        notifyItemChanged(selectedIndex);
        //滚动到当前位置
        scrollToPosition(selectedIndex);

        // The listener gets the adapter index and the model; it is null before registration and
        // after detach.
        if (listener != null) {
            listener.onDateSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private DateModel2 today;

    private void setTodayItem() {
        ToastUtils.logDebug("DateAdapter", "setTodayItem()");

        // While today is null, the last item is chosen. Otherwise its day of month minus one is
        // used as the index, clamped at 0, so day 1 gives index 0.
        if (today == null) {
            setCurrentItem(getItemCount() - 1);
        } else {
            int todayPosition = today.getDay() - 1;
            if (todayPosition < 0) {
                todayPosition = 0;
            }
            setCurrentItem(todayPosition);
        }


    }


    /**
     * 实体类
     */
    public static class DateModel2 {
        /**
         * month is 1-based, as the comparisons with Calendar.MONTH + 1 show; weekday holds a
         * Calendar day-of-week constant, which getWeekLabel expects.
         */
        Date date;
        int year;   //年
        int month; //月
        int weekday;    //星期
        int day;    //日
        boolean today = false;  //是否是今天
        boolean selected = false;   //是否是选中的

        public DateModel2() {
        }

        public DateModel2(Date date, int year, int month, int weekday, int day, boolean today, boolean selected) {
            this.date = date;
            this.year = year;
            this.month = month;
            this.weekday = weekday;
            this.day = day;
            this.today = today;
            this.selected = selected;
        }

        public String formatDate() {
            // Pads month and day to two digits: month 3 and day 7 give "03" and "07", which are
            // joined to the year with hyphens.
            String monthStr = month < 10 ? "0" + month : month + "";
            String dayStr = day < 10 ? "0" + day : day + "";
            return year + "-" + monthStr + "-" + dayStr;
        }

        public int getDay() {
            return day;
        }


        public int getMonth() {
            return month;
        }

        public Date getDate() {
            return date;
        }

        public String getWeekLabel(Context context) {
            String weekLabel = "";
            // weekday is compared with the Calendar constants; any other value leaves the label
            // empty.
            switch (weekday) {
                case Calendar.SUNDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.sunday_label);
                    break;
                case Calendar.MONDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.monday_label);
                    break;
                case Calendar.TUESDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.tuesday_label);
                    break;
                case Calendar.WEDNESDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.wednesday_label);
                    break;
                case Calendar.THURSDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.thursday_label);
                    break;
                case Calendar.FRIDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.friday_label);
                    break;
                case Calendar.SATURDAY:
                    weekLabel += SydalioHelper.getString(context, R.string.saturday_label);
                    break;
                default:
                    break;
            }
            return weekLabel;
        }

        public int getYear() {
            return year;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isToday() {
            return today;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setToday(boolean today) {
            this.today = today;
        }
    }

    /**
     * holder
     */
    public class DateItemViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private TextView dateView;  //日
        private TextView weekView;  //星期

        public DateItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.ll_date);
            dateView = (TextView) view.findViewById(R.id.tv_item_date);
            weekView = (TextView) view.findViewById(R.id.tv_item_week);
        }

        /**
         * 绑定数据
         *
         * @param model
         */
        public void bind(DateModel2 model) {
            // The day label uses a format pattern read from a string resource, so how it looks
            // follows that resource.
            String dayAndMonth = DateHelper.formatDate(model.getDate(), SydalioHelper.getString(context.getResources(), R.string.date_format_md_simple));
            dateView.setText(dayAndMonth);
            weekView.setText(model.getWeekLabel(context));
            //是否是选中的
            if (model.isSelected()) {
                dateView.setTextColor(context.getResources().getColor(selectedColorRes));
                weekView.setTextColor(context.getResources().getColor(selectedColorRes));
            } else {
                dateView.setTextColor(Color.parseColor("#999999"));
                weekView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * 日期更改监听器
     */
    public interface OnDateSelectedListener {
        /**
         * 选中的下标更改
         */
        void onDateSelected(int index, DateModel2 selectedDate);
    }
}
