/*
 * Shows blood pressure readings of one of a device's two users (index 0 or 1) as a day chart or as
 * week, month and year charts, with a summary of high pressure, low pressure, pulse and a level
 * tip. The four tab buttons hold the active view: the disabled one is the current tab, and every
 * update method drops results for any other tab. For week, month and year, a shared ViewPager
 * picks the period, and its page listener stores the period key and requests that period. Each
 * request first asks BpmCache for stored data, which returns through dataListener, then fetches
 * from the network, saves the reply to the cache, discards it if the key has changed meanwhile,
 * and redraws only when it differs from the held response. onCreate must run initRes before
 * handleIntent, because handleIntent writes into the name array and cache that initRes creates.
 */
package cn.pritenix.uices.main.home.bpm.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.DebugLog;
import app.util.ParseUtils;
import app.cache.BpmCache;
import app.http.HttpCallback;
import app.format.UnitConverter;
import app.prefs2.AccountPrefs;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import com.sydalio.android.SydalioHelper;
import org.greenrobot.eventbus.Subscribe;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.BpmLevelHelper;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.MyPopupWindow;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;
import cn.pritenix.uices.main.home.adapter.MonthAdapter;
import cn.pritenix.uices.main.home.adapter.WeekAdapter;
import cn.pritenix.uices.main.home.adapter.YearAdapter;
import cn.pritenix.uices.main.home.bpm.list.BpmListActivity;
import cn.pritenix.uices.main.home.bpm.list.BpmUserBundle;
import cn.pritenix.uices.main.home.bpm.view.BpmChartGroupView;
import cn.pritenix.uices.main.home.bpm.view.UserSelectItemView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 血压图表
 */
