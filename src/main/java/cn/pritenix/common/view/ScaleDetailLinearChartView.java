/*
 * Shows a horizontal segmented bar for one body-measurement item, with labels under the segments,
 * value captions above the boundaries and an icon marking the current value. setLinearChartData
 * picks a layout routine by tag name. Each routine sets the visibility and text of the inflated
 * views through the ChartViews holder, then requests layout. The icon's position and the caption
 * alignment are computed in posted runnables, so they read measured widths after layout.
 * computeIndicatorX maps the value onto the bar by finding which range interval holds it and
 * scaling within that interval to one segment's width.
 */
package cn.pritenix.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.utils.ToastUtils;

import java.util.Locale;

import app.format.UnitConverter;

public class ScaleDetailLinearChartView extends FrameLayout {

    public ScaleDetailLinearChartView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ScaleDetailLinearChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScaleDetailLinearChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_scale_detail_linear_chart, this, true);
        // Must follow the inflate, because the ChartViews constructor looks up the inflated
        // children.
        chartViews = new ChartViews();
    }

    /**
     * chartData.range is expected to hold ascending boundaries, one more than the number of
     * segments used. The tag string selects which captions, labels and segment count are shown.
     */
    public void setLinearChartData(String TAG_NAME, ScaleCalcHelper.ScaleDetailChartData chartData) {
        String[] valueRes = chartData.valueRes;
        String[] labelRes = chartData.labelRes;
        float curValue = chartData.curValue;
        float[] range = chartData.range;
        // The four-element fallback lets every layout routine index up to [3] without a bounds
        // error when no data is given.
        if (valueRes == null || valueRes.length == 0) {
            valueRes = new String[]{"", "", "", ""};
        }
        if (labelRes == null || labelRes.length == 0) {
            labelRes = new String[]{"", "", "", ""};
        }
        // With no boundaries the icon lands at the start of the bar, because computeIndicatorX
        // then keeps segment 0 and a zero offset.
        if (range == null || range.length == 0) {
            range = new float[]{};
        }

        // An unknown tag only logs a message, so the views keep whatever state they had before.
        switch (TAG_NAME) {
            case "TAG_BMR":
                showIconHiddenLayout(valueRes, labelRes, curValue, range);
                break;
            case "TAG_WATER":
                showPercentValueWithIcon(valueRes, labelRes, curValue, range);
                break;
            case "TAG_FAT":
                showPercentValueLayout(valueRes, labelRes, curValue, range);
                break;
            case "TAG_MUSCLE":
                showPercentTwoValueLayout(valueRes, labelRes, curValue, range);
                break;
            case "TAG_V_FAT":
                showValueLayoutWithIcon(valueRes, labelRes, curValue, range);
                break;
            case "TAG_BONE":
                showBoneLayout(valueRes, labelRes, curValue, range, chartData.bonePercent);
                break;
            case "TAG_WEIGHT":
                // GONE removes the whole chart from layout. Later calls with another tag do not
                // make it visible again.
                hideChart(valueRes, labelRes, curValue, range);
                break;
            case "TAG_BODY_AGE":
                showSingleSegmentLayout(valueRes, labelRes, curValue, range);
                break;
            case "TAG_BMI":
                showThreeValueLayout(valueRes, labelRes, curValue, range);
                break;
            default:
                ToastUtils.logDebug(ScaleDetailLinearChartView.class.getSimpleName(), "error...");
                break;
        }
    }

    private void hideChart(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        setVisibility(GONE);
    }

    /**
     * The icon is placed by bonePercent, while curValue is shown as the bone mass in the separate
     * bone caption.
     */
    private void showBoneLayout(String[] valueRes, String[] labelRes, float curValue, float[] range, float bonePercent) {
        chartViews.setValue1(INVISIBLE, valueRes[0], "");
        chartViews.setValue2(GONE, valueRes[0], "");
        chartViews.setValue3(GONE, valueRes[0], "");
        chartViews.setBoneValues(bonePercent, curValue);
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(GONE, labelRes[0]);
        chartViews.setSegment3Label(GONE, labelRes[0]);
        chartViews.setSegment4Label(GONE, labelRes[0]);
        requestLayout();
        // labelRes.length comes from the data, or is 4 from the fallback, so the icon spacing may
        // assume more segments than the one visible label.
        updateIndicator(bonePercent, range, labelRes.length);
    }

    private void showPercentValueWithIcon(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(VISIBLE, valueRes[0], "%");
        chartViews.setValue2(GONE, valueRes[1], "%");
        chartViews.setValue3(VISIBLE, valueRes[1], "%");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(VISIBLE, labelRes[1]);
        chartViews.setSegment3Label(VISIBLE, labelRes[2]);
        chartViews.setSegment4Label(GONE, labelRes[2]);
        requestLayout();
        // Called after requestLayout. Its work is posted, so it reads widths measured by that
        // layout pass.
        alignValueViews();
        updateIndicator(curValue, range, labelRes.length);
    }

    private void showValueLayoutWithIcon(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(VISIBLE, valueRes[0], "");
        chartViews.setValue2(GONE, valueRes[1], "");
        chartViews.setValue3(VISIBLE, valueRes[1], "");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(VISIBLE, labelRes[1]);
        chartViews.setSegment3Label(VISIBLE, labelRes[2]);
        chartViews.setSegment4Label(GONE, labelRes[2]);
        requestLayout();
        alignValueViews();
        updateIndicator(curValue, range, labelRes.length);
    }

    private void showPercentTwoValueLayout(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(INVISIBLE, valueRes[0], "%");
        chartViews.setValue2(VISIBLE, valueRes[0], "%");
        chartViews.setValue3(INVISIBLE, valueRes[0], "%");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(VISIBLE, labelRes[1]);
        chartViews.setSegment3Label(GONE, labelRes[0]);
        chartViews.setSegment4Label(GONE, labelRes[0]);
        requestLayout();
        // A fixed count of 2, so each segment is half the bar, matching the two visible labels.
        updateIndicator(curValue, range, 2);
    }

    private void showPercentValueLayout(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(VISIBLE, valueRes[0], "%");
        chartViews.setValue2(VISIBLE, valueRes[1], "%");
        chartViews.setValue3(VISIBLE, valueRes[2], "%");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(VISIBLE, labelRes[1]);
        chartViews.setSegment3Label(VISIBLE, labelRes[2]);
        chartViews.setSegment4Label(VISIBLE, labelRes[3]);
        requestLayout();
        updateIndicator(curValue, range, 4);
    }

    /**
     * 对齐上方valueView
     */
    private void alignValueViews() {
        // Posted to the wrapper so measured widths are ready. Only the first and third captions
        // are moved, to the 1/3 and 2/3 boundaries of a three-segment bar.
        chartViews.wrapper.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Example: a bar 300 wide gives segmentWidth 100. A caption 40 wide then
                        // gets left 100-20=80, centring it on the first boundary.
                        int chartWidth = chartViews.getChartWidth();
                        int segmentWidth = chartWidth / 3;
                        int value_1_left = segmentWidth - chartViews.value1Container.getMeasuredWidth() / 2;
                        animateX(chartViews.value1Container, value_1_left);

                        int value_2_left = 2 * segmentWidth - chartViews.value3Container.getMeasuredWidth() / 2;
                        animateX(chartViews.value3Container, value_2_left);
                    }
                }
        );
    }

    private void showThreeValueLayout(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(VISIBLE, valueRes[0], "");
        chartViews.setValue2(VISIBLE, valueRes[1], "");
        chartViews.setValue3(VISIBLE, valueRes[2], "");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(VISIBLE, labelRes[1]);
        chartViews.setSegment3Label(VISIBLE, labelRes[2]);
        chartViews.setSegment4Label(VISIBLE, labelRes[3]);
        requestLayout();
        updateIndicator(curValue, range, 4);
    }

    private void showSingleSegmentLayout(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(GONE, valueRes[0], "");
        chartViews.setValue2(GONE, valueRes[0], "");
        chartViews.setValue3(GONE, valueRes[0], "");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(GONE, labelRes[0]);
        chartViews.setSegment3Label(GONE, labelRes[0]);
        chartViews.setSegment4Label(GONE, labelRes[0]);
        chartViews.setIconVisibility(INVISIBLE);
        requestLayout();
        updateIndicator(curValue, range, labelRes.length);
    }

    private void showIconHiddenLayout(String[] valueRes, String[] labelRes, float curValue, float[] range) {
        chartViews.setValue1(GONE, valueRes[0], "");
        chartViews.setValue2(GONE, valueRes[0], "");
        chartViews.setValue3(GONE, valueRes[0], "");
        chartViews.setSegment1Label(VISIBLE, labelRes[0]);
        chartViews.setSegment2Label(GONE, labelRes[0]);
        chartViews.setSegment3Label(GONE, labelRes[0]);
        chartViews.setSegment4Label(GONE, labelRes[0]);
        chartViews.setIconVisibility(INVISIBLE);
        requestLayout();
        updateIndicator(curValue, range, labelRes.length);
    }

    private void updateIndicator(float curValue, float[] range, int segmentCount) {
        // Deferred for the same reason as alignValueViews. segmentCount is at least 1 because
        // labelRes is never empty after the fallback, so the division is defined.
        chartViews.wrapper.post(new Runnable() {
            @Override
            public void run() {
                int chartWidth = chartViews.getChartWidth();
                int segmentWidth = chartWidth / segmentCount;
                int halfIconWidth = chartViews.getIconHalfWidth();
                int chartStart = chartViews.getChartLeft();
                float targetX = computeIndicatorX(curValue, range, segmentWidth, halfIconWidth, chartStart);
                chartViews.moveIcon(targetX);
            }
        });
    }

    /**
     * Example: range {0,18.5,24,28,40}, value 26, segmentWidth 100, halfIcon 10, chartStart 20.
     * The loop selects interval 2 (24 to 28), giving 200 + (2/4)*100 = 250, so targetX is
     * 250-10+20 = 260.
     */
    private float computeIndicatorX(float curValue, float[] range, int segmentWidth, int halfIconWidth, int chartStart) {
        float targetX;
        if (curValue < 0) {
            curValue = 0;
        }
        int segmentPosition = 0;
        float rangeLow = 0;
        float rangeHigh = 0;
        // The last interval whose lower bound is at or below the value wins, which depends on
        // range being ascending. A value above the top bound stays in the final interval.
        for (int i = 0; i < range.length - 1; i++) {
            if (curValue >= range[i]) {
                segmentPosition = i;
                rangeLow = range[i];
                rangeHigh = range[i + 1];
            }
        }
        // The clamp comes after the interval is chosen, so a value of 50 with a top bound of 40
        // lands exactly at the bar's right end.
        if (range.length >= 1)
            curValue = Math.min(curValue, range[range.length - 1]);
        int segLeftWidth = segmentWidth * segmentPosition;
        float currentLeftWidth;
        float rangeDuration = rangeHigh - rangeLow;
        if (rangeDuration > 0) {
            currentLeftWidth = segLeftWidth + (((curValue - rangeLow) / rangeDuration) * segmentWidth);
        } else {
            // Reached when fewer than two bounds exist, where rangeLow stays 0, or when two
            // adjacent bounds are equal, where rangeLow is added as a pixel offset.
            currentLeftWidth = segLeftWidth + rangeLow;
        }

        targetX = currentLeftWidth - halfIconWidth + chartStart;
        // Keeps the icon's left edge at most chartStart pixels short of the view's measured width.
        targetX = Math.min(targetX, getMeasuredWidth() - chartStart);
        return targetX;
    }

    /**
     * Posts again, so the animation starts only after any pending layout.
     */
    private void animateX(final View view, final float x) {
        chartViews.wrapper.post(new Runnable() {
            @Override
            public void run() {
                // Starts from x = 0 each time with a 10 ms duration, so the view effectively jumps
                // into place from the left edge.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", 0, x);
                animator.setDuration(10);
                animator.start();
            }
        });
    }

    private ChartViews chartViews;

    /**
     * Inner class, so its unqualified findViewById calls search the outer FrameLayout's inflated
     * hierarchy.
     */
    private class ChartViews {
        private View wrapper, chart;
        private View value1Container, value2Container, value3Container, boneContainer;
        private View segment1, segment2, segment3, segment4;
        private View iconView;

        public ChartViews() {
            wrapper = findViewById(R.id.ll_linear_chart_wrapper);
            chart = findViewById(R.id.ll_linear_chart);
            value1Container = findViewById(R.id.ll_above_value_1);
            value2Container = findViewById(R.id.ll_above_value_2);
            value3Container = findViewById(R.id.ll_above_value_3);
            boneContainer = findViewById(R.id.ll_above_value_bone_total);
            segment1 = findViewById(R.id.ll_chart_seg_1);
            segment2 = findViewById(R.id.ll_chart_seg_2);
            segment3 = findViewById(R.id.ll_chart_seg_3);
            segment4 = findViewById(R.id.ll_chart_seg_4);
            iconView = findViewById(R.id.view_icon_index);
        }

        public int getIconHalfWidth() {
            return iconView.getMeasuredWidth() / 2;
        }

        public int getChartWidth() {
            return chart.getMeasuredWidth();
        }

        public int getChartLeft() {
            // The cast needs the chart's layout params to be FrameLayout.LayoutParams, or it
            // throws. The sum is the horizontal offset where the bar's content begins.
            return ((LayoutParams) chart.getLayoutParams()).leftMargin + chart.getPaddingLeft();
        }

        public void setIconVisibility(int visibility) {
            iconView.setVisibility(visibility);
        }

        /**
         * Always shows the bone caption. No other routine hides it again.
         */
        public void setBoneValues(float bonePercent, float boneValueInKg) {
            boneContainer.setVisibility(VISIBLE);

            TextView txvBonePercent = boneContainer.findViewById(R.id.txv_bone_value_percent);
            TextView txvBoneValueInKg = boneContainer.findViewById(R.id.txv_bone_value_kg);
            TextView txvBoneUnit = boneContainer.findViewById(R.id.txv_bone_unit);

            // The unit label and the formatting of the kg value both come from the shared
            // UnitConverter instance.
            String unit = UnitConverter.getInstance().getScaleUnitLabel();
            txvBoneUnit.setText(unit);
            String itemValue = UnitConverter.getInstance().formatObject(boneValueInKg, unit);
            // Locale.ENGLISH fixes the separators: 1234.56 shows as "1,234.6" on any device
            // locale.
            txvBonePercent.setText(String.format(Locale.ENGLISH, "%,.1f", bonePercent));
            txvBoneValueInKg.setText(itemValue);
        }

        public void setValue1(int visibility, String value, String unit) {
            value1Container.setVisibility(visibility);
            TextView txvValue1 = value1Container.findViewById(R.id.txv_value_1);
            TextView txvUnit1 = value1Container.findViewById(R.id.txv_value_1_unit);
            txvValue1.setText(value);
            txvUnit1.setText(unit);
        }

        public void setValue2(int visibility, String value, String unit) {
            value2Container.setVisibility(visibility);
            TextView txvValue2 = value2Container.findViewById(R.id.txv_value_2);
            TextView txvUnit2 = value2Container.findViewById(R.id.txv_value_2_unit);
            txvValue2.setText(value);
            txvUnit2.setText(unit);
        }

        public void setValue3(int visibility, String value, String unit) {
            value3Container.setVisibility(visibility);
            TextView txvValue3 = value3Container.findViewById(R.id.txv_value_3);
            TextView txvUnit3 = value3Container.findViewById(R.id.txv_value_3_unit);
            txvValue3.setText(value);
            txvUnit3.setText(unit);
        }

        public void setSegment1Label(int visibility, String label) {
            segment1.setVisibility(visibility);
            // The label is looked up in the whole view, not inside segment1, so it needs a unique
            // id in the inflated layout.
            TextView txvSegment1 = findViewById(R.id.txv_seg_1_label);
            txvSegment1.setVisibility(visibility);
            txvSegment1.setText(label);
        }

        public void setSegment2Label(int visibility, String label) {
            segment2.setVisibility(visibility);
            TextView txvSegment2 = findViewById(R.id.txv_seg_2_label);
            txvSegment2.setVisibility(visibility);
            txvSegment2.setText(label);
        }

        public void setSegment3Label(int visibility, String label) {
            segment3.setVisibility(visibility);
            TextView txvSegment3 = findViewById(R.id.txv_seg_3_label);
            txvSegment3.setVisibility(visibility);
            txvSegment3.setText(label);
        }

        public void setSegment4Label(int visibility, String label) {
            segment4.setVisibility(visibility);
            TextView txvSegment4 = findViewById(R.id.txv_seg_4_label);
            txvSegment4.setVisibility(visibility);
            txvSegment4.setText(label);
        }

        public void moveIcon(final float x) {
            // The same 0-to-x, 10 ms animation as animateX, but run at once, so it relies on its
            // caller already running after layout.
            ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "x", 0, x);
            animator.setDuration(10);
            animator.start();
        }
    }

}
