/*
 * Renders one body-composition measurement type as a box with a title, the change since the last
 * measurement and to the goal, an optional weight tip, a segmented range bar and a line chart of
 * past readings. `refreshView` drives it. It sets section visibility by measure type, fills the
 * difference texts, hands the latest stored measurement to the shared `ScaleCalcHelper`, asks it
 * for chart data, then builds the chart and preselects the latest point. Chart taps come back
 * through `onValueSelected`, which redoes the difference texts, detail data and bar value before
 * notifying the listeners. The code always gives the helper an entity before calling `chartFor`,
 * and user info is loaded before the first refresh.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.segmentview.custom.CircleIndicatorSegmentedBarView;
import cn.pritenix.common.widget.TextMessageBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.life.R;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.chart.scale.BiometricSubActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.BodyTypeSubActivity;
import cn.pritenix.uinew.main.home.data.TipsHelper;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;
import scale.data.ScaleEntityWrapper;
import scale.data.ScaleMeasurement;
import app.chart.model.ChartSegment;
import app.format.UnitConverter;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the chart's value-selection listener. Only the second (primary) dataset has
 * highlighting enabled, so taps resolve to points of that dataset.
 */
public class BodyCompBoxView extends BaseBoxLayout
    implements OnChartValueSelectedListener {

  @BindView(R.id.tv_type)
  FontsTextView tvType;
  @BindView(R.id.tv_diff)
  FontsTextView tvDiff;
  @BindView(R.id.tv_more)
  View vMore;

  @BindView(R.id.vg_diff)
  View vgDiff;
  @BindView(R.id.udtv_diff)
  UpDownTextView udtvDiff;

  @BindView(R.id.vg_goal_diff)
  View vg_goal_diff;
  @BindView(R.id.tv_goal_diff)
  FontsTextView tv_goal_diff;
  @BindView(R.id.udtv_goal_diff)
  UpDownTextView udtv_goal_diff;

  @BindView(R.id.vg_3_circle)
  LinearLayout vg3Circle;
  @BindView(R.id.tv_3_circle)
  FontsTextView tv3Circle;

  @BindView(R.id.segmented_bar)
  CircleIndicatorSegmentedBarView segmentedBar;

  @BindView(R.id.line_chart)
  LineChart lineChart;

  @BindView(R.id.tv_date)
  FontsTextView tvDate;

  @BindView(R.id.vg_tip)
  View vgTip;
  @BindView(R.id.tv_tip)
  FontsReadMoreTextView tv_tip;
  @BindView(R.id.vg_type)
  LinearLayout vgType;


  @BindView(R.id.tv_forgot_tip)
  FontsTextView tv_forgot_tip;

  /**
   * Optional; it stays null until its setter is called. It is notified only from
   * `onValueSelected`, so programmatic selection through `selectChartValue` never reaches it.
   */
  private ChartBoxValueSelectedListener chartBoxListener;
  /**
   * Notified with the newest chart data after every refresh, tap selection and programmatic
   * highlight, when set.
   */
  private BiometricDetailDataChangedListener biometricDetailListener;
  /**
   * Created in `initUserInfo` or lazily by `getScaleCalcHelper`. `initUserInfo` always replaces
   * it, dropping any entity set on the previous instance.
   */
  private ScaleCalcHelper calcHelper;
  private ScaleMeasurement boxData;
  private ScaleDetailEntity detailEntity;
  private final String TAG = "BodyCompBoxView";
  private String fromLastMeasurementFormat;
  private String toGoalFormat;
  /**
   * Stays at 170 within this class and goes into every detail entity built by
   * `setScaleDetailData`.
   */
  private float heightCm = 170;
  private String calUnit;
  private final int highlightColor;
  /**
   * Defaults (26, male) apply until `initUserInfo` reads the user's birthday and sex from the
   * preferences.
   */
  private int age = 26;
  private boolean male = true;
  private Activity activity;
  /**
   * Last result of `chartFor`; it is null until the first refresh and is returned as-is by
   * `getScaleDetailChartData`.
   */
  private ScaleCalcHelper.ScaleDetailChartData chartData;

  /**
   * Assigned only in `openWebPage`, as "M" or "F".
   */
  private String gender;

  /**
   * The two formats put the number in front of the localized phrase, so `setDiffView` turns
   * "1.5kg" into "1.5kg " followed by the from-last-measurement text. `highlightColor` is final,
   * so it must be resolved here.
   */
  public BodyCompBoxView(Activity context, ScaleMeasurement boxData) {
    super(context);
    this.activity = context;
    this.boxData = boxData;
    calUnit = SydalioHelper.getString(appContext, R.string.home_circle_unit_cal);
    fromLastMeasurementFormat = "%1$s " + SydalioHelper.getString(appContext, R.string.from_last_measurement);
    toGoalFormat = "%1$s " + SydalioHelper.getString(appContext, R.string.to_goal);
    highlightColor = ContextCompat.getColor(appContext, R.color.color_F2F2F2);
  }

  /**
   * Reads sex and birthday-derived age from the preferences and starts a fresh calculator.
   */
  private void initUserInfo() {
    male = UserInfoPrefs.isNotFemale();
    age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());
    calcHelper = new ScaleCalcHelper(appContext);
  }

  private ScaleCalcHelper getScaleCalcHelper() {
    if (calcHelper == null) {
      calcHelper = new ScaleCalcHelper(appContext);
    }
    return calcHelper;
  }

  @Override protected int getLayoutResId() {
    return R.layout.list_item_body_comp_chart;
  }

  @Override public int getViewType() {
    return 0;
  }

  @Override public int getViewOrder() {
    return 0;
  }

  /**
   * `initUserInfo` must run first, because `setScaleDetailData` inside `refreshView` copies `male`
   * and `age` into the detail entity.
   */
  @Override public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated2(savedInstanceState);
    initUserInfo();
    refreshView();
  }

  /**
   * setup LineChart
   */
  private void setupChart() {
    lineChart.setOnChartValueSelectedListener(this);

    ScaleMeasurement boxData = this.boxData;
    // Secondary entries become set1: grey dots with a transparent zero-width line on the right
    // axis. Primary entries become set2: the blue filled curve, which stays on MPAndroidChart's
    // default left axis.
    final List<Entry> values = boxData.getSecondaryEntries();
    List<Entry> values2 = boxData.getEntries();

    // The same chart is reused when `setData` swaps the measurement, so old datasets are cleared
    // before new ones are added.
    if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
      lineChart.clear();
    }
    // The x range comes from the measurement's time window rather than from the entries, so empty
    // periods stay visible.
    lineChart.getXAxis().setAxisMinimum(boxData.getStartTime());
    lineChart.getXAxis().setAxisMaximum(boxData.getEndTime());

    // create a dataset and give it a type
    MyLineDataSet set1 = new MyLineDataSet(values, "");
    set1.setDrawIcons(false);
    set1.setHighLightColor(highlightColor);
    // With highlighting disabled here, a tap cannot select a grey point; set2 at index 1 is the
    // only selectable dataset.
    set1.setHighlightEnabled(false);
    set1.setHighlightLineWidth(0);
    set1.setDrawHorizontalHighlightIndicator(false);
    set1.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);
    set1.setColor(Color.TRANSPARENT);
    set1.setCircleColor(Color.parseColor("#B6B6B6"));
    set1.setDrawCircles(true);
    set1.setDrawCircleHole(false);
    set1.setLineWidth(0f);
    set1.setCircleRadius(3f);
    set1.setValueTextSize(9f);
    set1.setDrawFilled(false);
    set1.setDrawValues(false);
    set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

    MyLineDataSet set2 = new MyLineDataSet(values2, "");
    set2.setDrawIcons(false);
    set2.setHighLightColor(highlightColor);
    set2.setHighlightEnabled(true);
    set2.setHighlightLineWidth(2);
    set2.setDrawHorizontalHighlightIndicator(false);
    set2.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);
    set2.setColor(Color.parseColor("#0087EE"));
    set2.setCircleColor(Color.parseColor("#0087EE"));
    set2.setDrawCircles(true);
    set2.setDrawCircleHole(false);
    set2.setLineWidth(2f);
    set2.setCircleRadius(3f);
    set2.setValueTextSize(9f);
    set2.setDrawFilled(true);
    set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    set2.setDrawValues(false);
    // Below API 18 the fill drawable is not used and the area fill is switched off instead.
    if (Utils.getSDKInt() >= 18) {
      // fill drawable only supported on api level 18 and above
      Drawable drawable = ContextCompat.getDrawable(lineChart.getContext(), R.drawable.fade_blue);
      set2.setFillDrawable(drawable);
    } else {
      set2.setDrawFilled(false);
    }

    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(set1); // add the data sets
    dataSets.add(set2); // add the data sets

    // Tertiary entries are optional. When present they add a gold curve with no dots on the right
    // axis as a third dataset, so set2 stays at index 1.
    List<Entry> values3 = boxData.getTertiaryEntries();
    if (values3 != null && !values3.isEmpty()) {
      MyLineDataSet set3 = new MyLineDataSet(values3, "");
      set3.setDrawIcons(false);
      set3.setHighlightEnabled(false);
      set3.setDrawHorizontalHighlightIndicator(false);
      set3.setColor(ContextCompat.getColor(appContext, R.color.color_ecbc51));
      set3.setDrawCircles(false);
      set3.setDrawCircleHole(false);
      set3.setLineWidth(2f);
      set3.setDrawFilled(false);
      set3.setDrawValues(false);
      set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
      dataSets.add(set3);
    }

    // create a data object with the data sets
    LineData data = new LineData(dataSets);
    // Axis and style setup for the measure type and tags is applied before the data is attached.
    ChartConfigurator.getInstance().setupScaleChart(lineChart, boxData.getMeasureType(), data, boxData.getTags(), false);
    // set data
    lineChart.setData(data);
    lineChart.invalidate();

    // With no primary points, there is nothing to preselect and the bar shows no value.
    if (values2.isEmpty()) {
      segmentedBar.setValue(null);
      return;
    }
    ScaleEntityWrapper wrapper = boxData.getWrapper();
    if (wrapper == null) {
      segmentedBar.setValue(null);
      return;
    }
    // Preselects the latest measurement at its own time; `showHighlight` highlights it on dataset
    // index 1 (set2).
    selectChartValue(wrapper.getMeasureTimeSeconds(), wrapper);
  }

  /**
   * refresh the box content and the chart
   */
  private void refreshView() {
    tvType.setText(boxData.getTitle());
    ScaleMeasureType scaleMeasureType = boxData.getMeasureType();

    // Each branch sets only some of the sections. For example, BodyType hides `vgDiff` but leaves
    // `vg_goal_diff` as it was, so a box reused through `setData` can keep visibility from its
    // previous type.
    if (ScaleMeasureType.Weight == scaleMeasureType) {
      tv3Circle.setText(boxData.getLabel());
      vg3Circle.setVisibility(View.VISIBLE);
      segmentedBar.setVisibility(View.GONE);
      vgTip.setVisibility(View.VISIBLE);
      // Infants never see the goal difference, even for weight.
      if (AppUserHelper.isCurrentUserInfant()) {
        vg_goal_diff.setVisibility(View.GONE);
      }
    } else if (ScaleMeasureType.BMR == scaleMeasureType || ScaleMeasureType.HeartRate == scaleMeasureType) {
      vg3Circle.setVisibility(View.GONE);
      segmentedBar.setVisibility(View.GONE);
      vgTip.setVisibility(View.GONE);
      vg_goal_diff.setVisibility(View.GONE);
    } else if (ScaleMeasureType.BodyType == scaleMeasureType) {
      vg3Circle.setVisibility(View.GONE);
      segmentedBar.setVisibility(View.VISIBLE);
      vgTip.setVisibility(View.GONE);
      vgDiff.setVisibility(View.GONE);
    } else if (ScaleMeasureType.SubcutaneousFat == scaleMeasureType ||
        ScaleMeasureType.SkeletalMuscle == scaleMeasureType) {
      vg3Circle.setVisibility(View.GONE);
      segmentedBar.setVisibility(View.VISIBLE);
      vgTip.setVisibility(View.GONE);
      vg_goal_diff.setVisibility(View.GONE);
    } else if (ScaleMeasureType.ObesityLevel == scaleMeasureType) {
      vg3Circle.setVisibility(View.GONE);
      segmentedBar.setVisibility(View.VISIBLE);
      vgTip.setVisibility(View.GONE);
      vgDiff.setVisibility(View.GONE);
    } else {
      vg3Circle.setVisibility(View.GONE);
      segmentedBar.setVisibility(View.VISIBLE);
      vgTip.setVisibility(View.GONE);
      vg_goal_diff.setVisibility(View.VISIBLE);
    }

    // A null wrapper makes `setDiffView` show zero differences.
    setDiffView(boxData.getWrapper());

    // The detail entity is only replaced when a wrapper exists. Otherwise `chartFor` below works
    // with whatever entity the helper already holds.
    setScaleDetailData(
        boxData.getWrapper() == null ? null : boxData.getWrapper().getEntity()
    );
    chartData = getScaleCalcHelper().chartFor(scaleMeasureType);
    List<ChartSegment> segments = chartData.getSegments();
    if (segments != null && !segments.isEmpty()) {
      segmentedBar.setSegments(segments);
    }

    setupChart();

    if (biometricDetailListener != null) {
      biometricDetailListener.onDetailDataChanged(chartData);
    }
  }

  /**
   * update detail data and segmented bar from the selected entry
   *
   * @param entry - selected chart entry
   * @param wrapper - wrapper object of the selected entry
   */
  private void updateSelectedValue(Entry entry, ScaleEntityWrapper wrapper) {
    // Unlike `showHighlight`, the bar value here comes from the tapped entry's Y value, not from
    // the helper's current value.
    setScaleDetailData(wrapper.getEntity());

    chartData = getScaleCalcHelper().chartFor(boxData.getMeasureType());

    List<ChartSegment> segments = chartData.getSegments();
    if (segments != null && !segments.isEmpty()) {
      segmentedBar.setSegments(segments);
    }
    float previousValue = entry.getY();

    // ObesityLevel values are shifted by half a step before being placed on the bar. For example,
    // level 2 is drawn at 2.5.
    if (ScaleMeasureType.ObesityLevel != boxData.getMeasureType()) {
      segmentedBar.setValue(Float.valueOf(previousValue));
    } else {
      segmentedBar.setValue(Float.valueOf(previousValue + 0.5f));
    }

    if (biometricDetailListener != null) {
      biometricDetailListener.onDetailDataChanged(chartData);
    }
  }

  /**
   * update chart highlight and values
   *
   * @param xValue - value
   * @param wrapper - wrapper object of the value
   */
  private void showHighlight(float xValue, ScaleEntityWrapper wrapper) {
    // Refreshes the difference texts and detail data for the wrapper before reading the helper's
    // current value, so the value matches this measurement.
    setDiffView(wrapper);
    setScaleDetailData(wrapper.getEntity());

    chartData = getScaleCalcHelper().chartFor(boxData.getMeasureType());
    float previousValue = chartData.getCurValue();

    // `&&` binds tighter than `||`: the highlight is shown when the value is positive, or when it
    // is ObesityLevel at exactly 0. A weight value of 0 therefore clears the highlight and the
    // bar.
    if (previousValue > 0 || ScaleMeasureType.ObesityLevel == boxData.getMeasureType()
        && previousValue == 0) {
      // Highlights dataset index 1 (set2) at this x. The false flag tells MPAndroidChart not to
      // call the selection listener, so `onValueSelected` does not run again.
      lineChart.highlightValue(xValue, 1, false);
      List<ChartSegment> segments = chartData.getSegments();
      if (segments != null && !segments.isEmpty()) {
        segmentedBar.setSegments(segments);
      }

      if (ScaleMeasureType.ObesityLevel != boxData.getMeasureType()) {
        segmentedBar.setValue(Float.valueOf(previousValue));
      } else {
        segmentedBar.setValue(Float.valueOf(previousValue + 0.5f));
      }
    } else {
      lineChart.highlightValue(null);
      // no current value
      segmentedBar.setValue(null);
    }

    if (biometricDetailListener != null) {
      biometricDetailListener.onDetailDataChanged(chartData);
    }
  }

  /**
   * @param wrapper selected wrapper object, may be null
   */
  private void setDiffView(ScaleEntityWrapper wrapper) {
    // `diff2` is the change since the last measurement and `goalDiff` the remaining change to the
    // goal. Both stay 0 without a wrapper. Only absolute values are formatted; the sign is passed
    // separately to the up/down views.
    float diff2 = 0;
    float goalDiff = 0;
    ScaleMeasureType type = getScaleMeasureType();
    if (wrapper != null) {
      diff2 = wrapper.getStoredValue(type);
      goalDiff = wrapper.getDeltaFor(type);
    }

    float diff2Abs = Math.abs(diff2);
    float goalDiffAbs = Math.abs(goalDiff);

    String diff2Formated = "";
    String goalDiffFormated = "";
    String tail_unit_lb_kg = UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
    // format numbers
    if (type == ScaleMeasureType.BMR ||
        type == ScaleMeasureType.VisceralFat ||
        type == ScaleMeasureType.MetabolicAge ||
        type == ScaleMeasureType.HeartRate) {
      // The int cast truncates, so 12.8 becomes "12". Only BMR gets the calorie unit and HeartRate
      // "bpm"; VisceralFat and MetabolicAge stay unitless.
      diff2Formated = NumberFormatter.formatNumber((int) diff2Abs);
      goalDiffFormated = NumberFormatter.formatNumber((int) goalDiffAbs);
      // add units
      if (type == ScaleMeasureType.BMR) {
        diff2Formated += calUnit;
        goalDiffFormated += calUnit;
      } else if (type == ScaleMeasureType.HeartRate) {
        diff2Formated += "bpm";
        goalDiffFormated += "bpm";
      }
    } else {
      // The default is at most one decimal. Weight and MuscleMass below overwrite this with two
      // decimals, so 0.456 shows as 0.46 instead of 0.5.
      diff2Formated = NumberFormatter.formatWithMaxDigits(diff2Abs, 1);
      goalDiffFormated = NumberFormatter.formatWithMaxDigits(goalDiffAbs, 1);
      if (type == ScaleMeasureType.BodyFat ||
          type == ScaleMeasureType.Hydration ||
          type == ScaleMeasureType.LBM ||
          type == ScaleMeasureType.BoneMass) {
        // This preference is per account. It decides whether these four types show "%" or the
        // weight unit; the number itself is formatted the same way.
        boolean isPercSet = CustomPrefs.isBodyCompPercentageShown(
            AccountPrefs.getAccountId());
        if (isPercSet) {
          diff2Formated += "%";
          goalDiffFormated += "%";
        } else {
          diff2Formated += tail_unit_lb_kg;
          goalDiffFormated += tail_unit_lb_kg;
        }
      } else if (type == ScaleMeasureType.Weight ||
          type == ScaleMeasureType.MuscleMass) {
        // additional value in .00 float format
        String additionalDiff2Formated = NumberFormatter.formatWithMaxDigits(diff2Abs, 2);
        String additionalGoalDiffFormated = NumberFormatter.formatWithMaxDigits(goalDiffAbs, 2);
        diff2Formated = additionalDiff2Formated + tail_unit_lb_kg;
        goalDiffFormated = additionalGoalDiffFormated + tail_unit_lb_kg;
      } else if (type == ScaleMeasureType.SubcutaneousFat ||
          type == ScaleMeasureType.SkeletalMuscle) {
        diff2Formated += "%";
        goalDiffFormated += "%";
      }
    }

    tvDiff.setText(String.format(fromLastMeasurementFormat, diff2Formated));
    udtvDiff.setUpDownValue(diff2);

    tv_goal_diff.setText(String.format(toGoalFormat, goalDiffFormated));

    udtv_goal_diff.setUpDownValue(goalDiff);

    // setup tip text
    if (tv_tip.getTag() == null && ScaleMeasureType.Weight == getScaleMeasureType()) {
      tv_tip.setText(LocalizedStrings.localize(TipsHelper.getInstance()
          .randomTip(goalDiff <= 0)));
      tv_tip.setTag(true);
    }
  }

  /**
   * build the detail entity from a stored measurement and pass it to the calculator
   *
   * @param scaleBodyProperties - stored measurement, ignored when null
   */
  private void setScaleDetailData(ScaleEntityLocal scaleBodyProperties) {
    // A null argument leaves both `detailEntity` and the helper's entity untouched.
    if (scaleBodyProperties == null) {
      return;
    }
    detailEntity = new ScaleDetailEntity(
        male,
        age,
        heightCm,
        ParseUtils.parseFloatSafe(
            scaleBodyProperties.getWeight()),
        scaleBodyProperties.getBmi(),
        scaleBodyProperties.getFat(),
        scaleBodyProperties.getMuscle(),
        scaleBodyProperties.getWater(),
        scaleBodyProperties.getVisceral_fat(),
        scaleBodyProperties.getBmr(),
        scaleBodyProperties.getBone(),
        scaleBodyProperties.getBody_age(),
        scaleBodyProperties.getHeart_rate(),
        scaleBodyProperties.getBody_type(),
        scaleBodyProperties.getSubcutaneous_fat(),
        scaleBodyProperties.getSkeletal_muscle(),
        scaleBodyProperties.getObesity_level()
    );
    // Every later `chartFor` call depends on this entity together with the stored sex, age and
    // height.
    getScaleCalcHelper().setEntity(detailEntity);
  }

  @OnClick(R.id.tv_tip)
  public void onTipClicked() {
    // The tip view may show shortened text, so the message box shows the full source text.
    TextMessageBox.show(activity, tv_tip.getSourceText().toString());
  }

  @OnClick(R.id.tv_more)
  public void onMoreClicked() {
    // BodyType opens its own screen, passing the body-type index only when a wrapper exists. Every
    // other type opens the biometric detail screen at the window's end time.
    if (ScaleMeasureType.BodyType == boxData.getMeasureType()) {
      Bundle bundle = new Bundle();
      ScaleEntityWrapper wrapper = boxData.getWrapper();
      if (wrapper != null) {
        bundle.putInt("bodyType", wrapper.getBodyTypeIndex());
      }
      BodyTypeSubActivity.start(activity, bundle);
    } else {
      BiometricSubActivity.launch(activity, boxData.getEndTime(), boxData.getMeasureType());
    }
  }

  @OnClick(R.id.tv_forgot_tip)
  public void onForgotClicked() {
    MainActivity.startActivity(activity);
    // The main screen is started first, then an event asks the scale-device handling to start a
    // measurement.
    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ScaleDevice).setMsg("scale_measure"));
  }

  public int getTvTipHeight() {
    return tv_tip.getMeasuredHeight();
  }

  public void setOnChartBoxValueSelectedListenerDelegate(ChartBoxValueSelectedListener chartBoxValueselectedListener) {
    this.chartBoxListener = chartBoxValueselectedListener;
  }

  public ScaleMeasureType getScaleMeasureType() {
    return boxData.getMeasureType();
  }

  public ScaleCalcHelper.ScaleDetailChartData getScaleDetailChartData() {
    return chartData;
  }

  /**
   * Replaces the measurement and rebuilds everything, including clearing and reloading the chart.
   */
  public void setData(ScaleMeasurement data) {
    this.boxData = data;
    refreshView();
  }

  /**
   * Receives the tapped point's x value, the box's measure type and the measurement wrapper
   * attached to that point.
   */
  public interface ChartBoxValueSelectedListener {
    void onChartValueSelected(float xValue, ScaleMeasureType type, ScaleEntityWrapper wrapper);
  }

  public void setOnBiometricDetailDataChangedListener(BiometricDetailDataChangedListener biometricDetailDataChangedListener) {
    this.biometricDetailListener = biometricDetailDataChangedListener;
  }

  public interface BiometricDetailDataChangedListener {
    void onDetailDataChanged(ScaleCalcHelper.ScaleDetailChartData chartData);
  }

  @Override public void onValueSelected(Entry e, Highlight h) {
    // A missing entry or missing attached data clears the bar. Data of any other type than
    // `ScaleEntityWrapper` is ignored without changes.
    if (e == null || e.getData() == null) {
      DebugLog.logWarn(TAG, "onValueSelected null");
      segmentedBar.setValue(null);
      return;
    }
    Object data = e.getData();
    if (data instanceof ScaleEntityWrapper) {
      ScaleEntityWrapper wrapper = (ScaleEntityWrapper) data;

      // Difference texts are set before `updateSelectedValue`, which updates the helper's entity
      // and the bar; the outside listener is told last.
      setDiffView(wrapper);
      updateSelectedValue(e, wrapper);
      if (chartBoxListener != null) {
        chartBoxListener.onChartValueSelected(e.getX(), boxData.getMeasureType(), wrapper);
      }
    }
  }

  @Override public void onNothingSelected() {
    // Only logs; the previous selection and bar value stay as they were.
    DebugLog.logWarn(TAG, "onNothingSelected");
  }

  public void setMoreVisible(boolean isVisible) {
    // `INVISIBLE` keeps the layout space, so the header does not shift when the link is hidden.
    vMore.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Public entry for selecting a point from outside. It highlights without notifying
   * `chartBoxListener`.
   */
  public void selectChartValue(float xValue, ScaleEntityWrapper wrapper) {
    showHighlight(xValue, wrapper);
  }


  public void openWebPage() {
    String key = boxData.getMeasureType().getLinkKey();
    String link;
    try {
      // Any failure while localizing or replacing tokens leaves the link null, so no page opens.
      link = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize(key));
    } catch (Exception e) {
      e.printStackTrace();
      link = null;
    }
    if (!TextUtils.isEmpty(link) && link != null) {
      gender = male ? "M" : "F";
      // The localized link is filled with sex then age. For example, a female user aged 30 gives
      // "F" and 30 in its first two placeholders.
      String link_sub = String.format(link, gender, age);
      WebViewActivity.launch(activity, boxData.getTitle(), link_sub);
    }
  }
}
