/*
 * Shows a full-screen dialog where the user drags a circular time picker to enter a sleep span, or
 * a nap when addType is 1, and stores it as a local sleep record. newInstance passes addType and
 * addTime as arguments. onActivityCreated turns them into the selected date, the day before it and
 * the allowed window, then wires every picker gesture to updateTimeDisplay. That method rewrites
 * the start, end and total labels, the date-time strings and the warning text in tvTip. The right
 * button calls saveSleep, which only writes while tvTip is empty, so the warning text is the
 * shared state that gates saving.
 */
package cn.pritenix.uinew.main.home.selection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogFragment;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.network.SleepEditUpdateTask;

import app.gesture.NoOpPointListener;

import app.prefs2.DataPrefs;

import app.util.DateHelper;
import app.util.ParseUtils;

import org.greenrobot.eventbus.EventBus;

import com.sydalio.android.SydalioHelper;

import java.util.Date;
import java.util.UnknownFormatConversionException;

/**
 * Hosts the add-sleep dialog; its date fields must be set by readArguments before the first picker
 * gesture, because updateTimeDisplay reads them.
 */
public class AddSleepFragment extends BaseDialogFragment {

    @BindView(R.id.time_picker)
    CircleTimePicker circleTimePicker;

    @BindView(cn.pritenix.life.R.id.ctv_title)
    CustomTitleView customTitleView;
    /**
     * Lower bound of the allowed span; a start before it shows the warning and blocks saving.
     */
    private Date dayStart;
    /**
     * Upper bound of the allowed span; an end after it shows the warning and blocks saving.
     */
    private Date dayEnd;
    /**
     * Date pattern used to print dayStart and dayEnd inside the warning text.
     */
    private String dateFormat;
    /**
     * Format string filled with the two printed window bounds to build the out-of-range warning.
     */
    private String errorFormat;
    /**
     * Only the value 1 switches to nap mode, which changes the dialog title.
     */
    private int addType = 0;
    /**
     * Millisecond time of the tapped day; the default is replaced from the arguments or the saved
     * state.
     */
    private long addTime = System.currentTimeMillis();
    /**
     * Date-only text of addTime; times before 18:00 are placed on this date.
     */
    private String selectedDate;
    /**
     * One day before selectedDate; times from 18:00 on are placed on this date.
     */
    private String previousDate;
    private String startTimeText;
    private String endTimeText;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Built as "<date> HH:mm:00"; it stays null until the first picker gesture, and saveSleep
     * refuses to run while it is null.
     */
    private String startDateTime;
    private String endDateTime;
    private Date startDate;
    private Date endDate;
    @BindView(R.id.tv_question)
    FontsTextView tvQuestion;
    Unbinder unbinder;
    @BindView(R.id.tv_start_time)
    FontsTextView tvStartTime;
    @BindView(R.id.tv_end_time)
    FontsTextView tvEndTime;
    @BindView(R.id.tv_total_time)
    FontsTextView tvTotalTime;
    @BindView(R.id.tv_tip)
    FontsTextView tvTip;
    private SleepSavedListener listener;


    private void initTimePicker() {
        int stringId = isNapMode() ? R.string.add_nap : R.string.add_last_night_sleep;
        customTitleView.setTitleRes(stringId);

        // Sleep Ring Time
        circleTimePicker.setOnTimerChangeListener(new NoOpPointListener() {
            @Override
            public void onMove(float startAngle, float endAngle) {
                updateTimeDisplay(startAngle, endAngle);
            }

            @Override
            public void onDown(float startAngle, float endAngle) {
                updateTimeDisplay(startAngle, endAngle);
            }

            @Override
            public void onUp(float startAngle, float endAngle) {
                updateTimeDisplay(startAngle, endAngle);
            }

            @Override
            public void onScroll(float startAngle, float endAngle) {
                updateTimeDisplay(startAngle, endAngle);
            }
        });
    }

