/*
 * Lets the user pick a date on year, month and day wheels inside an Alert, and hands the chosen
 * date string to a DateConfirmListener. The constructor binds the wheels through ButterKnife,
 * installs touch handlers on them, and then builds a DatePickerHelper over them, so binding has to
 * come first. setDate parses a hyphenated date into the helper. The save button passes
 * picker.getDateString() to the listener and then dismisses.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

import app.ui.wheel.DatePickerHelper;
import app.util.DateHelper;

import java.util.Calendar;

/**
 * <p>
 * Date Select Box
 */
public class DateSelectBox extends Alert {

    /**
     * The bound fields are package-private so that the generated DateSelectBox_ViewBinding can
     * assign them during ButterKnife.bind.
     */
    @BindView(R.ViewId.wv_year)
    WheelView wvYear;
    @BindView(R.ViewId.wv_month)
    WheelView wvMonth;
    @BindView(R.ViewId.wv_day)
    WheelView wvDay;

    /**
     * Kept for initPicker, which builds the helper after the constructor has bound the wheels.
     */
    private Context            context;
    private DateConfirmListener listener;
    private DatePickerHelper picker;

    public DateSelectBox(Context context, DateConfirmListener listener) {
        super(context, R.layout.dialog_box_date_wheel, true, false);
        this.context = context;
        ButterKnife.bind(this, getContentView());
        this.listener = listener;
        // When a wheel sits on item 0, its parent may intercept the gesture. Otherwise the parent
        // is asked not to intercept, so the drag stays with the wheel. Returning false leaves the
        // event to the wheel's own handling. The month and day wheels use the same rule.
        this.wvYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WheelView wv = (WheelView) view;
                ViewParent parent = wv.getParent();

                if (parent != null) {
                    if (wv.getCurrentItem() == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        this.wvMonth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WheelView wv = (WheelView) view;
                ViewParent parent = wv.getParent();

                if (parent != null) {
                    if (wv.getCurrentItem() == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        this.wvDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WheelView wv = (WheelView) view;
                ViewParent parent = wv.getParent();

                if (parent != null) {
                    if (wv.getCurrentItem() == 0) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }
        });
        initPicker();
    }

    /**
     * Creates a new helper seeded with Calendar.getInstance(), the current date and time, and
     * replaces any earlier one.
     */
    public void initPicker() {
        picker = new DatePickerHelper(context, wvYear, wvMonth, wvDay, Calendar.getInstance());
    }

    @OnClick({cn.pritenix.life.R.id.btn_save})
    public void onViewClicked(View view) {
        // Only btn_save is handled. The listener, when set, receives the picker's date string
        // before the box is dismissed.
        if (view.getId() == cn.pritenix.life.R.id.btn_save) {
            if (listener != null) {
                listener.onConfirm(picker.getDateString());
            }
            dismiss();
        }
    }


    public void setDate(String birthday) {
        // Null or empty input falls back to DateHelper.getDateYearsAgo(20) before parsing.
        if (TextUtils.isEmpty(birthday)) {
            birthday = DateHelper.getDateYearsAgo(20);
        }
        // Only input with a hyphen is parsed; anything else leaves the wheels unchanged. After the
        // hyphens are removed, characters 0-3 give the year, 4-5 the month and the rest the day.
        // For example, "1990-05-07" becomes "19900507", which gives 1990, 5 and 7. Non-digit parts
        // throw NumberFormatException, and input shorter than six characters throws
        // StringIndexOutOfBoundsException.
        if (birthday.contains("-")) {
            birthday = birthday.replace("-", "");
            int sYear = Integer.parseInt(birthday.substring(0, 4));
            int sMonth = Integer.parseInt(birthday.substring(4, 6));
            int sDay = Integer.parseInt(birthday.substring(6, birthday.length()));

            if (picker != null) picker.setDate(sYear, sMonth, sDay);
        }

    }

    /**
     * Receives the text from DatePickerHelper.getDateString() when the user saves.
     */
    public interface DateConfirmListener {
        void onConfirm(String date);
    }

}
