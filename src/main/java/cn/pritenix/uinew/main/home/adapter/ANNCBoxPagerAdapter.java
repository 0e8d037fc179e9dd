/*
 * Feeds a classic ViewPager with views taken from a map keyed by page id. pageIds decides which
 * pages exist and in what order. A page's view is the adapter's page object, so isViewFromObject
 * compares them by identity.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.uinew.main.base.BaseBoxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ANNCBoxPagerAdapter extends PagerAdapter {
    private HashMap<Integer, BaseBoxLayout> layoutMap;
    /**
     * The adapter's own copy of the page order; the caller's list is not kept.
     */
    private List<Integer> pageIds = new ArrayList<>();

    public ANNCBoxPagerAdapter(HashMap<Integer, BaseBoxLayout> layoutMap) {
        this.layoutMap = layoutMap;
    }

    public void setPageIds(List<Integer> pageIds) {
        // Null or empty input is ignored, and the previous pages remain.
        if (pageIds == null || pageIds.isEmpty()) {
            return;
        }
        this.pageIds.clear();
        this.pageIds.addAll(pageIds);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    /**
     * Finds the page's current index by identity. A page no longer listed returns POSITION_NONE,
     * so the pager drops it after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < pageIds.size(); i++) {
            if (layoutMap.get(pageIds.get(i)) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Integer pageId = pageIds.get(position);
        BaseBoxLayout page = layoutMap.get(pageId);
        // The page view may still sit in another container, so it is removed first; addView would
        // throw on a view that already has a parent.
        ViewGroup parent = (ViewGroup) page.getParent();
        if (parent != null) {
            parent.removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