    /**
     * Writes only a span that passed every check in updateTimeDisplay, then notifies the listener
     * and closes the dialog.
     */
    private void saveSleep() {
        // A pending warning, or a span not yet picked, blocks saving
        CharSequence text = tvTip.getText();
        if (!TextUtils.isEmpty(text) || startDateTime == null || endDateTime == null) {
            return;
        }

        String deviceId = DeviceUtils.getCurrentDeviceId();

        SleepEntityLocal entity = new SleepEntityLocal();
        entity.setStart_time(startDateTime);
        entity.setEnd_time(endDateTime);
        // Every span entered here is stored with the single status "deep_sleep".
        entity.setSleep_status("deep_sleep");
        entity.setDevice_id(deviceId);

        // Deleting the stored sleep for this device and date before inserting leaves the new
        // entity as the date's record instead of adding to it.
        DBService.getInstance().deleteSleepLocalByDate(deviceId, selectedDate);
        DBService.getInstance().insertSleepLocal(entity);

        // Marks selectedDate as edited for the device in preferences, and passes what that returns
        // to the sync task.
        SleepEditUpdateTask.getInstance().scheduleSync(deviceId, DataPrefs.addSleepEditDate(deviceId, selectedDate));
        // Tells event subscribers that sleep was edited, using the "slp_edit" message.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("slp_edit"));

        if (listener != null) {
            listener.onSleepSaved();
        }
        dismiss();
    }

    /**
     * Converts the picker angles to clock times and a duration, maps each time to a full
     * date-time, and then leaves either one warning or an empty string in tvTip.
     */
    private void updateTimeDisplay(float startAngle, float endAngle) {
        // >> Start Time
        int[] timeInt = circleTimePicker.angleToTime(startAngle);
        startHour = timeInt[0];
        startMinute = timeInt[1];
        startTimeText = ParseUtils.padTwoDigits(startHour) + ":" + ParseUtils.padTwoDigits(startMinute);
        tvStartTime.setText(startTimeText);

        // >> End Time
        timeInt = circleTimePicker.angleToTime(endAngle);
        endHour = timeInt[0];
        endMinute = timeInt[1];
        endTimeText = ParseUtils.padTwoDigits(endHour) + ":" + ParseUtils.padTwoDigits(endMinute);
        tvEndTime.setText(endTimeText);


        // >> Total Time
        float totalAngle;
        // A start angle past the end angle means the span wraps through the picker's zero point,
        // so the rest of the cycle is added to the end angle. For example, with a 360-degree
        // cycle, start 300 and end 60 give 60 + 60 = 120 degrees.
        if (startAngle > endAngle) {
            // 18:00 ... 06:00
            float angle1 = circleTimePicker.getDegreeCycle() - startAngle;
            float angle2 = endAngle;
            totalAngle = angle1 + angle2;
        } else {
            // 18:00 ... 22:00
            // 00:00 ... 06:00
            totalAngle = endAngle - startAngle;
        }
        // The total angle goes through the same angle-to-time conversion as the two ends, so the
        // duration reads as hours and minutes.
        timeInt = circleTimePicker.angleToTime(totalAngle);
        int totalHour = timeInt[0];
        int totalMinute = timeInt[1];
        String totalText = ParseUtils.padTwoDigits(totalHour) + ":" + ParseUtils.padTwoDigits(totalMinute);
        tvTotalTime.setText(totalText);

        // Times from 18:00 on belong to the previous day
        if (startHour >= 18) {
            // For example, a 22:30 start becomes previousDate + " 22:30:00", while a 06:15 end
            // becomes selectedDate + " 06:15:00".
            startDateTime = previousDate + " " + startTimeText + ":00";
        } else {
            startDateTime = selectedDate + " " + startTimeText + ":00";
        }
        startDate = DateHelper.parseDateTime(startDateTime);

        if (endHour >= 18) {
            endDateTime = previousDate + " " + endTimeText + ":00";
        } else {
            endDateTime = selectedDate + " " + endTimeText + ":00";
        }
        endDate = DateHelper.parseDateTime(endDateTime);


        // Handle Warning Text
        String warningText = "";
        try {
            String formattedDayStart = DateHelper.formatDateByPattern(dayStart, dateFormat);
            String formattedDayEnd = DateHelper.formatDateByPattern(dayEnd, dateFormat);
            warningText = String.format(errorFormat, formattedDayStart, formattedDayEnd);
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
        }


        // The checks run in order: window start, window end, order of the ends, then zero length.
        // The first one that fails sets its message and returns.
        if (startDate.before(dayStart)) {
            tvTip.setText(warningText);
            return;
        }

        if (endDate.after(dayEnd)) {
            tvTip.setText(warningText);
            return;
        }

        // This happens when both ends fall on the same date with the start later, for example
        // 05:00 to 03:00.
        if (startDate.after(endDate)) {
            SydalioHelper.setText(tvTip, R.string.txt_sleep_edit_error3);
            return;
        }

        // A span of zero length, where both handles map to the same minute, is rejected.
        if (startDate.equals(endDate)) {
            SydalioHelper.setText(tvTip, R.string.txt_sleep_edit_error4);
            return;
        }

        // Clearing the tip is what lets saveSleep go ahead.
        tvTip.setText("");

    }

