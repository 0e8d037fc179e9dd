/*
 * Shows a bottom-anchored dialog with three non-cyclic wheels and reports the chosen time to a
 * TimeSelectListener when the right-hand button is pressed. The first wheel shows a string array
 * resource, the second shows hours 1 to 12 and the third shows minutes 0 to 59. The constructor
 * inflates the layout, binds the views, sizes the window and then fills the wheels. On confirm,
 * the dialog turns wheel indexes into a 12-hour time, dismisses itself and then calls the
 * listener.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelAdapter;
import cn.pritenix.common.view.wheelview.WheelView;

import com.sydalio.android.SydalioHelper;

import cn.pritenix.common.view.wheelview.NumberRangeAdapter;

public class TimeWheelDialog2 extends Dialog {
    @BindView(R.id.wv_am_pm)
    WheelView mWVAMPM;

    @BindView(R.id.wv_hour)
    WheelView mWVHour;

    @BindView(R.id.wv_min)
    WheelView mWVMin;

    @BindView(R.id.btn_left_label)
    Button mBtnLeftLabel;

    private String label;
    private TimeSelectListener listener;

    public TimeWheelDialog2(
            Context context,
            TimeSelectListener listener
    ) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        setContentView(R.layout.layout_wheel_dialog_time);
        // Binding has to come after setContentView so that the ids resolve, and before initWheels,
        // which would otherwise dereference null wheel fields.
        ButterKnife.bind(this);
        this.listener = listener;

        // getWindow can return null, so the full-width, bottom-gravity layout is applied only when
        // a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        initWheels();
    }

    private void initWheels() {
        String[] amPmStr = SydalioHelper.getStringArray(getContext().getResources(), R.array.acty_add_reminder);

        mWVAMPM.textSize = (int) getContext().getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVAMPM.setCyclic(false);
        mWVAMPM.setAdapter(new StringArrayWheelAdapter(amPmStr));
        mWVAMPM.setCurrentItem(0);
        mWVAMPM.setLabel("");

        mWVHour.textSize = (int) getContext().getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVHour.setCyclic(false);
        // The confirm handler treats wheel index i as hour i+1, so index 0 is read as 1 and index
        // 11 as 12.
        mWVHour.setAdapter(new NumberRangeAdapter(1, 12));
        mWVHour.setCurrentItem(0);
        mWVHour.setLabel("");

        mWVMin.textSize = (int) getContext().getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVMin.setCyclic(false);
        mWVMin.setAdapter(new NumberRangeAdapter(0, 59));
        mWVMin.setCurrentItem(0);
        mWVMin.setLabel("");
    }


    public void setLeftButtonText(String text) {
        mBtnLeftLabel.setText(text);
    }


    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    @OnClick(R.id.btn_right_label)
    public void onBtnRightLabel(View view) {
        // Only index 0 of the first wheel counts as AM; index 1 or any later index yields false.
        boolean isAMSelected = mWVAMPM.getCurrentItem() == 0;
        int hour = mWVHour.getCurrentItem() + 1;
        int min = mWVMin.getCurrentItem();
        // The dialog is dismissed before the listener runs, so the callback always sees a closed
        // dialog. With no listener, the click only closes it.
        dismiss();
        if (listener != null) {
            listener.onTimeSelected(isAMSelected, hour, min);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The simple Array wheelAdapter
     */
    private class StringArrayWheelAdapter implements WheelAdapter {
        // items
        private String items[];

        // length
        private int length;

        /**
         * Constructor, the max items length is 6
         *
         * @param items the items
         */
        public StringArrayWheelAdapter(String items[]) {
            this.items = items;
            // The maximum length is fixed at 6 whatever strings are passed.
            this.length = 6;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getItemsCount() {
            // A null array reports zero items. getItem indexes directly, so callers must keep to 0
            // through count-1.
            return items == null ? 0 : items.length;
        }

        @Override
        public int getMaximumLength() {
            return length;
        }
    }


    /**
     * hour arrives in 1..12 and min in 0..59.
     */
    public interface TimeSelectListener {
        public void onTimeSelected(boolean isAMSelected, int hour, int min);
    }
}
