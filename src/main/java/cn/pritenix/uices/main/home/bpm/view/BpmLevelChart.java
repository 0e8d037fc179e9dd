/*
 * Draws a blood-pressure level chart of six nested squares, with threshold labels along both axes.
 * The constructor inflates and binds the layout, then posts one task that writes the axis texts
 * and sizes everything from the measured width. layoutChart shrinks this view to a fraction of
 * that width, offsets the square area past the axis strips, and sizes the squares in whole cells.
 * It then places each axis label at a square edge. rectViews and cellSize are set only inside that
 * task, and onDetachedFromWindow empties the list.
 */
package cn.pritenix.uices.main.home.bpm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;

import com.sydalio.android.SydalioHelper;

import app.format.UnitConverter;

import java.util.ArrayList;
import java.util.List;

public class BpmLevelChart extends RelativeLayout {
    @BindView(R.ViewId.fl_x_axis)
    ViewGroup flXAxis;
    @BindView(R.ViewId.fl_y_axis)
    ViewGroup flYAxis;
    @BindView(R.ViewId.v_rect_6)
    View vRect6;
    @BindView(R.ViewId.v_rect_5)
    View vRect5;
    @BindView(R.ViewId.v_rect_4)
    View vRect4;
    @BindView(R.ViewId.v_rect_3)
    View vRect3;
    @BindView(R.ViewId.v_rect_2)
    View vRect2;
    @BindView(R.ViewId.v_rect_1)
    View vRect1;
    @BindView(R.ViewId.v_line_x)
    View vLineX;
    @BindView(R.ViewId.v_line_y)
    View vLineY;
    @BindView(R.ViewId.rl_rect)
    RelativeLayout rlRect;
    @BindView(R.ViewId.tv_x_axis_80)
    TextView tvXAxis80;
    @BindView(R.ViewId.tv_x_axis_85)
    TextView tvXAxis85;
    @BindView(R.ViewId.tv_x_axis_90)
    TextView tvXAxis90;
    @BindView(R.ViewId.tv_x_axis_100)
    TextView tvXAxis100;
    @BindView(R.ViewId.tv_x_axis_110)
    TextView tvXAxis110;
    @BindView(R.ViewId.tv_y_axis_120)
    TextView tvYAxis120;
    @BindView(R.ViewId.tv_y_axis_130)
    TextView tvYAxis130;
    @BindView(R.ViewId.tv_y_axis_140)
    TextView tvYAxis140;
    @BindView(R.ViewId.tv_y_axis_160)
    TextView tvYAxis160;
    @BindView(R.ViewId.tv_y_axis_180)
    TextView tvYAxis180;
    @BindView(R.ViewId.tv_y_axis_unit)
    TextView tvYAxisUnit;
    private final Context context;
    /**
     * X-axis thresholds, in the same order as the tvXAxis fields in setAxisLabels.
     */
    private final int[] xAxisValues = {80, 85, 90, 100, 110};
    /**
     * Y-axis thresholds, in the same order as the tvYAxis fields.
     */
    private final int[] yAxisValues = {120, 130, 140, 160, 180};
    /**
     * Squares from smallest (vRect1) to largest (vRect6); null until the posted task runs
     * layoutChart.
     */
    private List<View> rectViews;
    /**
     * Side length of one grid cell in pixels; every square side is a whole number of cells.
     */
    private int cellSize;

    public BpmLevelChart(@NonNull Context context) {
        this(context, null);
    }