public class BpmChartActivity extends BaseActivity {
    /**
     * Layout views bound by annotation; they are usable only after the base class has set the
     * content view in onCreate.
     */
    @BindView(R.id.ctv_bpm)
    CustomTitleView                    ctvBpm;
    @BindView(R.id.tv_high_prs)
    TextView                           tvHighPrs;
    @BindView(R.id.tv_high_unit)
    TextView                           tvHighUnit;
    @BindView(R.id.tv_low_prs)
    TextView                           tvLowPrs;
    @BindView(R.id.tv_low_unit)
    TextView                           tvLowUnit;
    @BindView(R.id.tv_heart_rate)
    TextView                           tvHeartRate;
    @BindView(R.id.tv_cur_tip)
    TextView                           tvCurTip;
    @BindView(R.id.tv_level_tip)
    TextView                           tvLevelTip;
    @BindView(R.id.btn_day)
    Button                             btnDay;
    @BindView(R.id.btn_week)
    Button                             btnWeek;
    @BindView(R.id.btn_month)
    Button                             btnMonth;
    @BindView(R.id.btn_year)
    Button                             btnYear;
    @BindView(R.id.ll_week)
    LinearLayout                       llWeek;
    @BindView(R.id.view_pager_time)
    ViewPager                          viewPagerTime;
    @BindView(R.id.bcgv_chart)
    BpmChartGroupView                  bcgvChart;
    @BindView(R.id.ll_user)
    LinearLayout                       llUser;
    @BindView(R.id.tv_user)
    TextView                           tvUser;
    @BindView(R.id.iv_arrow)
    ImageView                          ivArrow;
    @BindView(R.id.iv_heart_rate)
    ImageView                          ivHeartRate;
    @BindView(R.id.iv_high_prs)
    ImageView                          ivHighPrs;
    @BindView(R.id.iv_low_prs)
    ImageView                          ivLowPrs;
    @BindView(R.id.prt_bpm)
    PtrClassicFrameLayout              prtLayout;
    /**
     * Placeholder text shown for any missing or empty reading, and compared against the level tip
     * string to tell whether a real tip exists.
     */
    private String                     defaultText;
    /**
     * Display names indexed by user index; defaults from resources, overwritten in handleIntent by
     * non-empty names stored for the device.
     */
    private String[]                   userNames;
    private WeekAdapter                weekAdapter;
    private MonthAdapter               monthAdapter;
    private YearAdapter                yearAdapter;
    /**
     * Last response applied for each tab, kept so a user switch can redraw without a new request
     * and so an identical network reply can be skipped.
     */
    private BpmDayResponse             dayResponse;
    private BpmWeekResponse            weekResponse;
    private BpmMonthResponse           monthResponse;
    private BpmYearResponse            yearResponse;
    private final String               TAG = "BpmChartActivity";
    /**
     * Period range of the selected week page; both stay null until a page is selected, and
     * pull-to-refresh on the week tab then ends at once.
     */
    private String                     weekStart;
    private String                     weekEnd;
    /**
     * Page index last selected on each adapter; -1 means none yet, and 0 makes selectTab request
     * the stored key directly.
     */
    private int                        weekPosition = -1;
    private String                     monthKey;
    private int                        monthPosition = -1;
    private String                     yearKey;
    private int                        yearPosition = -1;
    /**
     * Index 0 draws the A half of each response and any other value the B half.
     */
    private int                        currentUserIndex = 0;//默认用户A
    /**
     * Avatar URLs by user index, copied as stored for the device, so entries may be empty or null.
     */
    private String[]                   userAvatars = new String[]{"", ""};
    private String                     deviceId;
    private String                     userToken;
    private BpmCache                   cacheManager;
    private UserSelectItemView         userSelectView;
    private MyPopupWindow              popupWindow;
    /**
     * Receives cached results from BpmCache; a hit redraws with animation, a miss or error passes
     * null, which clears that tab's chart.
     */
    private BpmCache.Callback2 dataListener = new BpmCache.Callback2() {
        @Override
        public void onWeekError(int cacheHash, String errorString) {
            updateWeekData(null, false);
        }

        @Override
        public void onMonthError(int cacheHash, String errorString) {
            updateMonthData(null, false);
        }

        @Override
        public void onDayError(int cacheHash, String errorString) {
            updateDayData(null, false);
        }

        @Override
        public void onYearError(int cacheHash, String errorString) {
            updateYearData(null, false);
        }

        @Override
        public void onWeekSuccess(BpmWeekResponse response) {
            updateWeekData(response, true);
        }

        @Override
        public void onYearSuccess(BpmYearResponse response) {
            updateYearData(response, true);
        }

        @Override
        public void onDaySuccess(BpmDayResponse response) {
            updateDayData(response, true);
        }

        @Override
        public void onMonthSuccess(BpmMonthResponse response) {
            updateMonthData(response, true);
        }
    };
    private BpmLevelHelper              levelHelper;
    /**
     * Handles page selection on the shared pager; the adapter type tells which tab is showing,
     * since each tab installs its own adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            DebugLog.logWarn(TAG, "onPageSelected position=[" + position + "]");
            PagerAdapter adapter = viewPagerTime.getAdapter();
            if (adapter instanceof WeekAdapter) {
                // Stores the position in the adapter first, so that re-showing this tab later
                // restores the same page.
                weekAdapter.setCurrentPosition(position);
                WeekAdapter.WeekDateModel item = weekAdapter.getWeek(position);
                // A position with no week model stops here and leaves the previous range and
                // position unchanged.
                if (item == null) {
                    return;
                }
                DebugLog.logWarn(TAG, "requestDataByWeek item=[" + item + "]");
                weekPosition = position;
                weekStart = item.getStartDate();
                weekEnd = item.getEndDate();
                // Example: swiping from one week to the previous one sets both range fields before
                // the request, so a late reply for the old range fails the match in
                // requestWeekData and is only cached.
                requestWeekData(weekStart, weekEnd);
            } else if (adapter instanceof MonthAdapter) {
                // The month adapter's "month count" holds the current position; loadMonthAdapter
                // restores the page from it.
                monthAdapter.setMonthCount(position);
                MonthAdapter.MonthDateModel item = monthAdapter.getMonthItem(position);
                if (item == null) {
                    return;
                }
                DebugLog.logWarn(TAG, "requestDataByMonth item=[" + item + "]");
                monthPosition = position;
                monthKey = item.getMonthDate();
                requestMonthData(monthKey);

            } else if (adapter instanceof YearAdapter) {
                yearAdapter.setCurrentPosition(position);
                String item = yearAdapter.getYear(position);
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                DebugLog.logWarn(TAG, "requestDataByYear item=[" + item + "]");
                yearPosition = position;
                yearKey = item;
                requestYearData(yearKey);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Wires the pager and pull-to-refresh handlers; the refresh layout keys its last-update time
     * to this activity.
     */
    private void initListeners() {
        viewPagerTime.setOnPageChangeListener(pageChangeListener);
        prtLayout.setLastUpdateTimeRelateObject(this);
        prtLayout.setPtrHandler(ptrHandler);
    }

