/*
 * Shows a dialog with one Material slider for picking a height or weight in the unit UnitConverter
 * reports for unitId. setupSlider sets the unit's range and step, but the slider itself runs from
 * 0 to maxValue - minValue. Every read adds minValue and every write subtracts it. A change
 * listener keeps tv_value showing the real value with the unit label. Save passes the text and the
 * rate-converted result to ValueCallback, then closes the dialog.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.format.UnitConverter;
import app.localize.LocalizedStrings;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;

import com.google.android.material.slider.Slider;

public class UnitsValuesBox1 extends Alert {

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sld_value)
    Slider goalSlide;
    @BindView(R.id.tv_value)
    TextView tv_value;

    private int unitId;
    private UnitsType unitType;
    private ValueCallback callback;

    /**
     * Bounds and start value in the unit's own scale; the slider stores only offsets from
     * minValue.
     */
    private float minValue = 0;
    private float maxValue = 0;
    private float defaultValue = 0;

    private Context context;

    public UnitsValuesBox1(Context context, int unitId, ValueCallback callback) {
        super(context, R.layout.dialog_box_unit_values1, true, false);
        this.context = context;
        // Binding must happen before tv_title or the slider is used.
        ButterKnife.bind(this, getContentView());
        this.unitId = unitId;
        this.callback = callback;
        int titleRes = UnitConverter.getInstance().getUnitTitleRes(this.unitId);
        if (titleRes != -1) {
            com.sydalio.android.SydalioHelper.setText(tv_title, titleRes);
        }

        setupSlider();
    }

    /**
     * Takes a slider offset and adds minValue: an offset of 4.1 with the feet minimum 1.6 gives
     * 5.7, followed by the unit label.
     */
    private String formatValue(float value) {
        return NumberFormatter.formatWithMaxDigits(minValue + value, 1) + LocalizedStrings.localize(unitType.getResKey());
    }

    private void setupSlider() {
        unitType = UnitConverter.getInstance().getUnitType(unitId);

        // A step of 1 stays for centimetres and half kilograms; the other cases step in tenths.
        float step = 1;
        switch (unitType) {
            case UNIT_HEIGHT_FT:
                minValue = 1.6f;
                maxValue = 7;
                defaultValue = 5.7f;
                step = 0.1f;
                break;
            case UNIT_HEIGHT_CM:
                minValue = context.getResources().getInteger(R.integer.default_min_height);
                maxValue = context.getResources().getInteger(R.integer.default_max_height);
                defaultValue = context.getResources().getInteger(R.integer.default_height);
                break;
            case UNIT_WEIGHT_KG:
                minValue = context.getResources().getInteger(R.integer.default_min_weight);
                maxValue = context.getResources().getInteger(R.integer.default_max_weight);
                defaultValue = context.getResources().getInteger(R.integer.default_weight);
                step = 0.1f;
                break;
            case UNIT_WEIGHT_HALF_KG:
                minValue = context.getResources().getInteger(R.integer.default_min_weight) * 2;
                maxValue = context.getResources().getInteger(R.integer.default_max_weight) * 2;
                defaultValue = context.getResources().getInteger(R.integer.default_weight) * 2;
                break;
            case UNIT_WEIGHT_LBS:
                minValue = 4.4f;
                maxValue = 330;
                defaultValue = 154f;
                step = 0.1f;
                break;
            case UNIT_WEIGHT_ST:
                minValue = 0.3f;
                maxValue = 22;
                defaultValue = 11f;
                step = 0.1f;
                break;
            // Other types keep the current bounds, which on a first call are all 0.
            default:
                step = 0.1f;
                break;
        }

        // The slider works on the offset from minValue
        goalSlide.setValueTo(maxValue - minValue);
        goalSlide.setStepSize(step);
        goalSlide.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                tv_value.setText(formatValue(value));
            }
        });
        // Clamps the default and applies it as an offset: feet 5.7 - 1.6 gives 4.1.
        setGoalValue(defaultValue);
    }

    @OnClick(cn.pritenix.life.R.id.btn_save)
    public void onViewClicked(View view) {
        // Save closes the dialog even when there is no callback.
        if (view.getId() == cn.pritenix.life.R.id.btn_save) {
            if (callback != null) {
                // The shown text keeps at most one decimal. The value divided by the rate is
                // rounded whole for height units, otherwise to one decimal.
                float inValue = getGoalValue();
                String fValue2 = NumberFormatter.formatWithMaxDigits(inValue, 1);
                // Dividing by the rate converts the picked value into the value passed back.
                float ret = inValue / unitType.getRate();
                String retValue = UnitsType.UNIT_CATEGORY_HEIGHT == unitId ? NumberFormatter.formatWithMaxDigits(ret, 0) : ("" + NumberFormatter.roundToOneDecimal(ret));
                callback.onValueSelected(fValue2, retValue);
            }
            close();
        }
    }

    /**
     * Undoes the offset so callers see the real value.
     */
    protected float getGoalValue() {
        return minValue + goalSlide.getValue();
    }

    public void setGoalValue(float value) {
        float nvalue = value - minValue;
        // Values below minValue select the start and values above maxValue select the end: 400 lbs
        // becomes offset 330 - 4.4 = 325.6.
        if (nvalue <= 0) {
            nvalue = 0;
        } else if (nvalue >= (maxValue - minValue)) {
            nvalue = maxValue - minValue;
        }
        goalSlide.setValue(nvalue);
    }

    /**
     * Parses the text, then clamps it the same way setGoalValue does.
     */
    public void setGoalValueText(String value) {
        setGoalValue(ParseUtils.parseFloatSafe(value));
    }

    /**
     * Receives the display text and the rate-converted result.
     */
    public interface ValueCallback {
        void onValueSelected(String modValue, String retValue);
    }
}
