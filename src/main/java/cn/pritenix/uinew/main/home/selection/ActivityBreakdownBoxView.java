/*
 * Home-screen card that charts a day's activity and sleep as bars, with a collapsible legend and a
 * menu for adding night sleep or a nap. Data comes in through updateDayData or updateFromData.
 * Both switch the card to its empty or content state, but only updateFromData passes the responses
 * to the presenter. The presenter is created in onActivityCreated2, so chart updates that arrive
 * earlier are skipped. lastUpdateTime is shared: the updates and card clicks set it, and the chart
 * screen and add-sleep dialog read it.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.activity.chart.ActivityBreakdownChartPresenter;
import app.callback3.ResultListener;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.chart.watch.ActivityChartSubActivity;
import cn.pritenix.uinew.main.home.adapter.LegendsAdapter;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class ActivityBreakdownBoxView extends BaseHomeBoxLayout implements AddSleepFragment.SleepSavedListener {
    @BindView(R.ViewId.barChart)
    BarChart barChart;
    @BindView(R.ViewId.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.ViewId.v_expand)
    TextView vExpand;
    @BindView(R.ViewId.vg_legend)
    View vgLegend;
    private BottomMenuBox bottomMenu;
    private LegendsAdapter legendsAdapter;
    private ActivityBreakdownChartPresenter presenter;

    /**
     * Set at construction, then overwritten by each update and by card clicks.
     */
    protected long lastUpdateTime = System.currentTimeMillis();

    public ActivityBreakdownBoxView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Created only once; the presenter is given this view and can reach the chart through
        // getBarChart.
        if (presenter == null) presenter = new ActivityBreakdownChartPresenter(this);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    public BarChart getBarChart() {
        return barChart;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_break_down;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }


    private void setupLegend() {
        // Built only once, so later content refreshes reuse the first adapter and labels. There
        // are five entries: two orange shades for steps and run, and palette slots 2, 1 and 0 for
        // the three sleep labels. With a two-column grid they fill three rows.
        if (legendsAdapter == null) {
            List<LegendsAdapter.LegendModel> models = new ArrayList<>();
            models.add(new LegendsAdapter.LegendModel(ChartConfigurator.ORANGE_GRADIENT_COLORS[0], getString(R.string.category_title_steps)));
            models.add(new LegendsAdapter.LegendModel(ChartConfigurator.ORANGE_GRADIENT_COLORS[1], getString(R.string.layout_sport_detail_run)));

            models.add(new LegendsAdapter.LegendModel(ChartConfigurator.MULTI_COLOR_PALETTE[2], getString(R.string.txt_sober)));
            models.add(new LegendsAdapter.LegendModel(ChartConfigurator.MULTI_COLOR_PALETTE[1], getString(R.string.txt_tint_sleep)));
            models.add(new LegendsAdapter.LegendModel(ChartConfigurator.MULTI_COLOR_PALETTE[0], getString(R.string.txt_deep_time)));
            legendsAdapter = new LegendsAdapter(models);
            recyclerView.setLayoutManager(new GridLayoutManager(appContext, 2));
            recyclerView.setAdapter(legendsAdapter);
        }
    }

    @Override
    public int getViewOrder() {
        return 10;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public void showContent() {
        super.showContent();
        // Each switch to content collapses the legend and resets the arrow to down, so the legend
        // never stays open across a refresh.
        SydalioHelper.setText(vExpand, R.string.glyph_unicode_down_withshape);
        vExpand.setVisibility(View.VISIBLE);
        vgLegend.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        SydalioHelper.setText(vExpand, R.string.glyph_unicode_down_withshape);
        // With no data the expand toggle is hidden, so the legend cannot be opened.
        vExpand.setVisibility(View.GONE);
        vgLegend.setVisibility(View.GONE);
    }

    @Override
    public void onCardClick(boolean isEmpty) {
        // Clicks on an empty card are ignored. Otherwise the time is reset to now before the chart
        // screen opens, which replaces any date set by updateDayData.
        if (!isEmpty) {
            lastUpdateTime = System.currentTimeMillis();
            ActivityChartSubActivity.start(activity, lastUpdateTime);
        }
    }

    private void showAddMenu() {
        // The menu and its listener are created once, while the two items are rebuilt on every
        // show.
        if (bottomMenu == null) {
            bottomMenu = new BottomMenuBox(activity);
            bottomMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
                @Override
                public void onResult(int code, BottomMenuBoxAdapter.BottomMenuItem item) {
                    // Code 0 opens the dialog with the nap flag off and code 1 with it on; any
                    // other code does nothing.
                    switch (code) {
                        case 0:
                            showSleepDialog(false);
                            break;
                        case 1:
                            showSleepDialog(true);
                            break;
                    }
                }

                private void showSleepDialog(boolean isNap) {
                    // Passes 1 for a nap and 0 otherwise, together with lastUpdateTime as it
                    // stands when the item is chosen.
                    AddSleepFragment addSleepFragment = AddSleepFragment.newInstance(isNap ? 1 : 0, lastUpdateTime);
                    // The saved callback has no effect here; the card changes only through the
                    // update methods.
                    addSleepFragment.setListener(() -> doNothing());
                    addSleepFragment.show(dialogActivity.getSupportFragmentManager(), AddSleepFragment.class.getSimpleName());
                }

                private void doNothing() {
                }
            });
        }

        List<BottomMenuBoxAdapter.BottomMenuItem> items = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem item1 = new BottomMenuBoxAdapter.BottomMenuItem();
        item1.setIconText(getString(R.string.glyph_unicode_sleep));
        item1.setTitleRes(R.string.add_last_night_sleep);
        items.add(item1);

        BottomMenuBoxAdapter.BottomMenuItem item2 = new BottomMenuBoxAdapter.BottomMenuItem();
        item2.setIconText(getString(R.string.glyph_unicode_nap));
        item2.setTitleRes(R.string.add_nap);
        items.add(item2);

        bottomMenu.setItems(items);
        bottomMenu.show();

    }

    public void updateDayData(long timeMilli, SportDayResponse sport, SleepDayResponse sleep) {
        // Uses the given day time. The card shows empty only when both sport and sleep are empty.
        // This path does not call the presenter.
        lastUpdateTime = timeMilli;
        homedata.SportDayData sportData = new homedata.SportDayData(sport);
        homedata.SleepSummary sleepSummary = new homedata.SleepSummary(sleep);
        if (sportData.isEmpty() && sleepSummary.isEmpty()) {
            showEmpty();
        } else {
            showContent();
            setupLegend();
        }
    }

    public void updateFromData(homedata.HomeData daySnapshot) {
        // Stamps the current time, not a time taken from the snapshot, before the presenter
        // receives it.
        lastUpdateTime = System.currentTimeMillis();
        homedata.SportDayData sportData = daySnapshot.getSportData();
        homedata.SleepSummary sleepSummary = daySnapshot.getSleepData();
        if (sportData.isEmpty() && sleepSummary.isEmpty()) {
            showEmpty();
        } else {
            showContent();
            SportDayResponse sport = sportData.getResponse();
            SleepDayResponse sleep = sleepSummary.getSleepRecord();
            // Skipped while the presenter is still null, that is, before onActivityCreated2; the
            // card then switches state without chart data.
            if (presenter != null)
                presenter.updateDay(lastUpdateTime, sport, sleep);
            setupLegend();
        }
    }

    @Override
    public void onSleepSaved() {
    }

    @OnClick({R.ViewId.tv_add, R.ViewId.v_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewId.v_expand:
                // If the legend is visible, it is hidden and the down arrow is shown; otherwise it
                // is shown with the up arrow.
                boolean hideLegend = vgLegend.getVisibility() == View.VISIBLE;
                vgLegend.setVisibility(hideLegend ? View.GONE : View.VISIBLE);
                SydalioHelper.setText(vExpand, hideLegend ? R.string.glyph_unicode_down_withshape : R.string.glyph_unicode_up_withshape);
                break;
            case R.ViewId.tv_add:
                showAddMenu();
                break;
        }
    }
}