    /**
     * Pull-to-refresh reloads whichever tab is active; a tab whose key is still empty ends the
     * refresh at once so the spinner does not stay up.
     */
    private PtrDefaultHandler ptrHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (!btnDay.isEnabled()) {
                requestDayData();
            } else if (!btnWeek.isEnabled()) {
                if (TextUtils.isEmpty(weekStart) || TextUtils.isEmpty(weekEnd)) {
                    stopRefresh();
                    return;
                }
                requestWeekData(weekStart, weekEnd);
            } else if (!btnMonth.isEnabled()) {
                if (TextUtils.isEmpty(monthKey)) {
                    stopRefresh();
                    return;
                }
                requestMonthData(monthKey);
            } else if (!btnYear.isEnabled()) {
                if (TextUtils.isEmpty(yearKey)) {
                    stopRefresh();
                    return;
                }
                requestYearData(yearKey);
            }
        }
    };

    /**
     * Posts refreshComplete to the UI thread so it can be called from network callbacks on any
     * thread; every request path ends here, on success, failure, network error or stale reply.
     */
    private void stopRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prtLayout.refreshComplete();
            }
        });
    }

    /**
     * Builds the month adapter on a worker thread the first time and installs it on the UI thread;
     * later calls reuse the existing adapter and its saved page.
     */
    private void loadMonthAdapter() {
        if (monthAdapter == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //在子线程中
                    final MonthAdapter adapter = new MonthAdapter(BpmChartActivity.this);
                    adapter.setColorRes(R.color.color_home_heart);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runs after selectTab returns, so the month button is disabled
                            // if the month tab is still active; if the user has moved to another
                            // tab, or an adapter already exists, the new one is discarded.
                            if (monthAdapter != null || btnMonth.isEnabled()) {
                                return;
                            }
                            monthAdapter = adapter;
                            viewPagerTime.setAdapter(monthAdapter);
                            // Selecting the last page raises onPageSelected, which fills monthKey
                            // and requests that month.
                            viewPagerTime.setCurrentItem(monthAdapter.getCount() - 1);
                        }
                    });
                }
            }).start();
        } else {
            viewPagerTime.setAdapter(monthAdapter);
            viewPagerTime.setCurrentItem(monthAdapter.getMonthCount());
        }
    }


    /**
     * Applies a month response only while the month tab is active; a null response clears the
     * chart and resets the summary to placeholders before the chart is given null.
     */
    private void updateMonthData(BpmMonthResponse response, boolean anim_able) {
        if (btnMonth.isEnabled()) {
            return;
        }
        if (response == null)
            clearMonthChart();

        monthResponse = response;
        updateSummaryViews(response);
        bcgvChart.setMonthChartByUser(currentUserIndex, monthResponse, anim_able);
    }

    /**
     * Same lazy build and reuse as the month adapter, but the saved page comes from the adapter's
     * current position.
     */
    private void loadWeekAdapter() {
        if (weekAdapter == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //在子线程中
                    final WeekAdapter adapter = new WeekAdapter(BpmChartActivity.this);
                    adapter.setColorRes(R.color.color_home_heart);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (weekAdapter != null || btnWeek.isEnabled()) {
                                return;
                            }
                            weekAdapter = adapter;
                            viewPagerTime.setAdapter(weekAdapter);
                            viewPagerTime.setCurrentItem(weekAdapter.getCount() - 1);
                        }
                    });
                }
            }).start();
        } else {
            viewPagerTime.setAdapter(weekAdapter);
            viewPagerTime.setCurrentItem(weekAdapter.getCurrentPosition());
        }
    }

    /**
     * Week counterpart of updateMonthData: ignored unless the week tab is active, clears the chart
     * on null, then redraws summary and chart for the current user.
     */
    private void updateWeekData(BpmWeekResponse response, boolean anim_able) {
        if (btnWeek.isEnabled()) {
            return;
        }
        if (response == null)
            clearWeekChart();

        weekResponse = response;
        updateSummaryViews(response);
        bcgvChart.setWeekChartByUser(currentUserIndex, weekResponse, anim_able);
    }

    /**
     * Same lazy build and reuse as the week adapter, with year adapter and year button.
     */
    private void loadYearAdapter() {
        if (yearAdapter == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //在子线程中
                    final YearAdapter adapter = new YearAdapter(BpmChartActivity.this);
                    adapter.setColorRes(R.color.color_home_heart);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (yearAdapter != null || btnYear.isEnabled()) {
                                return;
                            }
                            yearAdapter = adapter;
                            viewPagerTime.setAdapter(yearAdapter);
                            viewPagerTime.setCurrentItem(yearAdapter.getCount() - 1);
                        }
                    });
                }
            }).start();
        } else {
            viewPagerTime.setAdapter(yearAdapter);
            viewPagerTime.setCurrentItem(yearAdapter.getCurrentPosition());
        }
    }

    /**
     * Year counterpart of updateMonthData, with the same tab check and null handling.
     */
    private void updateYearData(BpmYearResponse response, boolean anim_able) {
        if (btnYear.isEnabled()) {
            return;
        }
        if (response == null)
            clearYearChart();
        yearResponse = response;
        updateSummaryViews(response);
        bcgvChart.setYearChartByUser(currentUserIndex, yearResponse, anim_able);
    }

    /**
     * Turns the arrow back to the right-pointing icon whenever the user popup closes, by outside
     * touch or by a selection.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            ivArrow.setImageResource(R.drawable.icon_bpm_user_arrow_right);
        }
    };

    /**
     * Opens a fresh popup each time, after closing any one still showing; the user list view is
     * built once and reused, so it keeps the names and avatars it had when first shown.
     */
    private void showUserPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new MyPopupWindow(mContext);
        popupWindow.setAlignment(MyPopupWindow.Alignment.TOP);
        popupWindow.setDismissOnOutside(true);

        if (userSelectView == null) {
            userSelectView = new UserSelectItemView(mContext);
            userSelectView.setUserList(userNames);
            userSelectView.setUserAvatar(userAvatars);
            userSelectView.setOnUserItemSelectedListener(new UserSelectItemView.OnUserItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    // Switching happens before dismissal; the dismiss call uses the popup field at
                    // click time, which is the newest window.
                    onUserSwitched(position);
                    popupWindow.dismiss();


                }
            });
        }
        popupWindow.setPopupView(userSelectView);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.showAsDropDown(ctvBpm);
        // Arrow points down while the list is open; dismissListener restores it.
        ivArrow.setImageResource(R.drawable.icon_bpm_user_arrow_down);
    }

    /**
     * NEW_TASK lets callers start this from a non-activity context; the extra is never null, since
     * an empty bundle replaces a missing one.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent starter = new Intent(context, BpmChartActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        context.startActivity(starter);
    }

    /**
     * Reads the chosen user and device from the launch bundle; without the "KEY_DATA" entry
     * deviceId stays empty and every request ends at its empty-id check.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getBundleExtra("bundle") == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        String userName = bundle.getString("KEY_BUNDLE_USER_NAME");

        if (!TextUtils.isEmpty(userName)) {
            // "A" in any case selects user 0, any other non-empty name user 1, and an empty name
            // keeps the default 0.
            if (userName.equalsIgnoreCase("A")) {
                currentUserIndex = 0;
            } else {
                currentUserIndex = 1;
            }

        }

        EditUserBundle item = (EditUserBundle) bundle.getSerializable("KEY_DATA");
        if (item != null) {
            deviceId = item.deviceId;
            // Names from the stored device record replace the defaults only when non-empty;
            // avatars are copied even when empty.
            DeviceBpmEntity bpmDeviceEntity = DBService.getInstance().queryBpmDeviceById(deviceId);
            if (bpmDeviceEntity != null) {
                String user_a_name = bpmDeviceEntity.getUser_a_name();
                String user_b_name = bpmDeviceEntity.getUser_b_name();

                String user_a_header_img_url = bpmDeviceEntity.getUser_a_header_img_url();
                String user_b_header_img_url = bpmDeviceEntity.getUser_b_header_img_url();

                if (!TextUtils.isEmpty(user_a_name)) {
                    userNames[0] = user_a_name;
                }
                if (!TextUtils.isEmpty(user_b_name)) {
                    userNames[1] = user_b_name;
                }

                userAvatars[0] = user_a_header_img_url;
                userAvatars[1] = user_b_header_img_url;

            }
            // Shows the chosen name and the day chart for that user; this needs userNames from
            // initRes.
            tvUser.setText(userNames[currentUserIndex]);
            bcgvChart.setDayVisible(currentUserIndex);
        }
    }

    /**
     * Must run before handleIntent and the first request: it creates the name array, the account
     * id used as request token, and the cache wired to dataListener.
     */
    private void initRes() {
        defaultText = SydalioHelper.getString(this, R.string.txt_default_value);
        userNames = new String[]{SydalioHelper.getString(this, R.string.txt_bpm_default_user_a), SydalioHelper.getString(this, R.string.txt_bpm_default_user_b)};
        userToken = AccountPrefs.getAccountId();
        cacheManager = new BpmCache(dataListener);
        levelHelper = BpmLevelHelper.getInstance();
    }

    private void resetDayChart() {
        bcgvChart.clearDayCharts();
    }

    /**
     * Week, month and year share one chart area, so all three clear methods clear the same charts.
     */
    private void clearMonthChart() {
        bcgvChart.clearWmyChart();
    }

    private void clearWeekChart() {
        bcgvChart.clearWmyChart();
    }

    private void clearYearChart() {
        bcgvChart.clearWmyChart();
    }

    /**
     * Tab buttons switch views; prev and next move the period pager by one page; the right title
     * button opens the reading list; the user row opens the user popup; the left title button goes
     * back.
     */
    @OnClick({R.id.btn_day, R.id.btn_week, R.id.btn_month, R.id.btn_year, R.id.btn_prev,
            cn.pritenix.life.R.id.btn_next, cn.pritenix.life.R.id.ibtn_right, cn.pritenix.life.R.id.ibtn_left, R.id.ll_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_day:
            case R.id.btn_week:
            case R.id.btn_month:
            case R.id.btn_year:
                // The period navigation row is shown for every tab but day.
                selectTab(view, view != btnDay);
                break;
            case R.id.btn_prev:
                // Moving the pager raises onPageSelected, which requests the new period; at either
                // end setCurrentItem stays on the same page and nothing is requested.
                if (viewPagerTime.isShown()) {
                    viewPagerTime.setCurrentItem(viewPagerTime.getCurrentItem() - 1, true);
                }
                break;
            case cn.pritenix.life.R.id.btn_next:
                if (viewPagerTime.isShown()) {
                    viewPagerTime.setCurrentItem(viewPagerTime.getCurrentItem() + 1, true);
                }
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                // Passes the device id, both display names and the current user index as a string
                // to the list screen.
                BpmListActivity.start(this, BpmListActivity.createArguments(new BpmUserBundle(deviceId, "", userNames[0], "", userNames[1], currentUserIndex + "")));
                break;
            case R.id.ll_user:
                showUserPopup();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the tip and chart visibility and starts loading for the chosen tab, then enables all
     * four buttons and disables the chosen one, which is how the rest of the class knows the
     * active tab.
     */
    private void selectTab(View view, boolean isShowSelectTime) {
        String tip = "";
        if (view == btnDay) {
            tip = SydalioHelper.getString(this, R.string.txt_bpm_cur_value);
            bcgvChart.setDayVisible(currentUserIndex);
            requestDayData();
        } else if (view == btnWeek) {
            tip = SydalioHelper.getString(this, R.string.txt_bpm_cur_value_week);
            bcgvChart.setWmyVisible();
            loadWeekAdapter();
            // When the remembered page is the first one, the stored range is requested here
            // directly instead of waiting for the page listener.
            if (weekPosition == 0) {
                requestWeekData(weekStart, weekEnd);
            }
        } else if (view == btnMonth) {
            tip = SydalioHelper.getString(this, R.string.txt_bpm_cur_value_month);
            bcgvChart.setWmyVisible();
            loadMonthAdapter();
            if (monthPosition == 0) {
                requestMonthData(monthKey);
            }
        } else if (view == btnYear) {
            tip = SydalioHelper.getString(this, R.string.txt_bpm_cur_value_year);
            bcgvChart.setWmyVisible();
            loadYearAdapter();
            if (yearPosition == 0) {
                requestYearData(yearKey);
            }
        }
        tvCurTip.setText(tip);
        btnDay.setEnabled(true);
        btnWeek.setEnabled(true);
        btnMonth.setEnabled(true);
        btnYear.setEnabled(true);
        view.setEnabled(false);
        llWeek.setVisibility(isShowSelectTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the cached month, which may draw first through dataListener, then fetches the same
     * month from the network; without a device id only the refresh is ended.
     */
    private void requestMonthData(String monthKey) {
        if (TextUtils.isEmpty(deviceId)) {
            stopRefresh();
            return;
        }
        cacheManager.loadMonth(deviceId, monthKey);
        DataRequest.getBpmDataByMonth(userToken, deviceId, monthKey, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorString) {
                DebugLog.logInfo("requestDataByMonth onFailure");
                stopRefresh();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("requestDataByMonth onNetError");
                stopRefresh();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("requestDataByMonth onStart");
            }

            @Override
            public void onSuccess(final String result) {
                DebugLog.logInfo("requestDataByMonth" + result);
                // The reply is cached before the stale check, so periods the user has scrolled
                // past are still stored for later.
                cacheManager.saveMonth(deviceId, monthKey, result);
                // Compares the requested key with the current field; a mismatch means the user
                // picked another month while this call was running, so the reply is not drawn.
                if (!TextUtils.equals(monthKey, BpmChartActivity.this.monthKey)) {
                    stopRefresh();
                    return;
                }

                BpmMonthResponse response = DataParse.parseBpmMonthResponse(result);

                // Redraws only when the reply differs from the held response, so a network reply
                // equal to what the cache already showed does not animate the chart again.
                if (monthResponse == null || !monthResponse.equals(response)) {
                    updateMonthData(response, true);
                }
                stopRefresh();

            }
        });

    }

    /**
     * Week counterpart of requestMonthData, keyed by both range ends; the reply is drawn only when
     * both still match weekStart and weekEnd.
     */
    private void requestWeekData(String startDate, String endDate) {
        if (TextUtils.isEmpty(deviceId)) {
            stopRefresh();
            return;
        }
        cacheManager.loadWeek(deviceId, startDate, endDate);
        DataRequest.getBpmDataByWeek(userToken, deviceId, startDate, endDate, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorString) {
                DebugLog.logInfo("getBpmByWeek onFailure");
                stopRefresh();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("getBpmByWeek onNetError");
                stopRefresh();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("getBpmByWeek onStart");
            }

            @Override
            public void onSuccess(final String result) {
                DebugLog.logInfo("getBpmByWeek" + result);
                cacheManager.saveWeek(deviceId, startDate, endDate, result);
                if (!TextUtils.equals(startDate, weekStart) || !TextUtils.equals(endDate, weekEnd)) {
                    stopRefresh();
                    return;
                }
                BpmWeekResponse response = DataParse.parseBpmWeekResponse(result);
                if (weekResponse == null || !weekResponse.equals(response)) {
                    updateWeekData(response, true);
                }
                stopRefresh();

            }
        });
    }

    /**
     * Year counterpart of requestMonthData, keyed by the year string held in yearKey.
     */
    private void requestYearData(String yearDate) {
        if (TextUtils.isEmpty(deviceId)) {
            stopRefresh();
            return;
        }
        cacheManager.loadYear(deviceId, yearDate);
        DataRequest.getBpmDataByYear(userToken, deviceId, yearDate, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorString) {
                DebugLog.logInfo("getBpmByYear onFailure");
                stopRefresh();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("getBpmByYear onNetError");
                stopRefresh();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("getBpmByYear onStart");
            }

            @Override
            public void onSuccess(final String result) {
                DebugLog.logInfo("getBpmByYear" + result);
                cacheManager.saveYear(deviceId, yearDate, result);
                if (!TextUtils.equals(yearDate, yearKey)) {
                    stopRefresh();
                    return;
                }
                BpmYearResponse bpmYearResponse = DataParse.parseBpmYearResponse(result);
                if (yearResponse == null || !yearResponse.equals(bpmYearResponse)) {
                    updateYearData(bpmYearResponse, true);
                }
                stopRefresh();

            }
        });

    }

    /**
     * Day data has no period key, so unlike the other requests a reply is never treated as stale.
     */
    private void requestDayData() {
        if (TextUtils.isEmpty(deviceId)) {
            stopRefresh();
            return;
        }
        cacheManager.loadDay(deviceId);
        DataRequest.getBpmDataByDay(userToken, deviceId, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorString) {
                DebugLog.logInfo("getBpmDataByDay onFailure->" + errorString);
                stopRefresh();
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("getBpmDataByDay onNetError");
                stopRefresh();
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("getBpmDataByDay onStart");
            }

            @Override
            public void onSuccess(final String result) {
                DebugLog.logInfo("getBpmDataByDay" + result);
                cacheManager.saveDay(deviceId, result);
                BpmDayResponse dayResponse = DataParse.parseBpmDayResponse(result);
                // The local name hides the field, so the field is reached through the outer class
                // reference.
                if (BpmChartActivity.this.dayResponse == null || !BpmChartActivity.this.dayResponse.equals(dayResponse)) {
                    updateDayData(dayResponse, true);
                }
                stopRefresh();

            }
        });
    }

    /**
     * Redraws the held response of the active tab for the newly chosen user without a new request;
     * on the day tab the chart for that user is shown first.
     */
    private void onUserSwitched(int position) {
        currentUserIndex = position;
        tvUser.setText(userNames[position]);
        if (!btnDay.isEnabled()) {
            bcgvChart.setDayVisible(position);
            updateDayData(dayResponse, true);
        } else if (!btnWeek.isEnabled()) {
            updateWeekData(weekResponse, true);
        } else if (!btnMonth.isEnabled()) {
            updateMonthData(monthResponse, true);
        } else if (!btnYear.isEnabled()) {
            updateYearData(yearResponse, true);
        }
    }

    /**
     * 更新摘要信息（高压、低压、心率和等级提示）
     *
     * @param response 响应
     */
    private void updateSummaryViews(Object response) {
        // Each value starts as the placeholder, so a missing user half or an empty list keeps
        // placeholders.
        String high_pressure = defaultText;
        String low_pressure = defaultText;
        String pulse = defaultText;
        if (response instanceof BpmDayResponse) {
            BpmDayResponse bpmDayResponse = (BpmDayResponse) response;
            BpmDayResponse.Bean bean_item = null;
            if (currentUserIndex == 0) {
                bean_item = bpmDayResponse.getA();
            } else {
                bean_item = bpmDayResponse.getB();
            }
            List<BpmDayResponse.Bean.DataListBean> data_list = null;
            if (bean_item != null && (data_list = bean_item.getData_list()) != null) {
                int length = data_list.size();
                if (length > 0) {
                    // The day summary uses the last entry of the list; with three readings it
                    // shows index 2.
                    BpmDayResponse.Bean.DataListBean dataListBean = data_list.get(length - 1);
                    high_pressure = dataListBean.getHigh_pressure();
                    low_pressure = dataListBean.getLow_pressure();
                    pulse = dataListBean.getPulse();
                }
            }
        } else if (response instanceof BpmWeekResponse) {
            BpmWeekResponse bpmWeekResponse = (BpmWeekResponse) response;
            BpmWeekResponse.Bean bean_item = null;
            if (currentUserIndex == 0) {
                bean_item = bpmWeekResponse.getA();
            } else {
                bean_item = bpmWeekResponse.getB();
            }
            if (bean_item != null) {
                // Week, month and year summaries use the averages sent for the chosen user.
                high_pressure = bean_item.getHigh_pressure_average();
                low_pressure = bean_item.getLow_pressure_average();
                pulse = bean_item.getPulse_average();
            }
        } else if (response instanceof BpmMonthResponse){
            BpmMonthResponse bpmMonthResponse = (BpmMonthResponse) response;
            BpmMonthResponse.Bean bean_item = null;
            if (currentUserIndex == 0) {
                bean_item = bpmMonthResponse.getA();
            } else {
                bean_item = bpmMonthResponse.getB();
            }
            if (bean_item != null) {
                high_pressure = bean_item.getHigh_pressure_average();
                low_pressure = bean_item.getLow_pressure_average();
                pulse = bean_item.getPulse_average();
            }
        } else if (response instanceof BpmYearResponse){
            BpmYearResponse bpmYearResponse = (BpmYearResponse) response;
            BpmYearResponse.Bean bean_item = null;
            if (currentUserIndex == 0) {
                bean_item = bpmYearResponse.getA();
            } else {
                bean_item = bpmYearResponse.getB();
            }
            if (bean_item != null) {
                high_pressure = bean_item.getHigh_pressure_average();
                low_pressure = bean_item.getLow_pressure_average();
                pulse = bean_item.getPulse_average();
            }
        }

        // Empty strings fall back to the placeholder for display, but the level is computed from
        // the raw values.
        String highText = TextUtils.isEmpty(high_pressure) ? defaultText : high_pressure;
        String lowText = TextUtils.isEmpty(low_pressure) ? defaultText : low_pressure;
        String pulseText = TextUtils.isEmpty(pulse) ? defaultText : pulse;
        BpmLevelHelper.BpmLevel level = levelHelper.getBpmLevel(ParseUtils.parseIntSafe(high_pressure),
                ParseUtils.parseIntSafe(low_pressure), ParseUtils.parseIntSafe(pulse));
        // Posted to the UI thread because callers include cache and network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String unitLabel = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);
                // Pressures are formatted to one decimal in the configured pressure unit; pulse is
                // shown as received.
                tvHighPrs.setText(UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, highText));
                tvHighPrs.setTextColor(ContextCompat.getColor(mContext, level.getColorRes()));
                tvHighUnit.setText(unitLabel);

                tvLowPrs.setText(UnitConverter.getInstance().formatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, lowText));
                tvLowPrs.setTextColor(ContextCompat.getColor(mContext, level.getColorRes()));
                tvLowUnit.setText(unitLabel);

                tvHeartRate.setText(pulseText);
                tvHeartRate.setTextColor(ContextCompat.getColor(mContext, level.getLevelColorRes()));

                // The tip string is filled with an empty argument, stripped of colons and the
                // character 的, and shown as HTML; if formatting throws, the previous tip stays.
                String string = SydalioHelper.getString(mContext.getResources(), level.getTipStringRes());
                if (!string.equals(defaultText)) {
                    try {
                        String oString = String.format(string, "");
                        oString = oString.replace(":", "").replace("的", "");
                        tvLevelTip.setText(Html.fromHtml(oString));
                    } catch (Exception e) {
                    }
                } else {
                    tvLevelTip.setText(defaultText);
                }
            }
        });

    }

    /**
     * Unlike the other tabs, a null day response only resets the day chart and returns, keeping
     * the previous response and summary.
     */
    private void updateDayData(BpmDayResponse response, boolean anim_able) {
        if (btnDay.isEnabled()) {
            return;
        }
        if (response == null) {
            resetDayChart();
            return;
        }
        dayResponse = response;
        updateSummaryViews(response);
        bcgvChart.setDayChartByUser(currentUserIndex, response, anim_able);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the helper before the activity uses it, so resource lookups
        // go through the wrapped context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bpm_chart;
    }

    /**
     * After the normal back handling finishes this activity, the main screen is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.startActivity(this);
    }


    /**
     * Order matters: resources and cache first, then the launch data that sets deviceId, then
     * listeners, then the first day request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRes();
        handleIntent();
        initListeners();
        requestDayData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the charts once the activity is destroyed.
        bcgvChart.clearCharts();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Lets the helper see each view as it is inflated, before normal inflation continues.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Runs on the main thread; a history event starts an automatic pull-to-refresh, which
     * ptrHandler turns into a reload of the active tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        if (event.getMsgType() == MessageEvent.MessageEventType.BpmHistory) {
            prtLayout.autoRefresh();
        }
    }
}