    private void loadStrings() {
        // Loaded once per activity creation, before any gesture can need the warning format.
        errorFormat = SydalioHelper.getString(this, R.string.txt_sleep_edit_error1);
        dateFormat = SydalioHelper.getString(this, R.string.MM_dd_sleep_edit_tip);
    }

    /**
     * Arguments take priority over saved state. If neither exists, addType keeps 0 and addTime
     * keeps its construction-time value.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            addType = getArguments().getInt("addType");
            addTime = getArguments().getLong("addTime");
        } else if (savedInstanceState != null) {
            addType = savedInstanceState.getInt("addType");
            addTime = savedInstanceState.getLong("addTime");
        }

        Date clickedDate = new Date(addTime);

        String dateStr = DateHelper.formatDateOnlyOf(clickedDate);
        selectedDate = dateStr;
        previousDate = DateHelper.minusDaysFromString(selectedDate, 1);
        // The window bounds are worked out by DateHelper from selectedDate alone.
        dayStart = DateHelper.parseEveningOfPreviousDay(selectedDate);
        dayEnd = DateHelper.parseEveningNotFuture(selectedDate);
    }

    private boolean isNapMode() {
        return 1 == addType;
    }

    /**
     * Packs the mode and the tapped day into arguments, so they survive re-creation with the
     * fragment.
     */
    public static AddSleepFragment newInstance(int addType, long addTime) {
        AddSleepFragment fragment = new AddSleepFragment();
        Bundle args = new Bundle();
        args.putInt("addType", addType);
        args.putLong("addTime", addTime);
        fragment.setArguments(args);
        return fragment;
    }


    public void setListener(SleepSavedListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_sleep, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initTimePicker: the title depends on addType, and gesture updates depend
        // on the dates set here.
        readArguments(savedInstanceState);

        loadStrings();

        initTimePicker();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host activity that implements the interface becomes the listener; a later setListener
        // call replaces it.
        if (context instanceof SleepSavedListener) {
            setListener((SleepSavedListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen dialog style for the whole page.
        setStyle(STYLE_NORMAL, R.style.DefaultDialog_FullScreen);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in createContentView.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("addType", addType);
        outState.putLong("addTime", addTime);
    }

    /**
     * The two buttons are looked up through two different R classes; each id must match the
     * layout's.
     */
    @OnClick({R.id.btn_left, cn.pritenix.life.R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            case cn.pritenix.life.R.id.btn_right:
                saveSleep();
                break;
        }
    }

    public interface SleepSavedListener {
        void onSleepSaved();
    }
}
