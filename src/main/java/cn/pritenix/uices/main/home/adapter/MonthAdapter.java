/*
 * ViewPager adapter with one page per calendar month, from January of startYear through the
 * current month; the list is built once, in the constructor. Each page inflates a layout and sets
 * its date text in the configured colour. The last page reads as the current month, and earlier
 * pages show their year-month string. getMonthItem gives callers the model behind a page index.
 */
package cn.pritenix.uices.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthAdapter extends PagerAdapter {

    private Context context;
    private List<MonthDateModel> months = new ArrayList<>();
    /**
     * First year listed; months are generated from January of this year onward.
     */
    private int startYear = 2016;
    /**
     * Set from the list size in initMonths. setMonthCount changes only what getMonthCount returns,
     * while getCount always uses the list itself.
     */
    private int monthCount = 0;
    private int colorRes = R.color.color_sport_middle;

    public MonthAdapter(Context context) {
        this.context = context;
        initMonths();
    }

    private void initMonths() {
        int startYear = this.startYear;
        // Read once at construction, so the range does not grow if the adapter is still in use
        // after the month changes.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = startYear; i <= endYear; i++) {
            for (int j = 1; j <= 12; j++) {
                // Later months are skipped only in the current year; with current month 5 and a
                // current year two after startYear, the list holds 2 * 12 + 5 = 29 entries.
                if (i == endYear) {
                    if (j > endMonth) {
                        continue;
                    }
                }

                MonthDateModel model = new MonthDateModel();
                // Zero-pads single-digit months, so month 3 yields the year followed by "-03", and
                // month 11 yields the year followed by "-11".
                model.setMonthDate(j < 10 ? i + "-0" + j : i + "-" + j);
                // A localised label formatted with the month number.
                model.setMonthString(String.format(SydalioHelper.getString(context, R.string.adapter_month_adapter_whick_month), j));
                months.add(model);
            }
        }
        monthCount = months.size();
    }


    public int getMonthCount() {
        return monthCount;
    }

    public MonthDateModel getMonthItem(int position) {
        // Indices outside 0 to size - 1 return null instead of throwing.
        if (position < 0 || position > (months.size() - 1)) {
            return null;
        } else {
            return months.get(position);
        }
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    @Override
    public int getCount() {
        return months.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing by identity is enough.
        return view == object;
    }


    /**
     * 从ViewPager详细，就是将一个缓存的View从ViewGroup中删除掉
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * 实例化Item，设置数据，将View加入到ViewGroup容器中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page instantiation; page views are not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.page_sport_week, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_date);
        // colorRes is read here, so setColorRes only affects pages instantiated after the call.
        textView.setTextColor(context.getResources().getColor(colorRes));

        // The last index is always the current month, so it shows the current-month text instead
        // of its year-month string.
        if (position == (getCount() - 1)) {
            textView.setText(SydalioHelper.getString(context, R.string.txt_current_month));
        } else {
            textView.setText(months.get(position).getMonthDate());
        }

        container.addView(view);
        return view;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }


    /**
     * Holds the year-month key shown on pages and a localised month label; monthString can only be
     * read back through toString.
     */
    public static class MonthDateModel {
        private String monthDate;
        private String monthString;

        public MonthDateModel() {
        }

        public String getMonthDate() {
            return monthDate;
        }

        public void setMonthDate(String monthDate) {
            this.monthDate = monthDate;
        }


        public void setMonthString(String monthString) {
            this.monthString = monthString;
        }

        @Override
        public String toString() {
            return "MonthDateModel{" +
                    "monthDate='" + monthDate + '\'' +
                    ", monthString='" + monthString + '\'' +
                    '}';
        }
    }


}
