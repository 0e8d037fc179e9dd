/*
 * Builds a ViewPager adapter whose pages are time-range chart groups derived from one scale
 * response. The constructor reads the response's gap in days, adds one ChartGroup for each
 * threshold that gap passes, gives every group the same full data list, and sorts the groups by
 * key in ascending order. Pages are created lazily in instantiateItem and kept in a map keyed by
 * group key, so a view built once is reattached rather than rebuilt; getCachedView and getPageView
 * expose those same views. The listener setters must be called before a page is first
 * instantiated, because listeners are handed to a view only when it is created.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.app.R;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.uices.main.home.scale.ces.view.ChartGroupPagerView;

import com.sydalio.android.SydalioHelper;

import app.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChartGroupPagerAdapter extends PagerAdapter {
    private List<ChartGroup> groups = new ArrayList<>();
    /**
     * Page views keyed by ChartGroup key, not by pager position; entries are never removed, so a
     * destroyed page stays here and is reused.
     */
    private HashMap<Integer, ChartGroupPagerView> views = new HashMap<>(); // 设置缓存

    /**
     * Passed to a page view only when that view is created; changing it later does not reach views
     * already in the cache.
     */
    private MeasureTypeChartAdapter.OnDataSelectedListener chartValueListener;
    private MeasureTypeChartAdapter.OnLinkClickListener webLinkListener;
    private Context context;

    public ChartGroupPagerAdapter(@NonNull Context context, @NonNull ScaleAllResponse response) {
        super();
        this.context = context;
        initGroups(response);
    }

    /**
     * Each threshold is checked on its own, so a larger gap also yields every smaller range. For
     * example, a gap of 40 days passes the -1, 7 and 30 checks and adds keys 5, 4 and 3 (7, 30 and
     * 90 days). Only a negative gap adds nothing.
     */
    private void initGroups(@NonNull ScaleAllResponse response) {
        int days = response.getGapDays();
        List<ScaleAllResponse.WeekDataBean.DataListBean> list = response.getAllData();
        if (days > -1) {
            groups.add(new ChartGroup(5, 7,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_7_days_ago),
                    list));
        }
        if (days > 7 || days > 15) {
            groups.add(new ChartGroup(4, 30,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_30_days_ago),
                    list));
        }
        if (days > 30 || days > 45) {
            groups.add(new ChartGroup(3, 90,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_90_days_ago),
                    list));
        }
        if (days > 90) {
            groups.add(new ChartGroup(2, 180,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_180_days_ago),
                    list));
        }
        if (days > 180) {
            groups.add(new ChartGroup(1, 365,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_365_days_ago),
                    list));
        }
        if (days > 365) {
            groups.add(new ChartGroup(0, 0,
                    SydalioHelper.getString(context.getResources(), R.string.date_indicator_all),
                    list));
        }
        
        // With no groups there is nothing to sort, and the pager then reports zero pages.
        if (groups.size() == 0) {
            return;
        }
        //根据key排序
        class DaysComparator implements Comparator<ChartGroup> {
            @Override
            public int compare(ChartGroup o1, ChartGroup o2) {
                return o1.getKey() - o2.getKey();
            }
        }
        // Ascending key order puts the widest range first: key 0 (all data) ends up at position 0
        // and key 5 (7 days) at the last position. Subtracting keys cannot overflow because the
        // keys are 0 to 5.
        Collections.sort(groups, new DaysComparator());
    }

    //给外部用的缓存接口
    public ChartGroupPagerView getCachedView(int key) {
        if (!views.containsKey(key)) {
            return null;
        }
        return views.get(key);
    }

    @Nullable
    public ChartGroupPagerView getPageView(int position) {
        if (groups == null || groups.size() == 0) {
            return null;
        }
        ChartGroup group = groups.get(position);
        return getCachedView(group.getKey());
    }

    public void setChartValueListener(MeasureTypeChartAdapter.OnDataSelectedListener chartValueListener) {
        this.chartValueListener = chartValueListener;
    }

    public void setWebLinkClickListener(MeasureTypeChartAdapter.OnLinkClickListener listener) {
        this.webLinkListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; the instance stays in the views map, and
        // instantiateItem reattaches it.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (groups == null || groups.size() == 0) {
            return "";
        }

        return groups.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ChartGroup group = groups.get(position);
        int key = group.getKey();
        ChartGroupPagerView view = views.get(key);
        if (view == null) {
            // New views get both listeners here; this is the only place they are wired to a view.
            view = ChartGroupPagerView.newInstance(context, group);
            view.setOnChartValueSelectedListener(chartValueListener);
            view.setOnWebLinkClickListener(webLinkListener);
            views.put(key, view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Holds one range's key, day span, title and the shared data list; key 0 with days 0 stands
     * for the whole data list.
     */
    public class ChartGroup {
        private int key;
        private int days;
        private String title;
        private List<ScaleAllResponse.WeekDataBean.DataListBean> data;

        private long startTime;
        private long endTime;

        public ChartGroup(int key, int days, String title, List<ScaleAllResponse.WeekDataBean.DataListBean> data) {
            this.key = key;
            this.days = days;
            this.title = title;
            this.data = data;
        }

        public List<ScaleAllResponse.WeekDataBean.DataListBean> getData() {
            return data;
        }

        public int getDays() {
            return days;
        }

        /**
         * The result is cached in seconds, with 0 meaning "not computed", so an empty all-data
         * group recomputes on every call and returns 0. For a day range, the value is the current
         * time at the first call; for days 0, it is the first entry's measure time.
         */
        public long getStartTime() {
            if (startTime != 0) {
                return startTime;
            }
            if (days == 0) { // all
                if (data == null || data.size() == 0) {
                    return 0;
                }
                startTime = DateHelper.parseDateTime(data.get(0).getMeasure_time()).getTime() / 1000;
            } else {
                startTime = Calendar.getInstance().getTime().getTime() / 1000;
            }
            return startTime;
        }

        public int getKey() {
            return key;
        }

        /**
         * For a day range, the value is local midnight of the day `days` days back, in seconds.
         * For example, days 7 called on a Wednesday afternoon gives 00:00:00 of the previous
         * Wednesday. Milliseconds are not cleared but are dropped by the division by 1000. For
         * days 0, the value is the last entry's measure time.
         */
        public long getEndTime() {
            if (endTime != 0) {
                return endTime;
            }
            if (days == 0) {
                if (data == null || data.size() == 0) {
                    return 0;
                }
                endTime = DateHelper.parseDateTime(data.get(data.size() - 1).getMeasure_time()).getTime() / 1000;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -days);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                endTime = calendar.getTime().getTime() / 1000;
            }
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * True only when the shared list is null or empty; it does not check whether any entry
         * falls inside this group's range.
         */
        public boolean isEmpty() {
            return data == null || data.size() == 0;
        }
    }
}
