/*
 * Works like TimeSelectBox, with an hour wheel for 0–23, but the minute wheel shows entries from
 * TextWheelAdapter. On save the hour is taken from the wheel position, and the minute is parsed
 * from the text of the selected entry. The callback gets isAm as hour < 12, and the alert then
 * closes. setSelection positions both wheels by index.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import cn.pritenix.common.view.wheelview.NumberRangeAdapter;
import cn.pritenix.common.view.wheelview.TextWheelAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.life.R;

import com.sydalio.android.SydalioHelper;

import app.util.ParseUtils;

public class TimeSelectBox1 extends Alert {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context;

    public interface TimeSelectBox1Callback{
        void onSelected(boolean isAm, int hour, int minute);
    }

    private TimeSelectBox1Callback callback;
    @BindView(cn.pritenix.app.R.id.wv_values1)
    WheelView wheelView1;
    @BindView(cn.pritenix.app.R.id.wv_values2)
    WheelView wheelView2;

    public TimeSelectBox1(Context context, TimeSelectBox1Callback callback) {
        super(context, cn.pritenix.app.R.layout.dialog_box_time_select1, true, false);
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
        // The pixel size is truncated to int and shared by both wheels.
        wheelView1.textSize = (int) context.getResources().getDimension(cn.pritenix.app.R.dimen.wheel_txv_size);
        wheelView1.setCyclic(true);
        wheelView1.setAdapter(new NumberRangeAdapter(0, 23));
        wheelView2.textSize = wheelView1.textSize;
        wheelView2.setCyclic(true);
        // The minute entries come from TextWheelAdapter, so a wheel position and the minute it
        // shows need not be the same number.
        wheelView2.setAdapter(new TextWheelAdapter());
    }

    @Override
    public void showAlert() {
        super.showAlert();
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_save && callback != null) {
            int hh = wheelView1.getCurrentItem();
            // The minute is read from the text of the current entry, not from its position.
            String mmStr = wheelView2.getAdapter().getItem(wheelView2.getCurrentItem());
            int mmInt = ParseUtils.parseIntSafe(mmStr);
            // The hour is in 24-hour form, e.g. position 9 gives hour 9 with isAm true.
            callback.onSelected(hh<12, hh, mmInt);
        }
        // Runs for any click that reaches here, so the alert closes even with no callback set.
        dismissAlert();
    }

    public void setSelection(int hour, int minute) {
        wheelView1.setCurrentItem(hour);
        // minute is used as a position in the text adapter, so the entry shown is whatever text
        // sits at that index.
        wheelView2.setCurrentItem(minute);
    }

    public void setTitle(int id) {
        tvTitle.setText(SydalioHelper.getString(context,id));
    }
}
