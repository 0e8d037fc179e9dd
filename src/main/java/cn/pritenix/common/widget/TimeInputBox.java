/*
 * Collects an hour and a minute, either in 24-hour form or in 12-hour form with an AM/PM choice.
 * setTime fills the fields from a Date and shows the dialog, the radio group keeps isAm up to
 * date, and save parses both fields and reports hour, minute and isAm to the listener before
 * dismissing. use12Hour must be set before setTime, because setTime reads it to choose the hour
 * shown.
 */
package cn.pritenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.view.RegEditText;

import java.util.Calendar;
import java.util.Date;

public class TimeInputBox extends Alert {

    RegEditText hourInput;
    RegEditText minuteInput;
    RadioGroup amPmGroup;
    TextView titleView;

    private TimeInputListener listener;
    /**
     * Starts as AM and is changed by the radio group and by setTime.
     */
    private boolean isAm = true;
    private boolean use12Hour = false;
    private Context context;

    public TimeInputBox(Context context, boolean use12Hour) {
        super(context, R.layout.dialog_time_input, true, false);
        // Resize mode lets the window shrink for the keyboard so the inputs and the save button
        // stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.context = context;

        hourInput = getContentView().findViewById((R.id.time_input_hour_fonts_view));
        minuteInput = getContentView().findViewById((R.id.time_input_min_fonts_view));
        amPmGroup = getContentView().findViewById((R.id.time_input_radioGroup));
        titleView = getContentView().findViewById((R.id.time_input_title_fonts_view));


        amPmGroup.setOnCheckedChangeListener(this::onAmPmChanged);

        setUse12Hour(use12Hour);

        getContentView().findViewById((R.id.time_input_save_bun)).setOnClickListener(this::onSaveClicked);
    }

    /**
     * Any other id leaves isAm unchanged.
     */
    private void onAmPmChanged(RadioGroup group, int checkedId){
        if(checkedId == R.id.time_input_am_btn){
            isAm = true;
        }else if(checkedId == R.id.time_input_pm_btn){
            isAm = false;
        }
    }

    /**
     * If either field is empty it returns without dismissing, so the user can finish typing. The
     * hour is passed as typed, so in 12-hour mode it is the 12-hour value and isAm tells the half
     * of the day.
     */
    private void onSaveClicked(View view){
        String hour = hourInput.getText().toString();
        String min = minuteInput.getText().toString();
        if(TextUtils.isEmpty(hour) || TextUtils.isEmpty(min)){
            return;
        }

        if(listener != null) {
            int h = Integer.valueOf(hour);
            int m = Integer.valueOf(min);
            listener.onTimeSet(h, m, isAm);
        }
        dismiss();
    }

    public void setListener(TimeInputListener listener) {
        this.listener = listener;
    }

    /**
     * In 12-hour mode the AM/PM group shows and the hour and minute unit labels become INVISIBLE,
     * keeping their space; 24-hour mode hides the group and shows the labels.
     */
    public void setUse12Hour(boolean use12Hour) {
        this.use12Hour = use12Hour;
        amPmGroup.setVisibility(this.use12Hour ? View.VISIBLE : View.GONE);
        View vHour = getContentView().findViewById((R.id.time_input_hour_unit_fonts_view));
        View vMin = getContentView().findViewById((R.id.time_input_min_unit_fonts_view));

        if(this.use12Hour){
            vHour.setVisibility(View.INVISIBLE);
            vMin.setVisibility(View.INVISIBLE);
        }else{
            vHour.setVisibility(View.VISIBLE);
            vMin.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setInputType(RegEditText.Type inputType){
        hourInput.setType(inputType);
    }

    /**
     * Example: 15:30 in 12-hour mode gives isAm false, PM checked, hour field "3" and minute "30";
     * in 24-hour mode the hour field shows "15". Checking the radio button also fires
     * onAmPmChanged, which sets isAm to the same value.
     */
    public void setTime(Date date){

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        isAm = hour < 12;
        amPmGroup.check(isAm ? R.id.time_input_am_btn : R.id.time_input_pm_btn );
        int h = this.use12Hour ? hour % 12 : hour;
        hourInput.setText(String.valueOf(h));
        minuteInput.setText(String.valueOf(min));

        show();
    }

    public interface TimeInputListener{
        void onTimeSet(int hour, int min, boolean isAm);
    }

}
