/*
 * Shows body-scale measurements in two linked pagers: a top strip with one page per measurement
 * and a lower, tabbed pager of chart pages. onCreate installs pull-to-refresh and then starts a
 * ScaleDataProvider fetch. The provider's local-data callback wraps the entities into a one-week
 * ScaleAllResponse for showData, which builds both adapters, or goes back when there is nothing to
 * show. Selecting a top page schedules a delayed append of that measurement to the current chart
 * page, and picking a chart point moves the top pager to the entry with the same time. Event-bus
 * messages trigger a refresh, and a new intent jumps to a given date.
 */
package cn.pritenix.uices.main.home.scale.ces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;
import cn.pritenix.common.view.SlidingTabLayout;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.storage.network.ScaleUploadTask;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.home.scale.ces.adapter.ChartGroupPagerAdapter;
import cn.pritenix.uices.main.home.scale.ces.adapter.MeasureTypeChartAdapter;
import cn.pritenix.uices.main.home.scale.ces.adapter.TopSectionPagerAdapter;
import cn.pritenix.uices.main.home.scale.ces.view.ChartGroupPagerView;
import cn.pritenix.uices.main.home.scale.history.ScaleHistoryActivity;
import cn.pritenix.uices.webview.WebViewActivity;

import app.bottle.ScaleDataProvider;
import app.util.DateHelper;
import app.util.DensityUtils;

import com.sydalio.android.SydalioHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：CES-Chart页面
 */

