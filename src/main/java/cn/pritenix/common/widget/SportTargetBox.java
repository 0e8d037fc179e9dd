/*
 * Alert with one wheel for choosing a daily step goal from 5000 to 50000 in steps of 1000.
 * initWheel builds parallel arrays of plain numeric values and of formatted labels with a unit
 * suffix, and it preselects the resource default. show then moves the wheel to the goal in
 * UserInfoPrefs. Saving reports the label, the value and whether it equals the stored goal, then
 * closes the box.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

import com.sydalio.android.SydalioHelper;

import app.prefs2.UserInfoPrefs;
import app.ui.wheel.StringWheelHelper;
import app.util.NumberFormatter;

public class SportTargetBox extends Alert {

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv)
    WheelView wheelViewValue;

    private SportTargetListener listener;

    private StringWheelHelper picker;
    private int maxLabelLength;
    private String emptyText;
    private Context context;
    private String[] displayLabels = new String[46];    //5000 to 50000
    private String[] values = new String[46];
    private String savedValue;

    public SportTargetBox(Context context, SportTargetListener listener) {
        super(context, R.layout.dialog_box_one_wheel, true, false);

        this.context = context;
        ButterKnife.bind(this, getContentView());
        this.listener = listener;

        SydalioHelper.setText(tvTitle, R.string.steps_goal_title);
        // At the wheel's first item the parent may take the gesture. Elsewhere the parent is
        // blocked from intercepting, so drags scroll the wheel.
        wheelViewValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = wheelViewValue.getParent();
                if (parent != null) {
                    if (wheelViewValue.getCurrentItem() == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;  //WheelView still work
            }
        });
        initWheel();
    }

    public interface SportTargetListener {
        void onTargetSaved(String stepGoalLabel, String stepGoalValue, boolean unchanged);
    }

    private void initWheel() {
        maxLabelLength = 4;
        emptyText = "";

        final Resources resources = context.getResources();
        final String units = SydalioHelper.getString(resources, R.string.txt_step);
        int defaultSelectionIndex = 0;

        int defaultStepGoal = resources.getInteger(R.integer.default_steps_goal);

        for (int index = 0; index < displayLabels.length; index++) {
            // Index 0 gives 5000 and index 45 gives 5000 + 45 * 1000 = 50000, which fills all 46
            // slots.
            final int positionValue = 5000 + index * 1000;
            values[index] = String.valueOf(positionValue);
            // maxLabelLength ends as the length of the longest label, never below 4, and is passed
            // to StringWheelHelper.
            displayLabels[index] = NumberFormatter.formatIntString(String.valueOf(positionValue)) + " " + units;
            int length = displayLabels[index].length();
            if (length > maxLabelLength) {
                maxLabelLength = length;
            }

            // A default of 10000 selects index 5. A value off the 1000 grid or outside the range
            // leaves index 0.
            if (positionValue == defaultStepGoal) {
                defaultSelectionIndex = index;
            }
        }

        picker = new StringWheelHelper(context, wheelViewValue, displayLabels, maxLabelLength, emptyText);
        picker.setVisibleItems(7);
        picker.setSelectedIndex(defaultSelectionIndex);
    }

    private void selectCurrentValue() {
        // The stored goal must match String.valueOf output, so "8000" selects index 3. With no
        // match the previous selection stays. The value is kept for the unchanged flag.
        savedValue = UserInfoPrefs.getStepGoal();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(savedValue)) {
                picker.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public void show() {
        // The wheel is positioned before the box appears.
        selectCurrentValue();
        super.show();
    }

    @OnClick(cn.pritenix.life.R.id.btn_save)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == cn.pritenix.life.R.id.btn_save) {
            if (listener != null) {
                int currentSelection = picker.getSelectedIndex();
                String selectedValue = values[currentSelection];
                // A null stored goal makes unchanged false, and the box is dismissed even when
                // there is no listener.
                listener.onTargetSaved(picker.getSelectedItem(), selectedValue, selectedValue.equalsIgnoreCase(savedValue));
            }
            dismiss();
        }
    }
}