    public BpmLevelChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_bpm_level_chart, this);
        ButterKnife.bind(view);

        // Runs later on the UI thread's queue instead of inside the constructor, where the
        // measured and current sizes read by layoutChart would still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                setAxisLabels();
                layoutChart();

            }
        });

    }

    private void setAxisLabels() {
        tvXAxis80.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, xAxisValues[0]));
        tvXAxis85.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, xAxisValues[1]));
        tvXAxis90.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, xAxisValues[2]));
        tvXAxis100.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, xAxisValues[3]));
        tvXAxis110.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, xAxisValues[4]));

        tvYAxis120.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, yAxisValues[0]));
        tvYAxis130.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, yAxisValues[1]));
        tvYAxis140.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, yAxisValues[2]));
        tvYAxis160.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, yAxisValues[3]));
        tvYAxis180.setText(UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_PRESSURE, yAxisValues[4]));

        String unitLabel = SydalioHelper.getString(context.getResources(), R.string.txt_bpm_unit_mmhg);
        // Same unit swap as the table headers: "mmHg" is removed and the current pressure unit
        // label is appended.
        unitLabel = unitLabel.replace("mmHg", "");
        unitLabel = unitLabel + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_PRESSURE);
        tvYAxisUnit.setText(unitLabel);
    }


    private void layoutChart() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int measuredWidth = getMeasuredWidth();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Changes the layout params in place; the new size only takes effect at the requestLayout
        // call at the end. A width of 1000 becomes 850 × 810.
        lp.width = (int) (measuredWidth * 0.85);
        lp.height = (int) (measuredWidth * 0.81);

        // measuredWidth1 is the y-axis label column's width, and measuredHeight is the x-axis
        // label strip's height.
        int measuredWidth1 = flYAxis.getMeasuredWidth();
        int measuredHeight = flXAxis.getHeight();


        //chart rect layout
        ViewGroup.LayoutParams layoutParams = rlRect.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // When rlRect's params cannot hold margins, they are copied into new MarginLayoutParams so
        // the offsets below can be set.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // A left margin the width of the y-axis column and a bottom margin the height of the
        // x-axis strip keep the squares clear of both label strips.
        marginLayoutParams.setMargins(measuredWidth1, 0, 0, measuredHeight);

        rlRect.setLayoutParams(marginLayoutParams);


        // Uses the width measured before the shrink above, with integer division. A width of 1000
        // with a 100-pixel y axis gives (1000 - 200) / 10 = 80.
        cellSize = (measuredWidth - measuredWidth1 * 2) / 10;

        rectViews = new ArrayList<>();
        rectViews.add(vRect1);
        rectViews.add(vRect2);
        rectViews.add(vRect3);
        rectViews.add(vRect4);
        rectViews.add(vRect5);
        rectViews.add(vRect6);

        // Square i gets a side of 3 + i cells, so the sides are 3 through 8 cells. With cellSize
        // 80 that is 240, 320, … 640 pixels.
        for (int i = 0; i < rectViews.size(); i++) {
            if (i == 0) {
                rectViews.get(i).getLayoutParams().height = cellSize * 3;
                rectViews.get(i).getLayoutParams().width = cellSize * 3;
            } else {
                rectViews.get(i).getLayoutParams().height = cellSize * (3 + i);
                rectViews.get(i).getLayoutParams().width = cellSize * (3 + i);
            }
        }


        //axis label layout
        int lineYMeasuredWidth = vLineY.getWidth();
        int lineXHeight = vLineX.getHeight();

        // Label 0 is centred at half the smallest square's width, and label i ≥ 1 at the right
        // edge of square i - 1, both counted past the y-axis column and line. With 100 + 2 and
        // squares of 240 and 320, the centres fall at 222 and 342.
        int xChildCount = flXAxis.getChildCount();
        for (int i = 0; i < xChildCount; i++) {
            View child = flXAxis.getChildAt(i);
            float currentX;
            if (i == 0) {
                currentX = measuredWidth1 + lineYMeasuredWidth + rectViews.get(i).getLayoutParams().width / 2 - child.getWidth() / 2;
            } else {
                currentX = measuredWidth1 + lineYMeasuredWidth + rectViews.get(i - 1).getLayoutParams().width - child.getWidth() / 2;
            }
            child.setX(currentX);
        }

        int yChildCount = flYAxis.getChildCount();
        for (int i = 0; i < yChildCount; i++) {
            View child = flYAxis.getChildAt(i);

            float currentY;
            if (i == 0) {
                // Distances are counted up from the bottom of the square area, which lies under
                // the paddings, the x-axis strip and the x line. Label 0 is centred at half the
                // smallest square's height, and label i ≥ 1 at the top of square i - 1.
                currentY = getLayoutParams().height - paddingBottom - paddingTop - measuredHeight - lineXHeight - rectViews.get(i).getLayoutParams().height / 2 - child.getHeight() / 2;
            } else {
                currentY = getLayoutParams().height - paddingBottom - paddingTop - measuredHeight - lineXHeight - rectViews.get(i - 1).getLayoutParams().height - child.getHeight() / 2;
            }
            child.setY(currentY);
        }

        // Applies the params changed in place above: the view size, rlRect's margins and the
        // square sizes.
        requestLayout();
    }

    /**
     * Empties the square list but leaves the bound view fields set.
     */
    @Override
    protected void onDetachedFromWindow() {

        if (rectViews != null) {
            rectViews.clear();
        }


        super.onDetachedFromWindow();
    }
}