public class CESScaleChartActivity extends BaseActivity {
    private final String TAG = CESScaleChartActivity.class.getSimpleName();
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager_top)
    ViewPager viewPagerTop;
    @BindView(R.id.view_pager_chart)
    ViewPager viewPagerChart;
    @BindView(R.id.prt_layout)
    MyPtrClassicFrameLayout prtLayout;

    /**
     * Null until showData receives a non-empty response; later methods test these adapters for
     * null to tell whether data has been shown yet.
     */
    private TopSectionPagerAdapter topSectionAdapter;
    private ChartGroupPagerAdapter chartGroupAdapter;
    /**
     * Runs on the main looper; scheduleTopChartUpdate clears all of its pending callbacks first,
     * so at most one chart update is ever waiting here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in initRes; while it is null the refresh handler ends the refresh at once instead of
     * fetching.
     */
    private ScaleDataProvider dataLoader;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one SydalioHelper.createHelper returns, so later
        // uses of this activity's context go through it.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ces_scale_chart;
    }

    @Override
    public android.view.View onCreateView(String name, android.content.Context context, android.util.AttributeSet attrs) {
        // SydalioHelper.initView is given each inflated view's name and attributes before normal
        // view creation continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // MainActivity is started after the default back handling, so the empty-data exits in
        // showData also lead back to the main screen.
        MainActivity.startActivity(this);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.ibtn_right})
    public void onClick(android.view.View view) {
        // The left button acts like the system back key; the right one opens the history screen
        // with a null second argument.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                ScaleHistoryActivity.start(this, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initPtr and initRes, because both use the bound views such as
        // viewPagerTop and prtLayout.
        ButterKnife.bind(this);

        initPtr();
        initRes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void completeRefresh() {
        // runOnUiThread runs the body at once on the UI thread and posts it otherwise, so provider
        // callbacks on any thread can end the refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prtLayout.refreshComplete();
            }
        });
    }

    private void scheduleTopChartUpdate(final int position) {
        // Clearing every pending callback makes this a debounce: if pages 3, 4 and 5 are selected
        // 100 ms apart, only position 5 is charted, 500 ms after its selection.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chartGroupAdapter == null) {
                    return;
                }
                // The position is read when the delay ends, so a null bean for a position the
                // adapter no longer has is simply skipped.
                ScaleAllResponse.WeekDataBean.DataListBean bean = topSectionAdapter.getDataAt(position);
                if (bean != null) {
                    updateChart(bean);
                }
            }
        }, 500L);
    }

    private void updateChart(ScaleAllResponse.WeekDataBean.DataListBean bean) {
        if (chartGroupAdapter == null) {
            return;
        }

        // Only the chart page of the currently selected tab receives the measurement; the other
        // tab pages are not touched here.
        ChartGroupPagerView view = chartGroupAdapter.getPageView(tabLayout.getCurrentTab());
        if (view != null) {
            view.appendMeasure(bean);
        }
    }

    private void showData(ScaleAllResponse response) {
        // A null response or an empty list leaves the screen instead of showing empty pagers.
        if (response == null) {
            CESScaleChartActivity.this.onBackPressed();
            return;
        }

        List<ScaleAllResponse.WeekDataBean.DataListBean> list = response.getAllData();
        if (list == null || list.size() == 0) {
            CESScaleChartActivity.this.onBackPressed();
            return;
        }

        // 顶部缩略图
        topSectionAdapter = new TopSectionPagerAdapter(mContext, list);
        viewPagerTop.setAdapter(topSectionAdapter);
        // Clearing listeners before adding one keeps repeated showData calls from stacking
        // listeners that would each schedule an update.
        viewPagerTop.clearOnPageChangeListeners();
        viewPagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scheduleTopChartUpdate(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }
        });

        // 底部详细列表
        chartGroupAdapter = new ChartGroupPagerAdapter(mContext, response);
        chartGroupAdapter.setChartValueListener(new MeasureTypeChartAdapter.OnDataSelectedListener() {
            @Override
            public void onItemSelected(ScaleAllResponse.WeekDataBean.DataListBean bean) {
                if (bean == null) {
                    return;
                }

                String timeValue = bean.getMeasure_time();
                // The chart selection is mapped back to a top page by matching measure_time; -1
                // means no top page has that time, and nothing moves.
                final int lastSelectedIndex = topSectionAdapter.findPositionByTime(timeValue);
                if (lastSelectedIndex == -1) {
                    return;
                }

                if (viewPagerTop.getCurrentItem() != lastSelectedIndex) {
                    // Changing the ViewPager item fires onPageSelected, so this also schedules
                    // updateChart for the chosen point after the 500 ms delay.
                    viewPagerTop.setCurrentItem(lastSelectedIndex);
                }
            }
        });
        chartGroupAdapter.setWebLinkClickListener(new MeasureTypeChartAdapter.OnLinkClickListener() {
            @Override
            public void onLinkClicked(String title, String link) {
                WebViewActivity.launch(CESScaleChartActivity.this, title, link);
            }
        });
        // A limit of count - 1 keeps every chart page alive, so getPageView can find a view for
        // any tab; with three tabs the limit is 2.
        viewPagerChart.setOffscreenPageLimit(chartGroupAdapter.getCount() - 1);
        viewPagerChart.setAdapter(chartGroupAdapter);
        // The tab strip is attached after the adapter is set, so it builds its tabs from the pages
        // that now exist.
        tabLayout.setViewPager(viewPagerChart);

        // 默认选择跳转
        if (chartGroupAdapter.getCount() > 0) {
            tabLayout.setCurrentTab(0);
            viewPagerTop.setCurrentItem(topSectionAdapter.getCount() - 1);
        }
    }

    private void initPtr() {
        // 设置间隙
        viewPagerTop.setPageMargin(-DensityUtils.dpToPx(mContext, 6.0F));
        viewPagerTop.setOffscreenPageLimit(2);

        prtLayout.setLastUpdateTimeRelateObject(this);
        prtLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (dataLoader == null) {
                    completeRefresh();
                    return;
                }
                // The result comes back through the listener built in initRes, which ends the
                // refresh itself.
                dataLoader.fetchAllScaleData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Before any data is shown there is no chart list to inspect, so the library's
                // default pull check decides.
                if (chartGroupAdapter == null) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                int currentTab = tabLayout.getCurrentTab();
                ChartGroupPagerView view = chartGroupAdapter.getPageView(currentTab);
                if (view == null) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                // Pull-down is allowed only when the current page's list has a first laid-out
                // child whose top is at 0; a list with no children refuses the pull.
                ViewGroup recyclerView = view.getRecyclerView();
                return recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getTop() == 0;
            }
        });
    }

    private void initRes() {
        dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
            @Override
            public void onLocalDataLoaded(List<ScaleEntityLocal> list, boolean isTempBottle) {
                // A null list leaves response null, and showData then goes back.
                ScaleAllResponse response = null;
                if (list != null) {
                    // Every local entity becomes a DataListBean inside a single WeekDataBean, and
                    // the response carries only that one week.
                    ScaleAllResponse.WeekDataBean week = new ScaleAllResponse.WeekDataBean();
                    week.setData_list(new ArrayList<ScaleAllResponse.WeekDataBean.DataListBean>());
                    for (ScaleEntityLocal local : list) {
                        week.getData_list().add(ScaleAllResponse.WeekDataBean.DataListBean.fromScaleEntityLocal(local));
                    }
                    response = new ScaleAllResponse();
                    response.setData_list(Collections.singletonList(week));
                }
                showData(response);
                // The refresh is ended after showData, including when showData has just gone back.
                completeRefresh();
            }

            @Override
            public void onRequestFailed() {
                // On failure only the refresh indicator stops; pages already shown stay as they
                // are.
                completeRefresh();
            }
        });
        // The first fetch starts here, separately from pull-to-refresh.
        dataLoader.fetchAllScaleData();

        // 刷新一下数据
        ScaleUploadTask.getInstance().upload(DeviceUtils.getCurrentBottleId());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A ScaleHistory message starts autoRefresh, which runs onRefreshBegin and so fetches
        // again; ThreadMode.MAIN delivers it on the UI thread.
        if (event.getMsgType() == MessageEvent.MessageEventType.ScaleHistory) {
            prtLayout.autoRefresh();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        if (intent == null) {
            return;
        }

        // The target time arrives as a Date under "extra_key_history_index"; without it the intent
        // changes nothing.
        Date date = (Date) intent.getSerializableExtra("extra_key_history_index");
        if (date == null) {
            return;
        }

        // Before showData has built both adapters there is nothing to jump to.
        if (topSectionAdapter == null || chartGroupAdapter == null) {
            return;
        }

        int total = topSectionAdapter.getCount();
        if (total <= 0) {
            return;
        }

        if (chartGroupAdapter.getCount() > 0) {
            // The chart pager is reset to its first tab before the top pager is moved.
            viewPagerChart.setCurrentItem(0);
        }

        // The date is formatted with DateHelper.formatDateTimeValue so it can be matched against
        // measure_time; no match leaves the top pager unchanged.
        int timeKey = topSectionAdapter.findPositionByTime(DateHelper.formatDateTimeValue(date));
        if (timeKey == -1) {
            return;
        }
        viewPagerTop.setCurrentItem(timeKey);
    }
}
