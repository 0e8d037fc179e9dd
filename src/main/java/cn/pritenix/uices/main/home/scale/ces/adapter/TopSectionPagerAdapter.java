/*
 * Pages through scale measurements one per page in reverse list order, so position 0 shows the
 * last entry of dataList. getDataAt and findPositionByTime both use the mapping index =
 * size-1-position. instantiateItem builds a fresh page view from the entry at its position plus
 * the entry one position earlier, and does not cache views.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.uices.main.home.scale.ces.view.TopSectionPagerView;

import java.util.ArrayList;
import java.util.List;

public class TopSectionPagerAdapter extends PagerAdapter {
    private Context context;

    private List<ScaleAllResponse.WeekDataBean.DataListBean> dataList;

    public TopSectionPagerAdapter(@NonNull Context context, List<ScaleAllResponse.WeekDataBean.DataListBean> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * With 4 entries, pos 0 maps to index 3 and pos 3 to index 0; pos -1 gives index 4 and pos 4
     * gives index -1, both out of range, so null is returned. A null list is first replaced by an
     * empty one.
     */
    public ScaleAllResponse.WeekDataBean.DataListBean getDataAt(int pos) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        //反过来取，比如dataList的第一项为最后一项数据
        int size = dataList.size();
        if (size > 0) {
            int revert = size - 1 - pos;
            if (revert > -1 && revert < size) {
                return dataList.get(revert);
            }
        }

        return null;
    }

    //通过相对时间来找到positon

    public int findPositionByTime(String time) {
        // Returns the pager position of the first entry whose measure time equals time, ignoring
        // case, or -1 when none matches. Unlike getDataAt, this throws on a null list or a null
        // time.
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            if (time.equalsIgnoreCase(dataList.get(i).getMeasure_time())) {
                // 反过来找position,由于数据源是反过来的，同getDataAt
                return size - 1 - i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For position 0 this is getDataAt(-1), which returns null, so the first page gets no
        // previous entry. For position p it is the entry at list index size-p, one index above the
        // current page's entry.
        ScaleAllResponse.WeekDataBean.DataListBean lastData = getDataAt(position - 1);
        //当前页的数据
        ScaleAllResponse.WeekDataBean.DataListBean thisData = getDataAt(position);

        TopSectionPagerView view =
                TopSectionPagerView.newInstance(container.getContext(), thisData, lastData);
        // A new view is created on every call and never cached; destroyItem only detaches it.
        container.addView(view);
        return view;
    }
}
