/*
 * Lets the user move the start and end of one recorded sleep session and saves the result locally.
 * onCreate binds the views, reads colours and the current device id, then loadSleepData takes the
 * edit model from MemoryStore and builds one date model for the start and one for the end.
 * setupWheels points three shared wheels (date, hour, minute) at whichever side is active. Each
 * wheel change writes into the active date model and reruns checkTimeRange, whose message in
 * tvErrorTip also acts as the save gate. saveSleepEdit then rewrites the session's segments off
 * the UI thread, replaces the day's local rows, schedules a sync and reopens the chart.
 */
package cn.pritenix.uices.main.home.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.wheelview.WheelView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.network.SleepEditUpdateTask;
import cn.pritenix.uices.main.home.model.SleepEditDateModel;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;
import cn.pritenix.uinew.main.chart.watch.ActivityChartSubActivity;

import app.memory.MemoryStore;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.util.DateHelper;
import app.util.HandlerUtils;
import cn.pritenix.common.view.wheelview.OnWheelChangedListener;
import cn.pritenix.common.view.wheelview.WheelAdapter;
import cn.pritenix.common.view.wheelview.NumberRangeAdapter;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UnknownFormatConversionException;

/**
 * MEMO: sleep edit
 */
public class SleepEditActivity extends BaseActivity {

    /**
     * Save button; its clicks reach onViewClicked through the binding class.
     */
    @BindView(cn.pritenix.life.R.id.btn_right) Button btnRight;
    /**
     * Day being edited, read from MemoryStore in loadSleepData; when it is null the screen gets no
     * wheels.
     */
    private SleepEditDetailModel editDetailModel;
    /**
     * Start side of the edit; wheel indices are written here while the start tab is active, and
     * its completed date is the new start time.
     */
    private SleepEditDateModel startDateModel;
    /**
     * End side, same role as startDateModel; both stay null when the day has no sleep sessions.
     */
    private SleepEditDateModel endDateModel;

