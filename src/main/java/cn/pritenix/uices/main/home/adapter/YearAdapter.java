/*
 * Supplies one ViewPager page per calendar year, from the fixed start year through the current
 * year, and labels the newest page as the current year. initYears builds the list once in the
 * constructor and selects the last index. The pager then inflates and removes page views, and
 * callers read a year string through getYear.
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

public class YearAdapter extends PagerAdapter {
    private final int startYear = 2016;
    private int colorRes = R.color.color_sport_middle;
    private List<String> years = new ArrayList<>();
    private Context context;

    private int currentPosition = 0;

    public YearAdapter(Context context) {
        this.context = context;

        initYears();
    }

    private void initYears() {
        int year = startYear;
        // The bound is inclusive, so a current year of 2024 gives the nine entries 2016 to 2024; a
        // current year before 2016 leaves the list empty and currentPosition at -1.
        int endYear = Calendar.getInstance().get(Calendar.YEAR);

        // One year
        while (year <= endYear) {
            years.add(year + "");
            year++;
        }

        currentPosition = years.size() - 1;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getYear(int position) {
        // Returns null for any index outside the list rather than throwing.
        if (position < 0 || position > years.size() - 1) {
            return null;
        }
        return years.get(position);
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
        return years.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.page_sport_week, null);

        // Set data
        TextView tvTime = (TextView) contentView.findViewById(R.id.tv_date);
        tvTime.setTextColor(context.getResources().getColor(colorRes));

        // The default label is the year string; only the last position, the current year, swaps in
        // the localized current-year text.
        String text = years.get(position);
        if (position == getCount() - 1) { // Tag this year is the current year
            text = SydalioHelper.getString(context, R.string.txt_current_year);
        }

        tvTime.setText(text);
        container.addView(contentView);

        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
