/*
 * Builds a list of week ranges for a ViewPager, running from the week containing the fixed start
 * date up to the present, and shows each page as a date label. initWeeks fills weeks once in the
 * constructor and points currentPosition at the last entry. The pager then calls getCount,
 * instantiateItem and destroyItem, while callers read ranges through getWeek and track the
 * selected page with the position getter and setter. Each page's view is its own key object, so
 * isViewFromObject compares by identity.
 */
package cn.pritenix.uices.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.app.R;

import app.util.DateHelper;

import com.sydalio.android.SydalioHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekAdapter extends PagerAdapter {
    private final String startDate = "2016-01-01";
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Filled only in the constructor, oldest week first; nothing here adds or removes entries
     * later, so getCount stays fixed for the adapter's life.
     */
    private List<WeekDateModel> weeks = new ArrayList<>();
    /**
     * Read only when a page is built, so setColorRes affects pages instantiated after the call,
     * not those already on screen.
     */
    private int colorRes = R.color.color_sport_middle;
    private Context context;

    private int currentPosition = 0;

    public WeekAdapter(Context context) {
        this.context = context;

        initWeeks();
    }

    private void initWeeks() {
        // Generate weeks
        Date start = new Date(), end;
        String startStr = DateHelper.getWeekStartDate(startDate);
        String endStr = DateHelper.getWeekEndDate(startDate);
        try {
            // If parsing fails, start keeps the Date made just above, which is not after end, so
            // the loop may add no week, leaving weeks empty and currentPosition at -1.
            start = fullDateFormat.parse(startStr); // The week contain at this date start
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Weeks are added while a week's start is before now. The Date and the string pair both
        // move forward seven days each pass: the Date bounds the loop and the strings supply the
        // labels.
        end = new Date();

        // One week
        while (start.getTime() < end.getTime()) {
            WeekDateModel model = new WeekDateModel();
            model.setStartDate(startStr);
            model.setEndDate(endStr);

            weeks.add(model);

            // next week
            startStr = DateHelper.addDaysToDate(startStr, 7);
            endStr = DateHelper.addDaysToDate(endStr, 7);
            // 604800000 ms is 7 x 24 x 3600 x 1000, one week.
            start = new Date(start.getTime() + 604800000L); // one week in milliseconds
        }

        // Selects the newest week, the one instantiateItem labels as current.
        currentPosition = weeks.size() - 1;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public WeekDateModel getWeek(int position) {
        // Any position out of range, including every position while weeks is empty, gives null
        // instead of throwing.
        if (position < 0 || position > weeks.size() - 1) {
            return null;
        }
        return weeks.get(position);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.page_sport_week, null);

        // Set data
        TextView tvTime = (TextView) contentView.findViewById(R.id.tv_date);
        tvTime.setTextColor(context.getResources().getColor(colorRes));

        String text = "";
        // Only the last page shows the current-week string. On any other page, a model holding
        // 2016-03-07 and 2016-03-13 shows 03/07, ~ and 03/13 on three lines.
        if (position == getCount() - 1) { // Tag this week is the current week
            text = SydalioHelper.getString(context, R.string.txt_current_week);
        } else {
            WeekDateModel model = weeks.get(position);
            try {
                text = shortDateFormat.format(fullDateFormat.parse(model.getStartDate())) + "\n~\n"
                        + shortDateFormat.format(fullDateFormat.parse(model.getEndDate()));
            } catch (ParseException e) {
                // On a parse failure the label stays empty.
                e.printStackTrace();
            }
        }
        tvTime.setText(text);
        container.addView(contentView);

        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public static class WeekDateModel {
        private String startDate;
        private String endDate;

        public WeekDateModel() {
        }

        public String getEndDate() {
            return endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        @Override
        public String toString() {
            return "WeekDateModel{" +
                    "startDate='" + startDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    '}';
        }
    }
}
