/*
 * Shows an Alert with two cyclic wheels, one for hours 0–23 and one for minutes 0–59, for picking
 * a time of day. The touch listener keeps parent views from taking over drags on the wheels. Save
 * reads both wheel positions, reports them to the callback with an isAm flag derived from the
 * hour, and closes the alert. setSelection and setTitle let callers preset the wheels and the
 * heading.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import cn.pritenix.common.view.wheelview.NumberRangeAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

import com.sydalio.android.SydalioHelper;

public class TimeSelectBox extends Alert {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Used to read the wheel text size and to resolve title strings.
     */
    private Context context;

    public interface TimeSelectCallback {
        void onSelected(boolean isAm, int hour, int minute);
    }

    private TimeSelectCallback callback;
    /**
     * These ids and the layout come from cn.pritenix.app.R, while tvTitle and btn_save use the
     * imported R.
     */
    @BindView(cn.pritenix.app.R.id.wv_values1)
    WheelView wheelView1;
    @BindView(cn.pritenix.app.R.id.wv_values2)
    WheelView wheelView2;

    public TimeSelectBox(Context context, TimeSelectCallback callback) {
        super(context, cn.pritenix.app.R.layout.dialog_box_time_select, true, false);
        this.context = context;
        ButterKnife.bind(this, getAlertView());
        this.callback = callback;

        // Sets the default title, which setTitle can later replace.
        SydalioHelper.setText(tvTitle, cn.pritenix.app.R.string.txt_equipment_time);

        // Keeps the parent from taking over touch gestures meant for the wheels.
        View.OnTouchListener stopOtherListenerListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cast holds only because this listener is attached to the two wheels alone.
                WheelView wheelView = (WheelView) v;
                ViewParent viewParent = wheelView.getParent();
                if(viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the wheel still handle the event itself.
                return false;
            }
        };

        wheelView1.setOnTouchListener(stopOtherListenerListener);
        wheelView2.setOnTouchListener(stopOtherListenerListener);

        setupWheels();
    }

    private void setupWheels() {
        // getDimension returns pixels as a float; the cast truncates, and wheelView2 copies the
        // same size.
        wheelView1.textSize = (int) context.getResources().getDimension(cn.pritenix.app.R.dimen.wheel_txv_size);
        wheelView1.setCyclic(true);
        // The range starts at 0, so a wheel position equals the hour it shows, which onViewClicked
        // relies on.
        wheelView1.setAdapter(new NumberRangeAdapter(0, 23));
        wheelView2.textSize = wheelView1.textSize;
        wheelView2.setCyclic(true);
        wheelView2.setAdapter(new NumberRangeAdapter(0, 59));
    }

    @Override
    public void showAlert() {
        super.showAlert();
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_save) {
            if(callback != null) {
                int hh = wheelView1.getCurrentItem();
                int mm = wheelView2.getCurrentItem();
                // The hour is passed in 24-hour form and isAm is hh < 12: position 11 gives isAm
                // true, and position 14 gives hour 14 with isAm false.
                callback.onSelected(hh<12, hh, mm);
            }
            // The alert closes on save even when no callback is set.
            dismissAlert();

        }
    }

    /**
     * Positions are indexes, which equal the values here, so setSelection(7, 30) shows 7 and 30.
     */
    public void setSelection(int hour, int minute) {
        wheelView1.setCurrentItem(hour);
        wheelView2.setCurrentItem(minute);
    }

    /**
     * id is a string resource, resolved through SydalioHelper.
     */
    public void setTitle(int id) {
        tvTitle.setText(SydalioHelper.getString(context,id));
    }
}
