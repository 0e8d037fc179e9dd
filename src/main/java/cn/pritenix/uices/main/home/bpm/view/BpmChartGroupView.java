/*
 * Hosts three combined bar-and-line charts and a loading layout. Two day charts, A and B, are
 * shown one at a time, and one chart is shared by the week, month and year views. Each set…ByUser
 * method does the same steps. It picks list A or B from the response by chartIndex, turns each
 * reading into a pulse bar and high and low pressure points at x = its position, and then builds
 * CombinedData through buildCombinedChartData. It then sets the loading state and posts the chart
 * configuration, data, highlight and animation to the UI thread. setDayVisible and setWmyVisible
 * choose which charts are on screen, and the clear methods post removal of loaded data.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.view.LoadingLayout;
import cn.pritenix.request.response.bpm.BpmDayResponse;
import cn.pritenix.request.response.bpm.BpmMonthResponse;
import cn.pritenix.request.response.bpm.BpmWeekResponse;
import cn.pritenix.request.response.bpm.BpmYearResponse;

import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import app.chart.MeasureTimeAxisFormatter;
import app.util.DensityUtils;
import app.util.ParseUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BpmChartGroupView extends RelativeLayout {

	/**
	 * Filled by ButterKnife in initViews; every bound field is null until the constructor has run
	 * initViews.
	 */
	@BindView(R.ViewId.fl_chart_day_root)
	ViewGroup flChartDayRoot;
	@BindView(R.ViewId.combined_chart_day_a)
	CombinedChart combinedChartDayA;
	@BindView(R.ViewId.combined_chart_day_b)
	CombinedChart combinedChartDayB;
	@BindView(R.ViewId.combined_chart_wmy)
	CombinedChart combinedChartWmy;
	@BindView(R.ViewId.ll_loading)
	LoadingLayout loadingLayout;

	/**
	 * Used to inflate the layout, load the icon drawables and convert dp to pixels.
	 */
	private final Context context;

	/**
	 * The full-size icons mark pressure points on the day, week and year charts, and the small
	 * pair is used only on the month chart.
	 */
	private Drawable iconHigh;
	private Drawable iconLow;
	private Drawable iconHighSmall;
	private Drawable iconLowSmall;

	public BpmChartGroupView(Context context) {
		this(context, null);
	}

	/**
	 * initViews must run before initRenderers, because initRenderers dereferences the bound
	 * loadingLayout and charts.
	 */
	public BpmChartGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		initRenderers();
	}

	private void initViews() {
		// Inflating with this as root attaches the layout's children to this view and returns
		// this, so the binding below fills this view's own fields.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_bpm_group_chart, this);
		ButterKnife.bind(view);
	}

	/**
	 * Passes dashBar false, so zero-pulse placeholder bars on the day charts are drawn transparent
	 * and cannot be highlighted.
	 */
	private CombinedData buildDayChartData(List<BarEntry> barEntries, List<BarEntry> barZeroes, List<Entry> entriesHigh, List<Entry> entriesLow) {
		return buildCombinedChartData(barEntries, barZeroes, entriesHigh, entriesLow, false);
	}

	/**
	 * Adds each pressure line only when its list is non-empty, and both lines use the right axis
	 * while bars use the left. The pulse bar set is always created, even from an empty list. The
	 * placeholder set is added only when barZeroes is non-null, and the result carries line data
	 * only if at least one line was built.
	 */
	private CombinedData buildCombinedChartData(List<BarEntry> barEntries, List<BarEntry> barZeroes, List<Entry> entriesHigh, List<Entry> entriesLow, boolean dashBar) {
		LineData lineData = null;
		List<ILineDataSet> lineDataSets = new ArrayList<>();
		if (entriesHigh != null && entriesHigh.size() > 0) {
			LineDataSet lineDataSetHigh = new LineDataSet(entriesHigh, "");
			lineDataSetHigh.setDrawValues(false);
			lineDataSetHigh.setDrawFilled(false);
			lineDataSetHigh.setLineWidth(2f);
			lineDataSetHigh.setColor(ChartConfigurator.BLUE_GREEN_COLORS[0]);
			lineDataSetHigh.setHighlightEnabled(false);
			lineDataSetHigh.setDrawVerticalHighlightIndicator(false);
			lineDataSetHigh.setDrawHorizontalHighlightIndicator(false);
			lineDataSetHigh.setAxisDependency(YAxis.AxisDependency.RIGHT);
			lineDataSets.add(lineDataSetHigh);
		}
		if (entriesLow != null && entriesLow.size() > 0) {
			LineDataSet lineDataSetLow = new LineDataSet(entriesLow, "");
			lineDataSetLow.setDrawValues(false);
			lineDataSetLow.setDrawFilled(false);
			lineDataSetLow.setLineWidth(2f);
			lineDataSetLow.setColor(ChartConfigurator.BLUE_GREEN_COLORS[1]);
			lineDataSetLow.setHighlightEnabled(false);
			lineDataSetLow.setDrawVerticalHighlightIndicator(false);
			lineDataSetLow.setDrawHorizontalHighlightIndicator(false);
			lineDataSetLow.setAxisDependency(YAxis.AxisDependency.RIGHT);
			lineDataSets.add(lineDataSetLow);
		}
		if (lineDataSets.size() > 0) {
			lineData = new LineData(lineDataSets);
		}

		List<IBarDataSet> barDataSets = new ArrayList<>();
		MyBarDataSet barDataSet0 = new MyBarDataSet(barEntries, "");
		barDataSet0.setColor(ChartConfigurator.PINK_RED_ACCENT_COLOR);
		barDataSet0.setDrawValues(false);
		barDataSet0.setHighlightEnabled(false);
		barDataSet0.setBarRadius(70f);
		// When every reading had zero pulse, the week, month and year paths pass entries flattened
		// to Y 0 here, so this set stays non-highlightable.
		if (barDataSet0.getYMax() > 0) { //最大值不是0时开启突出显示虚线
			barDataSet0.setHighlightEnabled(true);
			barDataSet0.setDrawVerticalHighlightIndicator(true);
			barDataSet0.enableDashedHighlightLine(6f, 0f, 0f);
			barDataSet0.setHighlightLineWidth(Utils.convertDpToPixel(2f));
		}
		barDataSet0.setAxisDependency(YAxis.AxisDependency.LEFT);
		barDataSets.add(barDataSet0);

		// Null means there is no placeholder set: the day path passes null when no slot had zero
		// pulse, and the other paths pass null when no slot had a pulse.
		if (barZeroes != null) {
			MyBarDataSet barDataSet1 = new MyBarDataSet(barZeroes, "");
			barDataSet1.setBarRadius(70f);
			// With dashBar the placeholders show as light gray, highlightable stubs. Otherwise
			// they are transparent and still take their x slot, so the slot stays blank instead of
			// collapsing.
			if (dashBar) {
				barDataSet1.setColor(ChartConfigurator.LIGHT_GRAY_LINE_COLOR);
				barDataSet1.setDrawValues(false);
				barDataSet1.setHighlightEnabled(true);
				barDataSet1.setDrawVerticalHighlightIndicator(true);
				barDataSet1.enableDashedHighlightLine(6f, 0f, 0f);
				barDataSet1.setHighlightLineWidth(Utils.convertDpToPixel(2f));
			} else {
				barDataSet1.setColor(Color.TRANSPARENT);
				barDataSet1.setDrawValues(false);
				barDataSet1.setHighlightEnabled(false);
				barDataSet1.setDrawVerticalHighlightIndicator(false);
			}
			barDataSets.add(barDataSet1);
		}

		BarData barData = new BarData(barDataSets);

		CombinedData combinedData = new CombinedData();
		combinedData.setData(barData);
		// A chart with no pressure readings gets only bar data.
		if (lineData != null && lineData.getDataSetCount() > 0) {
			combinedData.setData(lineData);
		}
		return combinedData;
	}

	/**
	 * Passes dashBar true, so zero-pulse slots show as gray, highlightable placeholder bars.
	 */
	private CombinedData buildWmyChartData(List<BarEntry> barEntries, List<BarEntry> barZeroes, List<Entry> entriesHigh, List<Entry> entriesLow) {
		return buildCombinedChartData(barEntries, barZeroes, entriesHigh, entriesLow, true);
	}

	/**
	 * Shows 8 slots at once. Longer data is zoomed horizontally by count / 8, e.g. 12 entries
	 * gives scale 1.5 and the rest is reached by scrolling. fitScreen first resets any earlier
	 * zoom, so scales don't compound and 8 or fewer entries fit the screen again. The zoom is
	 * anchored at the right edge, keeping the last entries in view.
	 */
	private void fitChartWidth(CombinedChart mChart, int maxVisibleSize) {
		mChart.fitScreen();
		if (maxVisibleSize > 8) {
			// 只能显示 8 个，当大于 8 个的时候，页面可以滑动显示剩余的
			float scale = maxVisibleSize / 8.0f;
			if (scale > 1) {
				mChart.zoom(scale, 1f, mChart.getMeasuredWidth(), 0f);
			}
		}

	}

	/**
	 * Loads the pressure icons and starts the loading layout in the no-data state until a setter
	 * reports data. It then installs a new CombinedChartRenderer on each chart, bound to that
	 * chart's own animator and viewport handler.
	 */
	private void initRenderers() {
		iconHigh = context.getResources().getDrawable(R.drawable.icon_bpm_high);
		iconLow = context.getResources().getDrawable(R.drawable.icon_bpm_low);
		iconHighSmall = context.getResources().getDrawable(R.drawable.icon_bpm_high_small);
		iconLowSmall = context.getResources().getDrawable(R.drawable.icon_bpm_low_small);
		loadingLayout.setNoDataTextResId(R.string.txt_bpm_no_data);
		loadingLayout.setLoadingState(LoadingLayout.LoadingState.NoData);
		combinedChartDayA.setRenderer(new CombinedChartRenderer(combinedChartDayA,
				combinedChartDayA.getAnimator(), combinedChartDayA.getViewPortHandler()));
		combinedChartDayB.setRenderer(new CombinedChartRenderer(combinedChartDayB,
				combinedChartDayB.getAnimator(), combinedChartDayB.getViewPortHandler()));
		combinedChartWmy.setRenderer(new CombinedChartRenderer(combinedChartWmy,
				combinedChartWmy.getAnimator(), combinedChartWmy.getViewPortHandler()));
	}

	/**
	 * Both clears are posted, so they run on the UI thread after any chart updates posted before
	 * this call.
	 */
	public void clearCharts() {
		clearDayCharts();
		clearWmyChart();
	}

	public void clearDayCharts() {
		post(new Runnable() {
			@Override
			public void run() {
				// A chart is cleared only when it holds data with at least one data set, and
				// clearValues runs before clear.
				if (combinedChartDayA != null && combinedChartDayA.getData() != null && combinedChartDayA.getData().getDataSetCount() > 0) {
					combinedChartDayA.clearValues();
					combinedChartDayA.clear();
				}
				if (combinedChartDayB != null && combinedChartDayB.getData() != null && combinedChartDayB.getData().getDataSetCount() > 0) {
					combinedChartDayB.clearValues();
					combinedChartDayB.clear();
				}
			}
		});
	}

	public void clearWmyChart() {
		post(new Runnable() {
			@Override
			public void run() {
				if (combinedChartWmy != null && combinedChartWmy.getData() != null && combinedChartWmy.getData().getDataSetCount() > 0) {
					combinedChartWmy.clearValues();
					combinedChartWmy.clear();
				}
			}
		});
	}

	/**
	 * A chartIndex of 0 selects list A and any other value selects B. Entries are built on the
	 * calling thread, and the chart itself is changed only inside the posted runnable.
	 * updateAxisInterval chooses between a 2000 ms Y animation and none. A null response or null
	 * list returns with nothing changed, not even the loading state.
	 */
	public void setDayChartByUser(final int chartIndex,  BpmDayResponse response, final boolean updateAxisInterval) {
		if (response == null) return;
		final List<BpmDayResponse.Bean.DataListBean> dataList;
		if (chartIndex == 0) {
			dataList = response.getA().getData_list();
		} else {
			dataList = response.getB().getData_list();
		}
		if (dataList == null) return;
		int dayTotal = dataList.size();
		// The loading state is set at once, before the chart update posted below has run.
		if (dayTotal > 0) {
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.Success);
		} else {
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.NoData);
		}
		List<BpmDayResponse.Bean.DataListBean> dataListFill = new ArrayList<>();
		// Pads short days to 8 slots with new default beans. For example, 5 readings get 3 extra
		// beans, giving x = 0..7. An empty list or one with 8 or more readings is used as is.
		if (dayTotal > 0 && dayTotal < 8){
			dataListFill.addAll(dataList);
			for (int i = dayTotal; i < 8; i++) {
				dataListFill.add(new BpmDayResponse.Bean.DataListBean());
			}
		}else {
			// Aliases the response's own list instead of copying it.
			dataListFill = dataList;
		}

		List<BarEntry> barEntries = new ArrayList<>();
		List<BarEntry> barZeroEntries = new ArrayList<>();
		List<Entry> entriesHigh = new ArrayList<>();
		List<Entry> entriesLow = new ArrayList<>();
		boolean hasZero = false;
		// Each reading's bar and pressure points share x = i, so they line up in one slot.
		for (int i = 0; i < dataListFill.size(); i++) {
			BpmDayResponse.Bean.DataListBean bean = dataListFill.get(i);
			int bpm = ParseUtils.parseIntSafe(bean.getPulse());
			BarEntry barEntry = new BarEntry(i, bpm, bean);
			// Non-zero pulses become the visible bar set. Zero pulses, including any padding bean
			// whose pulse parses to 0, go to the placeholder set, which the day charts draw
			// transparent.
			if (bpm != 0) {
				barEntries.add(barEntry);
			} else {
				barZeroEntries.add(barEntry);
				hasZero = true;
			}
			int highPressure = ParseUtils.parseIntSafe(bean.getHigh_pressure());
			// A zero pressure adds no point, so the line leaves that slot out.
			if (highPressure != 0) {
				Entry highEntry = new Entry(i, highPressure, bean);
				highEntry.setIcon(iconHigh);
				entriesHigh.add(highEntry);
			}
			int lowPressure = ParseUtils.parseIntSafe(bean.getLow_pressure());
			if (lowPressure != 0) {
				Entry lowEntry = new Entry(i, lowPressure, bean);
				lowEntry.setIcon(iconLow);
				entriesLow.add(lowEntry);
			}
		}


		// The placeholder list is passed only when at least one zero was seen. A bar width of 0.25
		// fills a quarter of each slot.
		final CombinedData combinedData = buildDayChartData(barEntries, hasZero ? barZeroEntries : null, entriesHigh, entriesLow);
		combinedData.getBarData().setBarWidth(0.25f);
		// Counts the padded list, so fitChartWidth gets at least 8 when there is data. For
		// example, 12 readings give a zoom of 1.5.
		final int finalDayTotal = dataListFill.size();
		final List<BpmDayResponse.Bean.DataListBean> finalDataList = dataListFill;
		post(new Runnable() {
			@Override
			public void run() {
				if (chartIndex == 0) {
					ChartConfigurator.getInstance().setupBpmChart(combinedChartDayA, combinedData.getLineData(), combinedData.getBarData());
					AxisBase xAxis = combinedChartDayA.getXAxis();
					xAxis.setValueFormatter(new MeasureTimeAxisFormatter(finalDataList));
					// A range of -0.5 to xMax + 0.5 leaves half a slot at each end, so edge bars
					// are not cut. With 8 slots the range is -0.5 to 7.5.
					xAxis.setAxisMinimum(-0.5f);
					xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);
					// Adds 20 dp of viewport offset above and below, and none at the sides.
					combinedChartDayA.setViewPortOffsets(0, DensityUtils.dp2px(context, 20f), 0, DensityUtils.dp2px(context, 20f));

					combinedChartDayA.setData(combinedData);

					// Zooms only after setData, so the scale applies to the data just loaded.
					fitChartWidth(combinedChartDayA, finalDayTotal);
					// Selects the entry under the chart's right edge at y 0. The zoom keeps that
					// edge in view, so the last slot is preselected. Only the pulse set can be
					// highlighted here, because the day placeholders have highlighting off.
					combinedChartDayA.highlightValue(combinedChartDayA.getHighlightByTouchPoint(combinedChartDayA.getMeasuredWidth(), 0f));
					if (updateAxisInterval) {
						combinedChartDayA.animateY(2000);
					} else {
						combinedChartDayA.animateY(0);
					}
				} else {
					// Same steps as chart A, applied to chart B.
					ChartConfigurator.getInstance().setupBpmChart(combinedChartDayB, combinedData.getLineData(), combinedData.getBarData());
					AxisBase xAxis = combinedChartDayB.getXAxis();
					xAxis.setValueFormatter(new MeasureTimeAxisFormatter(finalDataList));
					xAxis.setAxisMinimum(-0.5f);
					xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);
					combinedChartDayB.setViewPortOffsets(0, DensityUtils.dp2px(context, 20f), 0, DensityUtils.dp2px(context, 20f));

					combinedChartDayB.setData(combinedData);

					fitChartWidth(combinedChartDayB, finalDayTotal);
					combinedChartDayB.highlightValue(combinedChartDayB.getHighlightByTouchPoint(combinedChartDayB.getMeasuredWidth(), 0f));
					if (updateAxisInterval) {
						combinedChartDayB.animateY(2000);
					} else {
						combinedChartDayB.animateY(0);
					}
				}

			}
		});
	}

	/**
	 * Shows only the chosen day chart and its container, and hides the shared week, month and year
	 * chart.
	 */
	public void setDayVisible(int chartIndex) {
		if (chartIndex == 0) {
			combinedChartDayB.setVisibility(GONE);
			combinedChartDayA.setVisibility(VISIBLE);
		} else {
			combinedChartDayA.setVisibility(GONE);
			combinedChartDayB.setVisibility(VISIBLE);
		}
		flChartDayRoot.setVisibility(VISIBLE);
		combinedChartWmy.setVisibility(GONE);
	}

	/**
	 * Unlike the day path, there is no padding to 8 and no zoom. Zero-pulse days become gray
	 * placeholder bars of height 8. If no day has a pulse, the placeholders are flattened to 0 and
	 * drawn as the only bar set, and the state becomes NoData. month is handed to
	 * setupBpmDateChart.
	 */
	public void setMonthChartByUser(final int chartIndex, BpmMonthResponse response, final boolean updateAxisInterval) {
		if (response == null) return;
		final List<BpmMonthResponse.Bean.DataListBean> dataList;
		if (chartIndex == 0) {
			dataList = response.getA().getData_list();
		} else {
			dataList = response.getB().getData_list();
		}
		if (dataList == null) return;
		final String month = response.getMonth();
		final int dayTotal = dataList.size();

		List<BarEntry> barEntries = new ArrayList<>();
		List<BarEntry> barZeroEntries = new ArrayList<>();
		List<Entry> entriesHigh = new ArrayList<>();
		List<Entry> entriesLow = new ArrayList<>();
		boolean hasOne = false;
		// The month chart is the only one that marks pressure with the small icons.
		for (int i = 0; i < dayTotal; i++) {
			BpmMonthResponse.Bean.DataListBean bean = dataList.get(i);
			int bpm = ParseUtils.parseIntSafe(bean.getPulse());
			int height;
			if (bpm != 0) {
				height = bpm;
				hasOne = true;
				barEntries.add(new BarEntry(i, height, bean));
			} else {
				height = 8;
				barZeroEntries.add(new BarEntry(i, height, bean));
			}
			int highPressure = ParseUtils.parseIntSafe(bean.getHigh_pressure());
			if (highPressure != 0) {
				Entry highEntry = new Entry(i, highPressure, bean);
				highEntry.setIcon(iconHighSmall);
				entriesHigh.add(highEntry);
			}
			int lowPressure = ParseUtils.parseIntSafe(bean.getLow_pressure());
			if (lowPressure != 0) {
				Entry lowEntry = new Entry(i, lowPressure, bean);
				lowEntry.setIcon(iconLowSmall);
				entriesLow.add(lowEntry);
			}
		}
		// With no pulse, every entry went to the placeholder list in index order, so get(i) for i
		// < dayTotal is entry i. Setting Y to 0 and making it the main set leaves its maximum at
		// 0, which keeps highlighting off.
		if (!hasOne) {
			for (int i = 0; i < dayTotal; i++) {
				barZeroEntries.get(i).setY(0);
			}
			barEntries = barZeroEntries;
			barZeroEntries = null;
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.NoData);
		} else {
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.Success);
		}
		final CombinedData combinedData = buildWmyChartData(barEntries, barZeroEntries, entriesHigh, entriesLow);
		// Month bars are the widest here, at 0.4 of a slot.
		combinedData.getBarData().setBarWidth(0.4f);
		// The axis range is set on the calling thread before the post, unlike the day path, which
		// sets it inside the runnable.
		AxisBase xAxis = combinedChartWmy.getXAxis();
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);


		post(new Runnable() {
			@Override
			public void run() {
				ChartConfigurator.getInstance().setupBpmDateChart(combinedChartWmy, combinedData.getLineData(), combinedData.getBarData(), month);
				combinedChartWmy.setData(combinedData);
				// Clears any selection left from the week, month or year data that this shared
				// chart showed before.
				combinedChartWmy.highlightValue(null);
				if (updateAxisInterval) {
					combinedChartWmy.animateY(2000);
				} else {
					combinedChartWmy.animateY(0);
				}
			}
		});
	}

	/**
	 * Same steps as the month chart, with the full-size icons, a bar width of 0.25 and
	 * setupBpmWeekChart, and no month argument.
	 */
	public void setWeekChartByUser(final int chartIndex, BpmWeekResponse response, final boolean updateAxisInterval) {
		if (response == null) return;
		final List<BpmWeekResponse.Bean.DataListBean> dataList;
		if (chartIndex == 0) {
			dataList = response.getA().getData_list();
		} else {
			dataList = response.getB().getData_list();
		}
		if (dataList == null) return;
		final int dayTotal = dataList.size();
		List<BarEntry> barEntries = new ArrayList<>();
		List<BarEntry> barZeroEntries = new ArrayList<>();
		List<Entry> entriesHigh = new ArrayList<>();
		List<Entry> entriesLow = new ArrayList<>();
		boolean hasOne = false;
		for (int i = 0; i < dayTotal; i++) {
			BpmWeekResponse.Bean.DataListBean bean = dataList.get(i);
			int bpm = ParseUtils.parseIntSafe(bean.getPulse());
			int height;
			if (bpm != 0) {
				height = bpm;
				hasOne = true;
				barEntries.add(new BarEntry(i, height, bean));
			} else {
				height = 8;
				barZeroEntries.add(new BarEntry(i, height, bean));
			}
			int highPressure = ParseUtils.parseIntSafe(bean.getHigh_pressure());
			if (highPressure != 0) {
				Entry highEntry = new Entry(i, highPressure, bean);
				highEntry.setIcon(iconHigh);
				entriesHigh.add(highEntry);
			}
			int lowPressure = ParseUtils.parseIntSafe(bean.getLow_pressure());
			if (lowPressure != 0) {
				Entry lowEntry = new Entry(i, lowPressure, bean);
				lowEntry.setIcon(iconLow);
				entriesLow.add(lowEntry);
			}
		}
		if (!hasOne) {
			for (int i = 0; i < dayTotal; i++) {
				barZeroEntries.get(i).setY(0);
			}
			barEntries = barZeroEntries;
			barZeroEntries = null;
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.NoData);
		} else {
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.Success);
		}
		final CombinedData combinedData = buildWmyChartData(barEntries, barZeroEntries, entriesHigh, entriesLow);
		combinedData.getBarData().setBarWidth(0.25f);
		AxisBase xAxis = combinedChartWmy.getXAxis();
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);

		post(new Runnable() {
			@Override
			public void run() {
				ChartConfigurator.getInstance().setupBpmWeekChart(combinedChartWmy, combinedData.getLineData(), combinedData.getBarData());
				combinedChartWmy.setData(combinedData);
				combinedChartWmy.highlightValue(null);
				if (updateAxisInterval) {
					combinedChartWmy.animateY(2000);
				} else {
					combinedChartWmy.animateY(0);
				}
			}
		});
	}

	/**
	 * Hides the day container as a whole and leaves the A and B visibility as it was.
	 */
	public void setWmyVisible() {
		flChartDayRoot.setVisibility(GONE);
		combinedChartWmy.setVisibility(VISIBLE);
	}

	/**
	 * Same steps as the week chart, with a bar width of 0.3 and setupBpmYearChart.
	 */
	public void setYearChartByUser(final int chartIndex, BpmYearResponse response, final boolean updateAxisInterval) {
		if (response == null) return;
		final List<BpmYearResponse.Bean.DataListBean> dataList;
		if (chartIndex == 0) {
			dataList = response.getA().getData_list();
		} else {
			dataList = response.getB().getData_list();
		}
		if (dataList == null) return;

		final int dayTotal = dataList.size();
		List<BarEntry> barEntries = new ArrayList<>();
		List<BarEntry> barZeroEntries = new ArrayList<>();
		List<Entry> entriesHigh = new ArrayList<>();
		List<Entry> entriesLow = new ArrayList<>();
		boolean hasOne = false;
		for (int i = 0; i < dayTotal; i++) {
			BpmYearResponse.Bean.DataListBean bean = dataList.get(i);
			int bpm = ParseUtils.parseIntSafe(bean.getPulse());
			int height;
			if (bpm != 0) {
				height = bpm;
				hasOne = true;
				barEntries.add(new BarEntry(i, height, bean));
			} else {
				height = 8;
				barZeroEntries.add(new BarEntry(i, height, bean));
			}
			int highPressure = ParseUtils.parseIntSafe(bean.getHigh_pressure());
			if (highPressure != 0) {
				Entry highEntry = new Entry(i, highPressure, bean);
				highEntry.setIcon(iconHigh);
				entriesHigh.add(highEntry);
			}
			int lowPressure = ParseUtils.parseIntSafe(bean.getLow_pressure());
			if (lowPressure != 0) {
				Entry lowEntry = new Entry(i, lowPressure, bean);
				lowEntry.setIcon(iconLow);
				entriesLow.add(lowEntry);
			}
		}
		if (!hasOne) {
			for (int i = 0; i < dayTotal; i++) {
				barZeroEntries.get(i).setY(0);
			}
			barEntries = barZeroEntries;
			barZeroEntries = null;
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.NoData);
		} else {
			loadingLayout.setLoadingState(LoadingLayout.LoadingState.Success);
		}
		final CombinedData combinedData = buildWmyChartData(barEntries, barZeroEntries, entriesHigh, entriesLow);
		combinedData.getBarData().setBarWidth(0.3f);
		AxisBase xAxis = combinedChartWmy.getXAxis();
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);

		post(new Runnable() {
			@Override
			public void run() {
				ChartConfigurator.getInstance().setupBpmYearChart(combinedChartWmy, combinedData.getLineData(), combinedData.getBarData());
				combinedChartWmy.setData(combinedData);
				combinedChartWmy.highlightValue(null);
				if (updateAxisInterval) {
					combinedChartWmy.animateY(2000);
				} else {
					combinedChartWmy.animateY(0);
				}
			}
		});
	}
}
