/*
 * A paged onboarding guide. setDataSource builds one GuidePage per model. The last page's start
 * button and every other page's skip text lead to the same end listener. The pages go into a
 * ViewPager through an adapter that holds all of them, and one dot per page is added when there
 * are at least two. A page-change listener moves the active dot and hides the dot row on the last
 * page. The end listener fires at most once, because it is cleared after its first call, so it has
 * to be set again for another notification. A separate skip button gets its listener from
 * setOnSkipGuideListener.
 */
package cn.pritenix.uices.welcome.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import guide.GuidePageModel;

import cn.pritenix.app.R;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends RelativeLayout {

    private List<GuidePageModel> guides = new ArrayList<>();

    /**
     * The page the dots were last updated for; onPageSelected uses it to switch off the old dot,
     * and setDataSource resets it to 0.
     */
    public int currentPage;

    private Context context;

    private ViewPager viewPager;

    private Button skipButton;

    private ViewGroup indicatorLayout;

    private ArrayList<ImageView> indicators = new ArrayList<>();

    private View.OnClickListener skipClickListener;
    private View.OnClickListener centerClickListener;
    private View.OnClickListener endClickListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_guide, this);
        findViews();
    }

    /**
     * The old dots are removed first, so a new data set never keeps stale dots. With 0 or 1 pages
     * no dots are made at all. With 3 pages, three dots are added and only the first starts
     * activated.
     */
    private void addIndicators(List list) {
        indicatorLayout.removeAllViews();
        indicators.clear();
        int pageSize = list.size();
        if (pageSize == 0 || pageSize == 1) {
            return;
        }
        Resources resources = indicatorLayout.getResources();
        for (int i = 0; i < pageSize; i++) {
            ImageView indicatorImage = new ImageView(getContext());
            // The padding is in raw pixels, 5 on each side, so the spacing does not scale with
            // screen density.
            indicatorImage.setPadding(5, 0, 5, 0);
            indicatorImage.setImageDrawable(resources.getDrawable(R.drawable.guide_indicator_selector));
            if (i == 0) {
                indicatorImage.setActivated(true);
            }
            indicators.add(indicatorImage);
            indicatorLayout.addView(indicatorImage);
        }
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.ViewId.guide_view_pager);
        skipButton = (Button) findViewById(R.ViewId.btn_skip);
        indicatorLayout = (ViewGroup) findViewById(R.ViewId.guide_view_indicator);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // No dots exist with a single page or after detaching, and then only currentPage
                // changes.
                int count = indicatorLayout.getChildCount();
                if (count > 0) {
                    // With 3 pages, going from page 0 to 1 turns dot 0 off and dot 1 on. Reaching
                    // page 2 hides the row without touching the dots, so dot 1 is still the active
                    // one when the user swipes back to page 1.
                    if (position == (count - 1)) {
                        indicatorLayout.setVisibility(View.GONE);
                    } else {
                        indicatorLayout.setVisibility(View.VISIBLE);
                        indicatorLayout.getChildAt(currentPage).setActivated(false);
                        indicatorLayout.getChildAt(position).setActivated(true);
                    }
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dots are not rebuilt on reattach, so the indicator row stays empty until setDataSource
        // runs again.
        indicatorLayout.removeAllViews();
        super.onDetachedFromWindow();

    }

    /**
     * A null or empty list returns early and keeps the current pages.
     */
    public void setDataSource(List<GuidePageModel> models) {
        if (null != models) {
            int showCount = models.size();//需要显示的数量
            if (showCount <= 0) {
                return;
            }
            List<GuidePage> pages = new ArrayList<GuidePage>();
            for (int i = 0; i < showCount; i++) {
                GuidePageModel model = models.get(i);
                final GuidePage page = new GuidePage(context);
                page.setImageResource(model.getImageResId());
                page.setSkipResource(model.getSkipResId());
                page.setTitleResource(model.getTitleResId());
                page.setDetailResource(model.getDetailResId());
                // Each setter skips its -1 values. The start setters run before setStartClick,
                // which shows the button, so the start button appears only on the last page.
                page.setStartResource(model.getStartResId());
                page.setStartBgResource(model.getStartBgResId());
                page.setStartColorResource(model.getStartColorResId());
                page.setBottomAreaAction(model.getBottomAreaAction());
                page.setPageIndex(i);
                page.setGuideModel(model);
                // With a single model, that page gets the start button and no skip click.
                if (i == showCount - 1) {
                    page.setStartClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != endClickListener) {
                                // The listener gets null rather than the clicked view. Clearing
                                // the field afterwards means a second tap, on any page, does
                                // nothing.
                                endClickListener.onClick(null);
                                endClickListener = null;
                            }
                        }
                    });
                } else {
                    page.setSkipClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != endClickListener) {
                                endClickListener.onClick(null);
                                endClickListener = null;
                            }
                        }
                    });
                }
                if (model.isCenterClickEnabled()) {
                    // The page itself is passed on, so the listener can read getGuideModel and
                    // getPageIndex. The listener field is read at click time, so it may be set
                    // after setDataSource.
                    page.setCenterClick(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != centerClickListener) {
                                centerClickListener.onClick(page);
                            }
                        }
                    });
                }
                pages.add(page);
            }
            GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(pages);
            // Reset before the new adapter goes in, so dot switching starts from page 0.
            currentPage = 0;
            viewPager.setAdapter(adapter);
            addIndicators(pages);
        }
    }

    public void setOnGuideCenterClickListener(OnClickListener listener) {
        this.centerClickListener = listener;
    }

    public void setOnGuideEndClickListener(OnClickListener listener) {
        this.endClickListener = listener;
    }

    /**
     * A null listener is stored but not applied, so the button keeps whatever listener it already
     * had.
     */
    public void setOnSkipGuideListener(OnClickListener listener) {
        this.skipClickListener = listener;
        if (null != listener) {
            if (null != skipButton) {
                skipButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Serves the pages built in setDataSource. instantiateItem adds the same page object back each
     * time and destroyItem only removes it, so pages and their state are reused rather than
     * rebuilt.
     */
    public class GuideViewPagerAdapter extends PagerAdapter {

        private List<GuidePage> pages;

        public GuideViewPagerAdapter(List<GuidePage> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = pages.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works by identity because the object returned for each position is the page view
            // itself.
            return arg0 == arg1;
        }
    }
}
