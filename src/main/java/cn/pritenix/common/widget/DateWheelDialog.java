/*
 * A bottom-anchored dialog that lets the user pick a date on three wheels and passes the resulting
 * string to an OnConfirmListener. The constructor only stores the initial birthday and the
 * listener. The views exist only after onCreate, which sets the layout, binds the wheels, sizes
 * the window to full width at the bottom, creates the DatePickerHelper and then applies the stored
 * birthday. The close and complete buttons share onViewClicked, which tells them apart by id.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.wheelview.WheelView;

import app.confirm.OnConfirmListener;
import app.ui.wheel.DatePickerHelper;

import java.util.Calendar;

public class DateWheelDialog extends Dialog {

    @BindView(R.ViewId.wv_year)
    WheelView  _wv_year;
    @BindView(R.ViewId.wv_month)
    WheelView  _wv_month;
    @BindView(R.ViewId.wv_day)
    WheelView  _wv_day;
    private DatePickerHelper picker;

    private OnConfirmListener listener;
    /**
     * Read only by applyBirthday during onCreate.
     */
    private String            birthday;

    public DateWheelDialog(Context context, String birthday, OnConfirmListener listener) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        this.listener = listener;
        this.birthday = birthday;
    }

    private void applyBirthday() {
        // A null or empty value only logs through ToastUtils.logVerbose and returns, leaving the
        // wheels as the helper set them.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.logVerbose("DateWheelDialog", "Birthday is empty");
            return;
        }

        // Parsed the same way as in DateSelectBox.setDate: "1990-05-07" gives 1990, 5 and 7. A
        // value without a hyphen is ignored.
        if (birthday.contains("-")) {
            String date = birthday.replace("-", "");
            int sYear = Integer.parseInt(date.substring(0, 4));
            int sMonth = Integer.parseInt(date.substring(4, 6));
            int sDay = Integer.parseInt(date.substring(6, date.length()));

            if (picker != null) picker.setDate(sYear, sMonth, sDay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_wheel);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // This must come after ButterKnife.bind so the wheels are non-null. It must also come
        // before applyBirthday, whose null check on picker would otherwise skip the date.
        picker = new DatePickerHelper(getContext(), _wv_year, _wv_month, _wv_day, Calendar.getInstance());
        applyBirthday();
    }

    @OnClick({R.ViewId.btn_close, R.ViewId.btn_complete})
    public void onViewClicked(View view) {
        // dismiss runs before the listener. The wheels keep their values, so the date is still
        // read from them. Close only dismisses.
        dismiss();
        // picker is set by this point, because the buttons are bound in onCreate, and that runs
        // before any of their clicks can arrive.
        if (view.getId() == R.ViewId.btn_complete) {
            if (listener != null) listener.onConfirm(picker.getDateString());
        }
    }
}
