/*
 * Feeds a ViewPager with banner pages, creating a new LizPlusBannerPage view from the activity and
 * the matching BannerPageModel each time a position is instantiated. The created view is both
 * added to the container and returned as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package cn.pritenix.uinew.main.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.pritenix.uinew.main.home.view.LizPlusBannerPage;

import java.util.List;

public class LizPlusBannerPageAdapter extends PagerAdapter {

    private Activity                activity;
    private List<BannerPageModel> pages;

    public LizPlusBannerPageAdapter(Activity activity, List<BannerPageModel> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null page list shows no pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the right test.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LizPlusBannerPage child = new LizPlusBannerPage(activity,pages.get(position));
        container.addView(child);
        return child;
    }

    /**
     * Mutable description of one banner page: title, description and image resource ids, a
     * visibility flag and a click listener. Until a setter is called, the ids are 0, visible is
     * false and the listener is null.
     */
    public static class BannerPageModel {
        private int    titleRes;
        private int    descRes;
        private int    imageRes;
        private boolean visible;
        private View.OnClickListener clickListener;

        public int getTitleRes() {
            return titleRes;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getDescRes() {
            return descRes;
        }

        public boolean isVisible() {
            return visible;
        }
        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }
        public void setDescRes(int descRes) {
            this.descRes = descRes;
        }
    }
}