    @BindView(R.id.tv_start_date) TextView tvStartDate;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_end_date) TextView tvEndDate;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.tv_error_tip) TextView tvErrorTip;

    /**
     * The three wheels are shared by the start and end sides, so switching tabs has to move them
     * to the other model's indices.
     */
    @BindView(R.id.wv_dt_wk) WheelView mWVDTWK;
    @BindView(R.id.wv_hour) WheelView mWVHour;
    @BindView(R.id.wv_min) WheelView mWVMin;
    /**
     * Colour of the inactive side's labels, while colorPrimary marks the active side.
     */
    private int colorText;
    private int colorPrimary;
    /**
     * Session chosen for editing; saveSleepEdit rewrites its segment list.
     */
    private SleepEditDetailModel.SleepEditItem selectedItem;
    /**
     * Id of the current device, or an empty string when there is none; it is the key for deleting,
     * inserting and syncing local sleep rows.
     */
    private String deviceId;

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_sleep_edit;
    }

    /**
     * Order matters: views must be bound before initRes and loadSleepData touch them, and the
     * colours must be read before loadSleepData paints the start side.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initRes();

        loadSleepData();
    }

    /**
     * Reads the two tab colours once and caches the current device id.
     */
    private void initRes() {
        colorText = ContextCompat.getColor(mContext, R.color.color_txt);
        colorPrimary = ContextCompat.getColor(mContext, R.color.colorPrimary);

        DeviceEntity device = DevicePrefs.getCurrentDevice();
        deviceId = device != null ? device.getDevice_id() : "";

    }

    @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Starts the editor with no extras; all data comes from MemoryStore, so without a stored edit
     * model the screen shows no session.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SleepEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Routes the bound clicks: the left button goes back, the right button saves, and the rl_start
     * and rl_end rows choose which side the wheels edit.
     */
    @OnClick({ cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.rl_start, R.id.rl_end, R.id.tv_label_start, R.id.tv_label_end }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.rl_start:
                selectStartTab(view);
                break;
            case R.id.rl_end:
                selectEndTab(view);
                break;
            case cn.pritenix.life.R.id.btn_right:
                saveSleepEdit();
                break;
        }
    }

    /**
     * Saving is refused while checkTimeRange has left a message in tvErrorTip, or when no session
     * was loaded; an empty tip is the only sign that the range passed validation.
     */
    private void saveSleepEdit() {
        if (!TextUtils.isEmpty(tvErrorTip.getText())) {
            return;
        }
        if (selectedItem == null) {
            return;
        }

        // The rewrite, the database work and the sync scheduling run on a background thread; only
        // the navigation at the end returns to the UI thread.
        HandlerUtils.postToBackground(new Runnable() {
            @Override public void run() {
                List<SleepDayResponse.DataListBean> dataListBeanList = selectedItem.getDataListBeanList();
                if (dataListBeanList == null) {
                    return;
                }
                int size = dataListBeanList.size();
                if (size == 0) {
                    return;
                }

                // X is the session as loaded and Y the edited range; if any of the four times
                // fails to parse, the save is dropped without a message.
                String startTimeY = selectedItem.getStartTime();
                String endTimeX = selectedItem.getEndTime();

                Date XsDate = DateHelper.parseDateTime(startTimeY);
                Date XeDate = DateHelper.parseDateTime(endTimeX);
                Date YsDate = startDateModel.getEditCompletedDate();
                Date YeDate = endDateModel.getEditCompletedDate();

                if (YsDate == null || XeDate == null || YeDate == null || XsDate == null) {
                    return;
                }

                // With several segments, the edited range is mapped onto them. Leading segments
                // ending at or before Y start are dropped, and so are trailing ones starting at or
                // after Y end. The first kept segment starts at Y start and the last kept one ends
                // at Y end. Example: segments 01:00-02:00, 02:00-04:00, 04:00-07:00 with Y
                // 01:30-06:00 give 01:30-02:00, 02:00-04:00, 04:00-06:00.
                if (size != 1) {
                    List<SleepDayResponse.DataListBean> finalDataListBeanList = new ArrayList<>();
                    boolean hasWithinX = false;
                    for (int i = 0; i < size; i++) {
                        SleepDayResponse.DataListBean dataListBean = dataListBeanList.get(i);

                        // This check and the next do not depend on the segment, so they fire on
                        // the first pass: a range wholly after or before the original session
                        // collapses to the first segment stretched to Y, and the rest are dropped.
                        if (YsDate.after(XeDate) || YsDate.equals(XeDate)) { // Y在X设备之后或等于结束时间
                            dataListBean.setStart_time(DateHelper.formatDateTimeValue(YsDate));
                            dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                            finalDataListBeanList.add(dataListBean);
                            break;
                        }

                        if (YeDate.before(XsDate) || YeDate.equals(XsDate)) { // Y在X设备之前或等于开始时间
                            dataListBean.setStart_time(DateHelper.formatDateTimeValue(YsDate));
                            dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                            finalDataListBeanList.add(dataListBean);
                            break;
                        }

                        // End of this segment; a segment ending at or before Y start fails the
                        // test below and drops out.
                        Date xEndDate = DateHelper.parseDateTime(dataListBean.getEnd_time());

                        // Once Y start has been placed, later segments are kept while Y end falls
                        // after their start.
                        if (hasWithinX) {
                            // 步骤四，连续设备中YEnd在哪。
                            Date yEndDate = DateHelper.parseDateTime(dataListBean.getStart_time());

                            // Equal times fail after(), so a segment starting exactly at Y end is
                            // dropped.
                            if (YeDate.after(yEndDate)) {
                                finalDataListBeanList.add(dataListBean);
                                // If Y end falls inside this segment, it trims the segment and
                                // ends the scan; if Y end lies past the last segment, that segment
                                // is stretched out to it instead.
                                if (YeDate.before(xEndDate)) {
                                    dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                                    break;
                                } else if (i == size - 1) { // 如果是最后一个设备，设置新的结束时间
                                    dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                                }
                            }
                        } else {
                            // 步骤三，找YStart在哪个设备(串)
                            if (YsDate.before(xEndDate)) {
                                // Y start falls before this segment's end, so this becomes the
                                // first kept segment and takes Y start as its start.
                                dataListBean.setStart_time(DateHelper.formatDateTimeValue(YsDate));
                                finalDataListBeanList.add(dataListBean);
                                hasWithinX = true;

                                // If Y end also falls inside it, this single segment covers the
                                // whole edit and the scan stops.
                                if (YeDate.before(xEndDate)) {
                                    dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                                    break;
                                } else if (i == size - 1) { // 如果是最后一个设备，设置新的结束时间
                                    dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                                }
                            }
                        }
                    }

                    // The filtered list replaces the session's segments before every session is
                    // gathered below.
                    selectedItem.setDataListBeanList(finalDataListBeanList);

                } else {
                    // A lone segment simply takes both edited times.
                    SleepDayResponse.DataListBean dataListBean = dataListBeanList.get(0);
                    dataListBean.setStart_time(DateHelper.formatDateTimeValue(YsDate));
                    dataListBean.setEnd_time(DateHelper.formatDateTimeValue(YeDate));
                }

                // 1. detailModel的合并
                List<SleepEditDetailModel.SleepEditItem> sleepEditItems = editDetailModel.getSleepEditItems();

                // Every session of the day is flattened into one list of segments, so sessions
                // that were not edited are written back alongside the edited one.
                int allCount = sleepEditItems.size();
                List<SleepDayResponse.DataListBean> allDateListBeanList = new ArrayList<>();
                for (int i = 0; i < allCount; i++) {
                    SleepEditDetailModel.SleepEditItem sleepEditItem = sleepEditItems.get(i);
                    List<SleepDayResponse.DataListBean> itemDataListBeanList = sleepEditItem.getDataListBeanList();
                    allDateListBeanList.addAll(itemDataListBeanList);
                }

                // Each segment becomes a local row carrying its times, its sleep status and the
                // current device id.
                List<SleepEntityLocal> allSll = new ArrayList<>();
                for (int k = 0, sll = allDateListBeanList.size(); k < sll; k++) {
                    SleepDayResponse.DataListBean dataListBean = allDateListBeanList.get(k);
                    SleepEntityLocal sleepEntityLocal = new SleepEntityLocal();
                    sleepEntityLocal.setStart_time(dataListBean.getStart_time());
                    sleepEntityLocal.setEnd_time(dataListBean.getEnd_time());
                    sleepEntityLocal.setSleep_status(dataListBean.getSleep_status());
                    sleepEntityLocal.setDevice_id(deviceId);
                    allSll.add(sleepEntityLocal);
                }

                //首先delete
                DBService.getInstance().deleteSleepLocalByDate(deviceId, editDetailModel.getEditDateStr());

                // The day's rows for this device were deleted just before, so inserting the full
                // list replaces the day rather than adding duplicates.
                DBService.getInstance().insertSleepLocalList(allSll);

                // Records the edited day in DataPrefs and passes the result to the sync task for
                // this device.
                SleepEditUpdateTask.getInstance().scheduleSync(deviceId,DataPrefs.addSleepEditDate(deviceId,editDetailModel.getEditDateStr()));

                // Views and navigation must be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override public void run() {

                        // Tells subscribers to watch-device events that a sleep edit happened.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.WatchDevice).setMsg("slp_edit"));

                       // Reopens the chart at the edited day as a new task, then closes the
                       // editor.
                       Date editDate=DateHelper.parseDate(editDetailModel.getEditDateStr());
                       ActivityChartSubActivity.startNewTask(SleepEditActivity.this, editDate.getTime());

                        finish();
                    }
                });
            }
        });
    }

    /**
     * Marks the end side active. tvStartDate's activated flag is the only record of which side the
     * wheels edit. It is cleared before the wheels move, so if setCurrentItem raises a change
     * callback, the write goes into endDateModel.
     */
    private void selectEndTab(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

        tvStartDate.setTextColor(colorText);
        tvStartTime.setTextColor(colorText);
        tvEndDate.setTextColor(colorPrimary);
        tvEndTime.setTextColor(colorPrimary);
        tvStartDate.setActivated(false);

        mWVDTWK.setCurrentItem(endDateModel.getWheelDateIndex());
        mWVHour.setCurrentItem(endDateModel.getWheelHourIndex());
        mWVMin.setCurrentItem(endDateModel.getWheelMinIndex());
    }

    /**
     * Mirror of selectEndTab for the start side.
     */
    private void selectStartTab(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));

        tvStartDate.setTextColor(colorPrimary);
        tvStartTime.setTextColor(colorPrimary);
        tvEndDate.setTextColor(colorText);
        tvEndTime.setTextColor(colorText);
        tvStartDate.setActivated(true);

        mWVDTWK.setCurrentItem(startDateModel.getWheelDateIndex());
        mWVHour.setCurrentItem(startDateModel.getWheelHourIndex());
        mWVMin.setCurrentItem(startDateModel.getWheelMinIndex());
    }

    /**
     * Read by every wheel listener and by checkTimeRange to decide which date model a change
     * belongs to.
     */
    private boolean isStartSelected() {
        return tvStartDate.isActivated();
    }

    private void loadSleepData() {
        // The start side stays active until the user taps the end row.
        tvStartDate.setActivated(true); // default is start.

        tvStartDate.setTextColor(colorPrimary);
        tvStartTime.setTextColor(colorPrimary);

        editDetailModel = MemoryStore.getInstance().getSleepDetail();

        // Without an edit model the labels stay empty and the wheels are never set up.
        if (editDetailModel == null) {
            return;
        }

        // Both date models are built from the day string plus the session's start or end time;
        // each label is filled only when that time is present.
        if (editDetailModel.getSleepCount() > 0) {
            selectedItem = editDetailModel.getSelectedSleepEditItem();

            String editStartDate = selectedItem.getStartTime();
            startDateModel = new SleepEditDateModel(editDetailModel.getEditDateStr(), editStartDate);
            if (editStartDate != null) {
                tvStartDate.setText((startDateModel.getShowMddWeekStr()));
                tvStartTime.setText(startDateModel.getShowHhMmStr());
            }

            String editEndDate = selectedItem.getEndTime();
            endDateModel = new SleepEditDateModel(editDetailModel.getEditDateStr(), editEndDate);
            if (editEndDate != null) {
                tvEndDate.setText(endDateModel.getShowMddWeekStr());
                tvEndTime.setText(endDateModel.getShowHhMmStr());
            }
        }

        // Wheels are set up only when a session was loaded, and they start at the start side's
        // position.
        if (startDateModel != null) {
            setupWheels();
        }
    }

    /**
     * Fills the date wheel from the date model's display strings and the hour and minute wheels
     * with 0-23 and 0-59. It then attaches listeners that write each moved index into the active
     * side's model and refresh that side's label.
     */
    private void setupWheels() {
        // Width hint for the date wheel: the length of the first raw date string, or 10 when there
        // is none.
        int dateLength = 10;
        if (startDateModel.getEditDateArray() != null && startDateModel.getEditDateArray().length > 0) {
            dateLength = startDateModel.getEditDateArray()[0].length();
        }

        mWVDTWK.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVDTWK.setCyclic(false);
        ArrayWheelAdapter adapterDate = new ArrayWheelAdapter(startDateModel.getEditDateShowArray(), dateLength);
        mWVDTWK.setAdapter(adapterDate);
        mWVDTWK.setCurrentItem(startDateModel.getWheelDateIndex());
        mWVDTWK.setLabel("");

        mWVHour.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVHour.setCyclic(false);
        // H: 24 level
        NumberRangeAdapter adapterH = new NumberRangeAdapter(0, 23);
        mWVHour.setAdapter(adapterH);
        mWVHour.setCurrentItem(startDateModel.getWheelHourIndex());
        mWVHour.setLabel("");

        mWVMin.textSize = (int) getResources().getDimension(R.dimen.acty_add_reminder_value);
        mWVMin.setCyclic(false);
        // M: 60 level
        NumberRangeAdapter adapterM = new NumberRangeAdapter(0, 59);
        mWVMin.setAdapter(adapterM);
        mWVMin.setCurrentItem(startDateModel.getWheelMinIndex());
        mWVMin.setLabel("");

        mWVDTWK.addChangingListener(new OnWheelChangedListener() {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (isStartSelected()) {
                    startDateModel.setWheelDateIndex(newValue);
                    tvStartDate.setText(startDateModel.getShowMddWeekStr());
                } else {
                    endDateModel.setWheelDateIndex(newValue);
                    tvEndDate.setText(endDateModel.getShowMddWeekStr());
                }
                // Every change is checked again right away, so the tip always reflects the latest
                // wheel positions.
                checkTimeRange();
            }
        });

        mWVHour.addChangingListener(new OnWheelChangedListener() {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (isStartSelected()) {
                    startDateModel.setWheelHourIndex(newValue);
                    tvStartTime.setText(startDateModel.getShowHhMmStr());

                } else {
                    endDateModel.setWheelHourIndex(newValue);
                    tvEndTime.setText(endDateModel.getShowHhMmStr());
                }

                checkTimeRange();
            }
        });

        mWVMin.addChangingListener(new OnWheelChangedListener() {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (isStartSelected()) {
                    startDateModel.setWheelMinIndex(newValue);
                    tvStartTime.setText(startDateModel.getShowHhMmStr());
                } else {
                    endDateModel.setWheelMinIndex(newValue);
                    tvEndTime.setText(endDateModel.getShowHhMmStr());
                }
                checkTimeRange();
            }
        });
    }

    /**
     * Checks the edited range against the day's bounds in this order, stopping at the first
     * failure. A start before the lower bound or an end after the upper bound shows the bound
     * message. A start after the end shows one of two messages, chosen by the side being edited.
     * Equal times show a fourth message. Otherwise the tip is cleared, which allows saving.
     */
    private void checkTimeRange() {
        Date XsDate = editDetailModel.getStartBound();
        Date XeDate = editDetailModel.getEndBound();
        Date YsDate = startDateModel.getEditCompletedDate();
        Date YeDate = endDateModel.getEditCompletedDate();

        // With any date missing, the tip keeps its previous text.
        if (XsDate == null || XeDate == null || YsDate == null || YeDate == null) {
            return;
        }

        String errorTip = SydalioHelper.getString(this, R.string.txt_sleep_edit_error1);
        try {
            // A translation with a bad format specifier falls back to the unformatted tip instead
            // of throwing.
            errorTip = String.format(errorTip, editDetailModel.getStartBoundStr(), editDetailModel.getEndBoundStr());
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
            errorTip = SydalioHelper.getString(this, R.string.txt_sleep_edit_error1);
        }

        if (YsDate.before(XsDate)) {
            tvErrorTip.setText(errorTip);
            return;
        }

        if (YeDate.after(XeDate)) {
            tvErrorTip.setText(errorTip);
            return;
        }

        // Example: with the start side active and the start moved to 07:00 past an end of 06:00,
        // error3 is shown; moving the end to 06:00 below a start of 07:00 shows error2.
        if (YsDate.after(YeDate)) {
            if (isStartSelected()) {
                SydalioHelper.setText(tvErrorTip, R.string.txt_sleep_edit_error3);
            } else {
                SydalioHelper.setText(tvErrorTip, R.string.txt_sleep_edit_error2);
            }
            return;
        }

        if (YsDate.equals(YeDate)) {
            SydalioHelper.setText(tvErrorTip, R.string.txt_sleep_edit_error4);
            return;
        }

        tvErrorTip.setText("");
    }

    /**
     * Wheel adapter over a fixed string array; getMaxLength returns the width passed in rather
     * than measuring the items.
     */
    public class ArrayWheelAdapter implements WheelAdapter {
        private String[] items;
        private int itemWidth;

        public ArrayWheelAdapter(String[] items, int itemWidth) {
            this.items = items;
            this.itemWidth = itemWidth;
        }

        @Override public int getCount() {
            // A null array shows as an empty wheel.
            return items == null ? 0 : items.length;
        }

        @Override public int getMaxLength() {
            return itemWidth;
        }

        /**
         * No bounds check is made, so the index has to lie between 0 and getCount() - 1.
         */
        @Override public String getItem(int i) {
            return items[i];
        }
    }
}
