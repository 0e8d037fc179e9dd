/*
 * Shows a bottom-anchored dialog with a wheel of heights and a wheel of units, and reports the
 * chosen height as a label, a unit name and a whole-centimetre string. initData builds every list
 * and the starting indexes, and the constructor hands those lists to StringWheelHelper pickers.
 * setHeight then applies the starting selection to both wheels. The two change listeners keep
 * valueIndex and unitIndex in step with the wheels, and a unit change rebuilds the value list
 * through refreshValues, carrying the current height between the whole-number list and the
 * one-decimal list. Pressing complete saves the chosen unit and fires HeightSelectListener.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.format.UnitConverter;
import app.localize.LocalizedStrings;
import app.prefs2.UnitsSettings;
import app.ui.wheel.StringWheelHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.view.wheelview.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pritenix.common.view.wheelview.OnWheelChangedListener;

public class HeightWheelDialog extends Dialog{

    /**
     * Receives the selection: value and unit are the wheel labels as shown, and valueCm is the
     * height in whole centimetres, truncated when the decimal list was showing.
     */
    public interface HeightSelectListener{
        void onHeightSelected(String value, String unit, String valueCm);
    }

    @BindView(R.ViewId.btn_close)Button btnClose;
    @BindView(R.ViewId.wv_value)WheelView wheelViewValue;
    @BindView(R.ViewId.wv_unit)WheelView wheelViewUnit;

    /**
     * Maps each localized unit name back to its unit-map key, so the label picked on the unit
     * wheel can be saved through UnitsSettings.setHeightUnit.
     */
    private HashMap<String, String> unitKeys;
    /**
     * Localized names of the units whose type is 1, in the unit map's iteration order; this list
     * is the unit wheel's content.
     */
    private List<String> imperialUnits;
    private String currentUnit;
    /**
     * Whole-number heights from the default_min_height resource to the default_max_height
     * resource, inclusive.
     */
    private int[] heightValues;
    /**
     * One-decimal heights from 2.0 to 7.2; both arrays stay fixed while valueLabels is rebuilt
     * from whichever one is showing.
     */
    private float[] floatValues;

    private String[] valueLabels;
    private String[] unitLabels;

    private StringWheelHelper valuePicker;
    private StringWheelHelper unitPicker;
    /**
     * Index into whichever value list is showing; refreshValues reads it to carry the height
     * across lists.
     */
    private int valueIndex;
    private int unitIndex;
    private HeightSelectListener callback;

    /**
     * Only records the index; moving the value wheel never rebuilds any list.
     */
    private OnWheelChangedListener valueChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView view, int oldValue, int newValue) {
            valueIndex = newValue;
        }
    };
    /**
     * On a unit change, records the new index and swaps the value list, carrying the current
     * height across.
     */
    private OnWheelChangedListener unitChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView view, int oldValue, int newValue) {
            unitIndex = newValue;
            refreshValues(unitIndex);
        }
    };


    public HeightWheelDialog(Context context, HeightSelectListener callback) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);

        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.dialog_value_unit_wheel);
        ButterKnife.bind(this);

        // Full width and content height, pinned to the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        com.sydalio.android.SydalioHelper.setText(btnClose, R.string.txt_height);

        // Must run before the pickers are created because it fills valueLabels and unitLabels; the
        // constructor never moves the wheels to valueIndex or unitIndex, setHeight does that.
        initData();

        this.callback = callback;

        valuePicker = new StringWheelHelper(context, wheelViewValue, valueLabels);
        unitPicker = new StringWheelHelper(context, wheelViewUnit, unitLabels);

        wheelViewValue.addChangingListener(valueChangeListener);
        wheelViewUnit.addChangingListener(unitChangeListener);
    }

    private void initData() {

        unitKeys = new HashMap<>();

        imperialUnits = new ArrayList<>();

        for (Map.Entry<String, UnitsType> entry : UnitConverter.getInstance().getUnitMap().entrySet()){

            String metricKey = entry.getKey();

            UnitsType type = entry.getValue();

            String localizedName = LocalizedStrings.localize(metricKey);

            if (type.getType() == 1){
                imperialUnits.add(localizedName);
            }

            unitKeys.put(localizedName, metricKey);
        }

        currentUnit = LocalizedStrings.localize(UnitsSettings.getHeightUnit());

        // Example: a minimum of 100 and a maximum of 250 give 151 entries, and a default of 170
        // sets valueIndex to 70.
        int currentHeight = getContext().getResources().getInteger(R.integer.default_height);
        int minHeight = getContext().getResources().getInteger(R.integer.default_min_height);
        int maxHeight = getContext().getResources().getInteger(R.integer.default_max_height);

        int size = maxHeight - minHeight + 1;

        heightValues = new int[size];

        for (int i = 0, v = minHeight; v <= maxHeight; i++, v++) {

            heightValues[i] = v;

            if (v == currentHeight){
                valueIndex = i;
            }
        }

        // 2.0 to 7.2 in steps of 0.1
        floatValues = new float[53];
        for (int i = 0, v = 20; v <= 72; i++, v++) {
            floatValues[i] = v / 10.0f;
            // This runs after the centimetre loop, so valueIndex ends at 36 (the 5.6 entry)
            // when the decimal list is shown.
            if (floatValues[i] == 5.6f && UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HEIGHT).getRate() != 1.0f){
                valueIndex = i;
            }

        }

        // The first list shown depends on this rate: any rate other than 1.0 shows the decimal
        // labels, and a rate of 1.0 shows whole numbers.
        UnitsType feetType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HEIGHT);

        if (feetType.getRate() != 1.0f){

            valueLabels = new String[floatValues.length];
            for (int i = 0; i < floatValues.length; i++) {
                valueLabels[i] = NumberFormatter.formatWithMaxDigits(floatValues[i], 1);
            }
        }
        else {
            valueLabels = new String[heightValues.length];
            for (int i = 0; i < heightValues.length; i++) {
                valueLabels[i] = heightValues[i] + "";
            }
        }

        unitLabels = new String[imperialUnits.size()];
        imperialUnits.toArray(unitLabels);

        // Case-insensitive match on the saved unit's localized name; if nothing matches, unitIndex
        // stays at its default of 0.
        for (int i = 0; i < unitLabels.length; i++) {
            if (currentUnit.equalsIgnoreCase(unitLabels[i])){
                unitIndex = i;
                break;
            }
        }
    }

    /**
     * The parameter shadows the field. Index 1 shows the decimal list and any other index shows
     * the whole-number list. valueIndex is taken as an index into the list that was showing before
     * the switch.
     */
    private void refreshValues(int unitIndex) {

        if (unitIndex == 1){

            valueLabels = new String[floatValues.length];
            for (int i = 0; i < floatValues.length; i++) {
                valueLabels[i] = NumberFormatter.formatWithMaxDigits(floatValues[i], 1);
            }

            // The last whole-number height maps straight to the last decimal entry, 7.2, with no
            // conversion.
            if (this.valueIndex == heightValues.length-1){

                valuePicker.setItems(valueLabels);
                valuePicker.setSelectedIndex(floatValues.length-1);
                return;
            }


            // Multiplies by the UNIT_HEIGHT_FT rate and rounds half-up to one decimal so the
            // result can equal a floatValues entry exactly: a product of 5.64 becomes 5.6 and
            // selects that entry, while one below 2.0 or above 7.2 matches nothing and falls back
            // to index 0.
            float currentHeight = heightValues[this.valueIndex] * UnitsType.UNIT_HEIGHT_FT.getRate();
            currentHeight = new BigDecimal(currentHeight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            for (int i = 0; i < floatValues.length; i++)
            {
                if (currentHeight == floatValues[i]){

                    valuePicker.setItems(valueLabels);
                    valuePicker.setSelectedIndex(i);
                    return;
                }
            }

            valuePicker.setItems(valueLabels);
            valuePicker.setSelectedIndex(0);
        }
        else {

            valueLabels = new String[heightValues.length];
            for (int i = 0; i < heightValues.length; i++) {
                valueLabels[i] = heightValues[i] + "";
            }

            // The last decimal entry maps straight to the last whole-number height.
            if (this.valueIndex == floatValues.length-1){

                valuePicker.setItems(valueLabels);
                valuePicker.setSelectedIndex(heightValues.length-1);
                return;
            }

            // Divides by the same rate and truncates toward zero, so a quotient of 170.9 becomes
            // 170; a result outside heightValues falls back to index 0.
            int currentHeight = (int) (floatValues[this.valueIndex] / UnitsType.UNIT_HEIGHT_FT.getRate());

            for (int i = 0; i < heightValues.length; i++) {
                if (currentHeight == heightValues[i]){
                    valuePicker.setItems(valueLabels);
                    valuePicker.setSelectedIndex(i);
                    return;
                }
            }

            valuePicker.setItems(valueLabels);
            valuePicker.setSelectedIndex(0);
        }
    }

    /**
     * After this, valueIndex and unitIndex no longer follow the wheels, yet onViewClicked still
     * branches on the unitIndex field.
     */
    public void removeListeners(){

        wheelViewValue.removeChangingListener(valueChangeListener);
        wheelViewUnit.removeChangingListener(unitChangeListener);

    }

    /**
     * The value is looked up only among the whole-number heights; if it matches no entry there,
     * valueIndex keeps its current value.
     */
    public void setHeight(String value){

        int height = ParseUtils.parseIntSafe(value);

        for (int i = 0; i < heightValues.length; i++) {

            if (height == heightValues[i]){
                this.valueIndex = i;
                break;
            }
        }

        valuePicker.setSelectedIndex(this.valueIndex);
        unitPicker.setSelectedIndex(this.unitIndex);
    }

    /**
     * Both buttons route here, but only btn_complete has a branch, so a btn_close click does
     * nothing in this method.
     */
    @OnClick({R.ViewId.btn_complete, R.ViewId.btn_close})
    public void onViewClicked(View view) {

        if (view.getId() == R.ViewId.btn_complete){

            dismiss();

            if (callback != null)
            {
                // The value index comes from the picker, not from the valueIndex field, while the
                // branch below uses the unitIndex field.
                int valueIndex = valuePicker.getSelectedIndex();

                String selectedUnitName = unitPicker.getSelectedItem();
                // Saves the unit-map key for the chosen localized label, not the label itself.
                UnitsSettings.setHeightUnit(unitKeys.get(selectedUnitName));

                String cmHeight = "";

                // Index 0 passes the whole number through as it is; otherwise the decimal value is
                // divided by the UNIT_HEIGHT_FT rate and truncated to whole centimetres.
                if (unitIndex == 0){
                    cmHeight = heightValues[valueIndex] + "";
                }
                else {

                    int heightCm = (int) (floatValues[valueIndex] / UnitsType.UNIT_HEIGHT_FT.getRate());
                    cmHeight = heightCm + "";
                }

                callback.onHeightSelected(valuePicker.getSelectedItem(), unitPicker.getSelectedItem(), cmHeight);
            }
        }
    }
}
