/*
 * Alert holding a single wheel for picking a sleep goal between 02:00 and 14:00 in half-hour
 * steps. initWheel fills two parallel arrays: values with "HH:MM" strings and displayLabels with
 * their formatted text. It also preselects a default. show then moves the wheel to the goal stored
 * in UserInfoPrefs. On save, the listener receives the label, the value and whether it equals the
 * stored goal, and the box closes.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.TimeFormatUtils;
import cn.pritenix.common.view.wheelview.WheelView;

import com.sydalio.android.SydalioHelper;

import app.prefs2.UserInfoPrefs;
import app.ui.wheel.StringWheelHelper;
import app.util.ParseUtils;

public class SleepTargetBox extends Alert {

    @BindView(cn.pritenix.life.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv)
    WheelView wheelViewValue;
    private StringWheelHelper picker;
    private int maxLabelLength;
    private String emptyText;
    private Context context;
    private String[] displayLabels = new String[25];  //02:00 to 14:00 in half-hour steps
    private String[] values = new String[25];
    private SleepTargetListener listener;
    private String savedValue;

    public SleepTargetBox(Context context, SleepTargetListener listener) {
        super(context, R.layout.dialog_box_one_wheel, true, false);

        this.context = context;
        ButterKnife.bind(this, getContentView());
        this.listener = listener;

        SydalioHelper.setText(tvTitle, R.string.sleep_goal_title);
        // While the wheel sits on its first item, the parent may intercept the gesture. At any
        // other item the parent is told not to, so scrolls stay on the wheel.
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

    public interface SleepTargetListener {

        void onTargetSaved(String sleepGoalLabel, String sleepGoalValue, boolean unchanged);
    }

    private void initWheel() {
        maxLabelLength = 4;
        emptyText = "";

        final int[] seeds = context.getResources().getIntArray(R.array.default_sleep_goal);
        int defaultSelectionIndex = 0;
        int defaultSleepGoal = seeds[0];

        // With 25 slots, count is 25 / 2 + 1 = 13 whole hours, 2 through 14.
        int count = (displayLabels.length / 2 + 1);

        for (int index = 0; index < count; index++) {
            int hour = index + 2;
            int hourOffset = index * 2;
            String position = ParseUtils.padTwoDigits(hour) + ":00";
            values[hourOffset] = position;
            displayLabels[hourOffset] = TimeFormatUtils.formatSleepDuration(position, context);

            // count * 2 - 1 is 25, so half-hour slots are added only for offsets 0 to 22. Hour 14
            // at offset 24 gets none, which leaves "14:00" as the last value.
            if (hourOffset + 1 < count * 2 - 1) {
                position = ParseUtils.padTwoDigits(hour)
                        + ":30";
                values[hourOffset + 1] = position;
                displayLabels[hourOffset + 1] = TimeFormatUtils.formatSleepDuration(position, context);
                int labelLength = displayLabels[hourOffset + 1].length();
                if (labelLength > maxLabelLength) {
                    maxLabelLength = labelLength;
                }
            }

            // Only whole hours can match. If seeds[0] were 8, the default would be offset (8 - 2)
            // * 2 = 12, "08:00"; with no match it stays at 0.
            if (hour == defaultSleepGoal) {
                defaultSelectionIndex = hourOffset;
            }
        }

        picker = new StringWheelHelper(context, wheelViewValue, displayLabels, maxLabelLength, emptyText);
        picker.setVisibleItems(7);
        picker.setSelectedIndex(defaultSelectionIndex);
    }

    private void selectCurrentValue() {
        // The stored goal is also kept for the unchanged flag on save. Matching ignores case, and
        // with no match the wheel keeps its earlier selection.
        savedValue = UserInfoPrefs.getSleepGoal();
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(savedValue)) {
                picker.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public void show() {
        // The selection moves before the box appears, so the wheel opens on the stored goal.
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
                // A null stored goal makes equalsIgnoreCase false, so unchanged is reported as
                // false. The box closes whether or not a listener is set.
                listener.onTargetSaved(picker.getSelectedItem(), selectedValue, selectedValue.equalsIgnoreCase(savedValue));
            }
            dismiss();
        }
    }
}
