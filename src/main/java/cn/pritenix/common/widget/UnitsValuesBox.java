/*
 * Shows a dialog with two number wheels for picking a height or weight in the unit UnitConverter
 * reports for unitId, and hands the pick back through ValuesCallback. The constructor binds the
 * views, sets the title and calls setupValues, which fills both wheels from per-unit ranges and
 * stores the default positions. setValueString and selectValues move the wheels to a given value
 * and overwrite those stored positions, so they must run after setupValues. On save the two wheel
 * texts are joined, converted with the unit's rate and passed to the callback, and then the dialog
 * closes.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.format.UnitConverter;
import app.localize.LocalizedStrings;
import app.ui.wheel.StringWheelHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

import java.util.ArrayList;
import java.util.List;

public class UnitsValuesBox extends Alert {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(cn.pritenix.app.R.id.wv_values1)
    WheelView wheelView1;
    @BindView(cn.pritenix.app.R.id.wv_values2)
    WheelView wheelView2;
    @BindView(cn.pritenix.app.R.id.v_space)
    View vSpace;

    /**
     * Category id from the caller; it picks the unit type, and when it equals UNIT_CATEGORY_HEIGHT
     * it picks the height rounding path.
     */
    private int unitId;
    private UnitsType unitType;
    private ValuesCallback callback;

    /**
     * Inclusive range of wheel 1; the wheel shows one string per integer, so position i holds
     * minValue1 + i.
     */
    private int minValue1 = 0;
    private int maxValue1 = 0;
    private int defaultValue1 = 0;

    /**
     * Inclusive range of wheel 2; the start values 0 and 9 give a tenths digit whenever
     * setupValues leaves them unchanged.
     */
    private int minValue2 = 0;
    private int maxValue2 = 9;
    private int defaultValue2 = 0;

    /**
     * Positions used when no value is given; setupValues sets them from the defaults, and
     * selectValues overwrites them with the last matched value.
     */
    private int defaultIndex1 = 0;
    private int defaultIndex2 = 0;

    private StringWheelHelper wheelAdapter1;
    private StringWheelHelper wheelAdapter2;

    private List<String> values1;
    private List<String> values2;

    private Context context;

    public UnitsValuesBox(Context context, int unitId, ValuesCallback callback) {
        super(context, cn.pritenix.app.R.layout.dialog_box_unit_values, true, false);
        this.context = context;
        // Views must be bound before tvTitle or the wheels are used below; binding targets Alert's
        // content view.
        ButterKnife.bind(this, getContentView());
        this.unitId = unitId;
        this.callback = callback;
        int titleRes = UnitConverter.getInstance().getUnitTitleRes(this.unitId);
        // A result of -1 leaves the layout's own title text in place.
        if (titleRes != -1) {
            com.sydalio.android.SydalioHelper.setText(tvTitle, titleRes);
        }

        // Let the parent intercept touches only while the wheel is on its first item
        View.OnTouchListener l = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WheelView wheel = (WheelView) v;
                ViewParent viewParent = wheel.getParent();
                if (viewParent != null) {
                    if (wheel.getCurrentItem() == 0) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Returning false leaves the event to the wheel, so scrolling still works; only
                // the parent's interception changes.
                return false;
            }
        };

        // Both wheels share one listener, which reads the current item of whichever wheel was
        // touched.
        wheelView1.setOnTouchListener(l);
        wheelView2.setOnTouchListener(l);

        // setupValues needs context, unitId and the bound wheels, so it runs last.
        setupValues();
    }

    public void setupValues() {
        // Read again on each call, so onViewClicked and setValueString convert with the same type
        // the wheels were built for.
        unitType = UnitConverter.getInstance().getUnitType(unitId);
        String lbl1 = LocalizedStrings.localize(unitType.getResKey());
        String lbl2;
        switch (unitType) {
            // Feet go on wheel 1 and inches 0 to 11 on wheel 2, with a default of 5 ft 7 in.
            case UNIT_HEIGHT_FT:
                minValue1 = 2;
                maxValue1 = 7;
                minValue2 = 0;
                maxValue2 = 11;
                defaultValue1 = 5;
                defaultValue2 = 7;
                lbl1 = LocalizedStrings.localize(unitType.getResKey());
                lbl2 = LocalizedStrings.localize("units_height_in");
                break;
            // Whole centimetres only: wheel 2 and the spacer are hidden, and wheel 1 carries the
            // unit label.
            case UNIT_HEIGHT_CM:
                minValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_min_height);
                maxValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_max_height);
                minValue2 = 0;
                maxValue2 = 9;
                defaultValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_height);
                defaultValue2 = 0;
                lbl2 = lbl1;
                vSpace.setVisibility(View.GONE);
                wheelView2.setVisibility(View.GONE);
                break;
            // Weight units show the whole part on wheel 1, labelled with a dot, and the tenths
            // digit on wheel 2, labelled with the unit.
            case UNIT_WEIGHT_KG:
                minValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_min_weight);
                maxValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_max_weight);
                minValue2 = 0;
                maxValue2 = 9;
                defaultValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_weight);
                defaultValue2 = 0;
                lbl2 = lbl1;
                lbl1 = ".";
                break;
            // Half-kilogram units double the kilogram resource bounds and default, so a default of
            // 60 becomes 120.
            case UNIT_WEIGHT_HALF_KG:
                minValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_min_weight) * 2;
                maxValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_max_weight) * 2;
                minValue2 = 0;
                maxValue2 = 9;
                defaultValue1 = context.getResources().getInteger(cn.pritenix.app.R.integer.default_weight) * 2;
                defaultValue2 = 0;
                lbl2 = lbl1;
                lbl1 = ".";
                break;
            case UNIT_WEIGHT_LBS:
                minValue1 = 33;
                maxValue1 = 330;
                minValue2 = 0;
                maxValue2 = 9;
                defaultValue1 = 154;
                defaultValue2 = 3;
                lbl2 = lbl1;
                lbl1 = ".";
                break;
            case UNIT_WEIGHT_ST:
                minValue1 = 4;
                maxValue1 = 22;
                minValue2 = 0;
                maxValue2 = 9;
                defaultValue1 = 11;
                defaultValue2 = 0;
                lbl2 = lbl1;
                lbl1 = ".";
                break;
            // Other types keep the current ranges; on a first call these are 0 to 0 on wheel 1 and
            // 0 to 9 on wheel 2.
            default:
                lbl2 = lbl1;
                lbl1 = ".";
                break;
        }

        // Builds the labels and finds the default's position: feet 2 to 7 with default 5 give
        // index 5 - 2 = 3. A default outside the range leaves the old index.
        values1 = new ArrayList<>();
        for (int i = minValue1; i <= maxValue1; i++) {
            if (i == defaultValue1) {
                defaultIndex1 = i - minValue1;
            }
            values1.add(i + "");
        }

        values2 = new ArrayList<>();
        for (int i = minValue2; i <= maxValue2; i++) {
            if (i == defaultValue2) {
                defaultIndex2 = i - minValue2;
            }
            values2.add(i + "");
        }

        // Each helper gets its wheel, its labels and a side label, and the defaults are applied
        // only after both helpers exist.
        String[] arrWheel1 = values1.toArray(new String[values1.size()]);
        String[] arrWheel2 = values2.toArray(new String[values2.size()]);
        wheelAdapter1 = new StringWheelHelper(context, wheelView1, arrWheel1, lbl1);
        wheelAdapter2 = new StringWheelHelper(context, wheelView2, arrWheel2, lbl2);
        setWheelPosition(defaultIndex1, defaultIndex2);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        // Save always closes the dialog, even with no callback; the callback runs first.
        if (view.getId() == R.id.btn_save) {
            if (callback != null) {
                String value1 = wheelAdapter1.getSelectedItem();
                String value2 = wheelAdapter2.getSelectedItem();
                // Joined text, such as 72 and 5 giving 72.5; for feet it is replaced below.
                String fValue2 = value1 + "." + value2;

                String retValue;
                // For height units the converted value is rounded to a whole number. Otherwise it
                // keeps one decimal.
                if (UnitsType.UNIT_CATEGORY_HEIGHT == unitId) {
                    if (unitType == UnitsType.UNIT_HEIGHT_FT) {
                        float ftValue = ParseUtils.parseFloatSafe(value1);
                        float inValue = ParseUtils.parseFloatSafe(value2);
                        // Inches become a fraction of a foot: 5 ft 6 in gives 5 + 6 / 12 = 5.5,
                        // and that is also the text passed back.
                        float ret = ftValue + inValue / 12;
                        fValue2 = NumberFormatter.formatWithMaxDigits(ret, 1);
                        // Dividing by the unit's rate converts the pick; both height paths format
                        // the result with no decimals.
                        float cmValue = ret / unitType.getRate();
                        retValue = NumberFormatter.formatWithMaxDigits(cmValue, 0);
                    } else {
                        // Other height units parse the joined text, for example 170 and 0 give
                        // 170.0.
                        float inValue = ParseUtils.parseFloatSafe(fValue2);
                        float cmValue = inValue / unitType.getRate();
                        retValue = NumberFormatter.formatWithMaxDigits(cmValue, 0);
                    }
                } else {
                    float inValue = ParseUtils.parseFloatSafe(fValue2);
                    float retKg = inValue / unitType.getRate();
                    retValue = "" + NumberFormatter.roundToOneDecimal(retKg);
                }
                // Arguments are the two wheel texts, the display text and the converted value.
                callback.onValuesSelected(value1, value2, fValue2, retValue);
            }
            close();
        }
    }

    private void setWheelPosition(int pos1, int pos2) {
        wheelAdapter1.setSelectedIndex(pos1);
        wheelAdapter2.setSelectedIndex(pos2);
    }

    public void setValueString(String value) {
        // Empty or null input restores the stored default positions.
        if (TextUtils.isEmpty(value)) {
            setWheelPosition(defaultIndex1, defaultIndex2);
        } else {
            String value1 = value;
            // A value without a dot selects 0 on wheel 2.
            String value2 = "0";
            if (value.contains(".")) {
                // The dot is a regex metacharacter, so it is escaped for split.
                String values[] = value.split("\\.");
                value1 = values[0];
                value2 = values[1];
                if (UnitsType.UNIT_CATEGORY_HEIGHT == unitId) {
                    if (unitType == UnitsType.UNIT_HEIGHT_FT) {
                        // Decimal fraction of a foot to whole inches
                        float inches = ParseUtils.parseFloatSafe("0." + value2) * 12;
                        // The fraction can go past the last inch: 5.99 gives 0.99 × 12 = 11.88, so
                        // it is capped at 11.
                        if (inches > 11) {
                            inches = 11;
                        }
                        value2 = NumberFormatter.formatWithMaxDigits(inches, 0);
                    }
                }
            }
            // Other units pass the digits after the dot straight through, so 72.5 selects 72 and
            // 5.
            selectValues(value1, value2);
        }
    }

    public void selectValues(String value1, String value2) {
        // If either part is empty, the wheels fall back to the stored defaults without any
        // parsing.
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            setWheelPosition(defaultIndex1, defaultIndex2);
            return;
        }
        int v1 = ParseUtils.parseIntSafe(value1);
        int v2 = ParseUtils.parseIntSafe(value2);
        // Searches the range for the parsed number. A number outside the range keeps the previous
        // index, so 1 on a 2 to 7 feet wheel leaves the last selection.
        for (int i = minValue1; i <= maxValue1; i++) {
            if (i == v1) {
                defaultIndex1 = i - minValue1;
                break;
            }
        }
        for (int i = minValue2; i <= maxValue2; i++) {
            if (i == v2) {
                defaultIndex2 = i - minValue2;
                break;
            }
        }
        // The matched indexes replace the stored defaults, so a later empty input returns to this
        // pick rather than to the setupValues defaults.
        setWheelPosition(defaultIndex1, defaultIndex2);
    }

    public void setTitleRes(int titleRes) {
        com.sydalio.android.SydalioHelper.setText(tvTitle, titleRes);
    }

    /**
     * Passes the number to setVisibleItems on both helpers, so it must run after setupValues has
     * created them.
     */
    public void setWheelTextSize(int textSize) {
        wheelAdapter1.setVisibleItems(textSize);
        wheelAdapter2.setVisibleItems(textSize);
    }

    /**
     * Receives the raw wheel 1 and wheel 2 text, the display text and the rate-converted result.
     */
    public interface ValuesCallback {
        void onValuesSelected(String inValue1, String inValue2, String formattedValue, String ret);
    }
}
