/*
 * Shows a bottom dialog with a weight wheel and a unit wheel, stores the chosen weight unit in
 * UnitsSettings and reports the pick through UnitsCallback. Weights are held as a whole-number
 * list and as a half-step list, each with its own wheel index. The value listener keeps the two
 * indexes in step, and the unit listener rebuilds the weight labels for the picked unit. init must
 * run before the helpers are built, because it makes the labels they show. setValue moves both
 * wheels to a given weight.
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
import app.ui.wheel.StringWheelHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.wheelview.WheelView;

import app.prefs2.UnitsSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pritenix.common.view.wheelview.OnWheelChangedListener;

public class WeightWheelDialog extends Dialog {
    @BindView(R.id.wv_unit)
    WheelView wheelViewUnit;
    @BindView(R.id.wv_value)
    WheelView wheelViewValue;
    @BindView(R.id.btn_close)
    Button btnClose;

    private StringWheelHelper unitAdapter;
    private StringWheelHelper valueAdapter;

    /**
     * Localized labels of the listed weight units in unitMap iteration order; their positions are
     * the unit indexes used below.
     */
    private List<String> unitList;
    private String currentUnit;
    /**
     * Positions in kgValues and halfKgValues; kgValues[k] equals halfKgValues[2k] / 2, which keeps
     * the two linked.
     */
    private int kgIndex;
    private int halfKgIndex;
    private int[] kgValues;
    private int[] halfKgValues;
    private String[] valueLabels;
    private String[] unitLabels;
    /**
     * Selected position on the unit wheel; 3 selects the half-step list.
     */
    private int unitIndex;

    private UnitsCallback callback;
    /**
     * Maps each localized unit label back to its settings key.
     */
    private HashMap<String, String> unitKeyMap;

    private OnWheelChangedListener valueListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Moving the value wheel updates both indexes: half-step index 7 gives kgIndex 3 by
            // integer division, and kgIndex 3 gives halfKgIndex 6.
            if (unitIndex == 3) {
                halfKgIndex = newValue;
                kgIndex = halfKgIndex / 2;
            } else {
                kgIndex = newValue;
                halfKgIndex = kgIndex * 2;
            }
        }
    };

    private OnWheelChangedListener unitListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Rebuilds the weight labels for the new unit while keeping the linked index.
            unitIndex = newValue;
            updateValues(unitIndex);
        }
    };

    public WeightWheelDialog(Context context, UnitsCallback callback) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        setContentView(R.layout.dialog_value_unit_wheel);
        // ButterKnife.bind(this) needs the content view set first.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window spans the full width and is pinned to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        com.sydalio.android.SydalioHelper.setText(btnClose, R.string.txt_weight);

        // init builds valueLabels and unitLabels, which the helpers below need.
        init();
        this.callback = callback;

        valueAdapter = new StringWheelHelper(context, wheelViewValue, valueLabels);
        unitAdapter = new StringWheelHelper(context, wheelViewUnit, unitLabels);

        // Listeners are attached after both helpers exist, because unitListener calls
        // updateValues, which uses valueAdapter.
        wheelViewValue.addChangingListener(valueListener);
        wheelViewUnit.addChangingListener(unitListener);
    }

    private void init() {
        unitKeyMap = new HashMap<>();
        unitList = new ArrayList<>();
        Map<String, UnitsType> unitMap = UnitConverter.getInstance().getUnitMap();
        for (Map.Entry<String, UnitsType> entry : unitMap.entrySet()) {
            String key = entry.getKey();
            UnitsType type = entry.getValue();
            String label = LocalizedStrings.localize(key);
            // Only weight units are listed, but every label is mapped back to its key
            if (type.getType() == 0) {
                // A hidden half-kilogram unit is left out of unitKeyMap as well, because continue
                // skips the put below.
                if (type == UnitsType.UNIT_WEIGHT_HALF_KG && !AppUtils.isChineseAppVersion(getContext())) {
                    continue;
                }
                unitList.add(label);
            }
            // Labels of every other type are mapped too; when two keys share a label, the later
            // put wins.
            unitKeyMap.put(label, key);
        }

        // Label of the stored weight unit, matched against the unit labels at the end of init.
        currentUnit = LocalizedStrings.localize(UnitsSettings.getWeightUnit());

        final int defaultVal = getContext().getResources().getInteger(R.integer.default_weight);
        int minVal = getContext().getResources().getInteger(R.integer.default_min_weight);
        int maxVal = getContext().getResources().getInteger(R.integer.default_max_weight);

        // One entry per whole number: min 30 and max 32 give {30, 31, 32}, and a default of 31
        // sets kgIndex to 1.
        kgValues = new int[maxVal - minVal + 1];
        for (int i = minVal, k = 0; i <= maxVal; i++, k++) {
            kgValues[k] = i;
            if (i == defaultVal) {
                kgIndex = k;
            }
        }

        // The same range counted in halves, so 30 to 32 becomes 60 to 64 and a default of 31 sets
        // halfKgIndex to 2.
        final int halfKgValDef = defaultVal * 2;
        int halfKgValMin = minVal * 2;
        int halfKgValMax = maxVal * 2;
        halfKgValues = new int[halfKgValMax - halfKgValMin + 1];
        for (int i = halfKgValMin, k = 0; i <= halfKgValMax; i++, k++) {
            halfKgValues[k] = i;
            if (i == halfKgValDef) {
                halfKgIndex = k;
            }
        }
        float rate = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT).getRate();
        // A rate of exactly 1 shows whole numbers; any other rate shows one decimal.
        int fraction = (rate == 1.0f ? 0 : 1);
        if (unitIndex == 3) {
            valueLabels = new String[halfKgValues.length];
            for (int i = 0; i < halfKgValues.length; i++) {
                valueLabels[i] = "" + halfKgValues[i];
            }
        } else {
            valueLabels = new String[kgValues.length];
            for (int i = 0; i < kgValues.length; i++) {
                valueLabels[i] = NumberFormatter.formatWithMaxDigits(kgValues[i] * rate, fraction);
            }
        }

        unitLabels = new String[unitList.size()];
        unitList.toArray(unitLabels);
        // Case-insensitive match of the stored unit; with no match, unitIndex stays 0.
        for (int i = 0; i < unitLabels.length; i++) {
            if (currentUnit.equalsIgnoreCase(unitLabels[i])) {
                unitIndex = i;
                break;
            }
        }
    }

    private void updateValues(int unitIndex) {
        float rate = 1;
        int fraction = 0;
        // Index 1 uses the pound rate and index 2 the stone rate, both with one decimal. Index 3
        // uses the half-step list, and any other index multiplies by 1 with no decimals.
        switch (unitIndex) {
            case 1:
                rate = UnitsType.UNIT_WEIGHT_LBS.getRate();
                fraction = 1;
                break;
            case 2:
                rate = UnitsType.UNIT_WEIGHT_ST.getRate();
                fraction = 1;
                break;
            case 3:
                rate = UnitsType.UNIT_WEIGHT_HALF_KG.getRate();
                break;
        }

        int currentIndex = 0;
        String[] labels = null;
        if (unitIndex == 3) {
            labels = new String[halfKgValues.length];
            for (int i = 0; i < halfKgValues.length; i++) {
                labels[i] = "" + halfKgValues[i];
            }
            currentIndex = halfKgIndex;
        } else {
            labels = new String[kgValues.length];
            for (int i = 0; i < kgValues.length; i++) {
                // Labels are kgValues entries times the rate, so an index still points at the same
                // entry after a unit change.
                labels[i] = NumberFormatter.formatWithMaxDigits(kgValues[i] * rate, fraction);
            }
            currentIndex = kgIndex;
        }
        valueLabels = labels;

        if (currentIndex >= labels.length) {
            currentIndex = labels.length;
        }
        valueAdapter.setItems(labels);
        valueAdapter.setSelectedIndex(currentIndex);
    }

    @OnClick({R.id.btn_close, R.id.btn_complete})
    public void onViewClicked(View view) {
        // Only the complete button acts here; the dialog is dismissed before the callback runs.
        if (view.getId() == R.id.btn_complete) {
            dismiss();
            if (callback != null) {
                int idx = valueAdapter.getSelectedIndex();
                String unit = unitAdapter.getSelectedItem();
                // The selected label is turned back into its settings key and saved as the weight
                // unit.
                UnitsSettings.setWeightUnit(unitKeyMap.get(unit));
                String fldValue = "";
                if (unitIndex == 3) {
                    // Half-step picks are halved, so 121 gives 60.5.
                    fldValue = "" + halfKgValues[idx] / 2.0f;
                } else {
                    fldValue = NumberFormatter.formatWithMaxDigits(kgValues[idx], 1);
                }
                // Passes the shown weight text, the unit label and the whole-list value text.
                callback.onUnitsSelected(valueAdapter.getSelectedItem(), unitAdapter.getSelectedItem(), fldValue);
            }
        }
    }

    public void setValue(String value) {
        float iValue = ParseUtils.parseFloatSafe(value);
        // For the half-step list the value is doubled, so 60.5 matches 121; otherwise it is
        // rounded to a whole number before matching. A value not in the list leaves the index
        // unchanged.
        if (unitIndex == 3) {
            iValue *= 2;
            for (int k = 0; k < halfKgValues.length; k++) {
                if (iValue == halfKgValues[k]) {
                    halfKgIndex = k;
                    break;
                }
            }
            valueAdapter.setSelectedIndex(halfKgIndex);
        } else {
            for (int k = 0; k < kgValues.length; k++) {
                iValue = ParseUtils.parseIntSafe(NumberFormatter.formatWithMaxDigits(iValue, 0));
                if (iValue == kgValues[k]) {
                    kgIndex = k;
                    break;
                }
            }
            valueAdapter.setSelectedIndex(kgIndex);
        }
        // Also shows the unit index found in init.
        unitAdapter.setSelectedIndex(unitIndex);
    }

    /**
     * Detaches both wheel listeners added in the constructor.
     */
    public void removeListeners() {
        wheelViewValue.removeChangingListener(valueListener);
        wheelViewUnit.removeChangingListener(unitListener);
    }

    /**
     * intValue receives the text built from kgValues or halfKgValues in onViewClicked.
     */
    public interface UnitsCallback {
        void onUnitsSelected(String value, String unit, String intValue);
    }
}
