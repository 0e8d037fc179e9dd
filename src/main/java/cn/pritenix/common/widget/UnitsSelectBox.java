/*
 * A single-wheel picker, built on Alert, for choosing the unit within one unit category. The
 * constructor binds views from Alert's content view, sets the category title when UnitConverter
 * has one and installs a touch listener. It then lists the localized unit names with a map back to
 * their keys. showAlert preselects the current unit, and save stores the chosen key in
 * UnitConverter and reports the localized name, its index and the unit types before and after.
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

import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

import com.sydalio.android.SydalioHelper;

import app.localize.LocalizedStrings;
import app.format.UnitConverter;
import app.ui.wheel.StringWheelHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitsSelectBox extends Alert {

    @BindView(cn.pritenix.app.R.id.wv)
    WheelView wheelViewValue;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<String> values;
    private HashMap<String, String> valueMap;
    private String selectedValue;
    private int unitCategory;
    private StringWheelHelper wheelAdapter;

    private UnitSelectListener listener;

    private Context context;

    public UnitsSelectBox(Context context, int unitCategory, UnitSelectListener listener) {
        super(context, cn.pritenix.app.R.layout.dialog_box_one_wheel, true, false);
        this.context = context;
        // Views are bound against Alert's content view, so the wheel and title exist before the
        // touch listener and initValues use them.
        ButterKnife.bind(this, getContentView());
        this.unitCategory = unitCategory;
        this.listener = listener;

        int titleRes = UnitConverter.getInstance().getUnitTitleRes(unitCategory);
        // A title resource of -1 means none, and the layout's own title text is kept.
        if (titleRes != -1) {
            SydalioHelper.setText(tvTitle, titleRes);
        }

        wheelViewValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At wheel position 0 the parent may still intercept touches; at any other
                // position it is told not to, so vertical drags stay with the wheel. Returning
                // false lets the wheel handle the event itself.
                ViewParent parent = wheelViewValue.getParent(); //停用父类事件 实现竖向滑动
                if (parent != null) {
                    int position = wheelViewValue.getCurrentItem();
                    if (position == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        initValues();
    }

    public void initValues() {
        valueMap = new HashMap<>();
        values = new ArrayList<>();

        Map<String, UnitsType> map = UnitConverter.getInstance().getUnitMap();
        // Wheel items appear in the iteration order of the map that getUnitMap returns.
        for (Map.Entry<String, UnitsType> e : map.entrySet()) {
            String name = e.getKey();
            UnitsType value = e.getValue();
            // The localized text is both the wheel entry and the valueMap key. If two keys
            // localize to the same text, values lists it twice while valueMap keeps only the later
            // key.
            String item_name = LocalizedStrings.localize(name);
            if (value.getType() != unitCategory)
                continue;

            // The half-kilogram weight unit is only offered where AppUtils allows it
            if (value == UnitsType.UNIT_WEIGHT_HALF_KG && !AppUtils.isChineseAppVersion(context)) {
                continue;
            }

            values.add(item_name);
            valueMap.put(item_name, name);
        }

        // selectCurrentValue compares this label with the localized wheel texts. If none matches,
        // no index is set.
        selectedValue = UnitConverter.getInstance().getUnitLabel(unitCategory);
        String[] item_array = values.toArray(new String[values.size()]);
        wheelAdapter = new StringWheelHelper(context, wheelViewValue, item_array, -1, "");
    }

    private void selectCurrentValue() {
        // The first equal entry wins and the loop stops. TextUtils.equals also treats null as
        // equal to null.
        for (int i = 0; i < values.size(); i++) {
            if (!TextUtils.equals(selectedValue, values.get(i))) {
                continue;
            }
            wheelAdapter.setSelectedIndex(i);
            break;
        }
    }


    @Override
    public void showAlert() {
        // Preselecting on every show makes a reopened box reflect the unit currently stored in
        // UnitConverter.
        selectCurrentValue();
        super.showAlert();
    }



    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
            {
                // The wheel yields the localized text, and valueMap turns it back into the key
                // that setUnitValue stores.
                selectedValue = wheelAdapter.getSelectedItem();
                // oldType is read before the write and newType after it, so choosing the current
                // unit again gives equal types.
                UnitsType oldType = UnitConverter.getInstance().getUnitType(unitCategory);
                UnitConverter.getInstance().setUnitValue(unitCategory, valueMap.get(selectedValue));
                UnitsType newType = UnitConverter.getInstance().getUnitType(unitCategory);
                if (listener != null) {
                    listener.onUnitSelected(selectedValue, wheelAdapter.getSelectedIndex(), oldType, newType);
                }
                // The box closes only after the listener has run.
                dismissAlert();
            }
                break;
        default:break;
        }
    }

    public interface UnitSelectListener {
        void onUnitSelected(String selectedValue, int index, UnitsType oldType, UnitsType newType);
    }

}
