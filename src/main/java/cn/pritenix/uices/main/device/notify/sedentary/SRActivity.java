/*
 * Shows and edits one reminder setting: an on/off toggle, a reminder interval, a start and end
 * time, and a do-not-disturb start and end time. onCreate binds the views with ButterKnife, hides
 * the save button and wires the toggle. It then builds an SRPresenterImpl, which loads the setting
 * and calls back onConfigLoaded to fill the texts. Each picker choice writes the shown text and
 * pushes the value into the config the presenter holds. Save asks the presenter to send that
 * config, and onSaveResult re-enables the button and hides it on success. One time dialog serves
 * all four time rows, with the chosen row's action code kept as its label string.
 */
package cn.pritenix.uices.main.device.notify.sedentary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogActivity;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.common.widget.OneWheelDialog;
import cn.pritenix.common.widget.TimeWheelDialog2;
import cn.pritenix.app.R;

import app.confirm.OnConfirmListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function: -久坐提醒
 */
public class SRActivity extends BaseDialogActivity implements SRView {
    @BindView(R.id.ll_wrapper)
    ViewGroup mViewWrapper;
    /**
     * Save button in the title bar; setSaveVisible(true) shows it when the toggle changes,
     * disableSaveButton blocks it while a save is pending, and a successful save hides it again.
     */
    @BindView(cn.pritenix.life.R.id.btn_right)
    Button mBtnSave;
    @BindView(R.id.btn_setting_sedentary_reminder)
    ToggleButton mTgBtnSitReminderOpen;
    /**
     * Row around the toggle; clicking it flips the toggle, which then runs the same listener as
     * tapping the toggle itself.
     */
    @BindView(R.id.ll_tg)
    View mViewTgWrapper;
    @BindView(R.id.txv_interval_tip)
    TextView mTxvIntervalTime;
    @BindView(R.id.txv_start_time_tip)
    TextView mTxvStartTime;
    @BindView(R.id.txv_end_time_tip)
    TextView mTxvEndTime;
    @BindView(R.id.txv_dont_disturb_start_time)
    TextView mTxvDontDisturbStartTime;
    @BindView(R.id.txv_dont_disturb_end_time)
    TextView mTxvDontDisturbEndTime;
    /**
     * Container whose descendant image views are activated and whose text views are recoloured by
     * updateSubItems to reflect whether the reminder is on.
     */
    @BindView(R.id.ll_sub_items)
    ViewGroup mLlSubItems;

    private SRPresenter presenter;
    /**
     * Filled by collectViews when updateSubItems finds this list empty, then reused on later
     * calls.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Created on first use and reused afterwards, so the interval values are built only once.
     */
    private OneWheelDialog intervalDialog;
    /**
     * One dialog shared by all four time rows; which row it serves is read from its label at pick
     * time.
     */
    private TimeWheelDialog2 timeDialog;
    private List<TextView> textViews = new ArrayList<>();

    /**
     * Action codes for the four time rows; showTimePicker writes the code into the dialog label
     * and onTimePicked parses it back, so the values must stay distinct and match both switches.
     */
    final int actionStartTime = 0x01;
    final int actionEndTime = 0x03;
    final int actionDisturbStartTime = 0x05;
    final int actionDisturbEndTime = 0x07;


    /**
     * 收集所有子View
     *
     * @param viewGroup v
     */
    private void collectViews(@NonNull ViewGroup viewGroup) {
        int childViewCT = viewGroup.getChildCount();
        for (int i = 0; i < childViewCT; i++) {
            View v = viewGroup.getChildAt(i);
            // Nested groups are walked recursively and are not added themselves; only leaf views
            // are sorted into the two lists.
            if (v instanceof ViewGroup) {
                collectViews((ViewGroup) v);
            } else {
                // ImageView is checked first; a leaf that is neither an ImageView nor a TextView
                // is ignored, and a Button counts as a TextView here.
                if (v instanceof ImageView) {
                    imageViews.add((ImageView) v);
                } else if (v instanceof TextView) {
                    textViews.add((TextView) v);
                }
            }
        }
    }

    /**
     * Toggle点击
     *
     * @param isOn b
     */
    private void onSitToggled(boolean isOn) {
        // Any toggle change shows and activates the save button, then restyles the sub items to
        // match the new state.
        setSaveVisible(true);
        updateSubItems(isOn);
    }

    /**
     * 保存按钮不显示
     */
    private void hideSaveButton() {
        mBtnSave.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置监听
     */
    private void bindListeners() {
        // The screen is updated before the presenter's config, so both reflect the new state by
        // the time the listener returns.
        mTgBtnSitReminderOpen.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                SRActivity.this.onSitToggled(on);
                presenter.setSitOpen(on);
            }
        });
        // Tapping anywhere on the row toggles the switch; the toggle's own listener above then
        // does the work.
        mViewTgWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTgBtnSitReminderOpen.toggle();
            }
        });
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // Must run after the views are bound, because the presenter's callbacks write to the bound
        // text views and toggle.
        presenter = new SRPresenterImpl(this, this);
        presenter.loadConfig();
    }

    /**
     * 初始化view
     */
    private void setupViews() {
        // Save starts hidden; only setSaveVisible brings it back.
        hideSaveButton();
        bindListeners();
    }

    /**
     * 重置开关状态
     */
    private void resetToggle() {
        mTgBtnSitReminderOpen.resetToggle();
    }

    private void setDisturbEndTimeText(String text, Date date) {
        mTxvDontDisturbEndTime.setText(text);
        presenter.setDisturbEndTime(date);
    }

    private void setDisturbStartTimeText(String text, Date date) {
        mTxvDontDisturbStartTime.setText(text);
        presenter.setDisturbStartTime(date);
    }

    private void setEndTimeText(String text, Date date) {
        mTxvEndTime.setText(text);
        presenter.setEndTime(date);
    }

    /**
     * interval is the raw wheel item, such as "40", and unit is added only for display;
     * Integer.valueOf would throw on a non-numeric item, but the interval wheel offers only 30 to
     * 120.
     */
    private void setIntervalText(String interval, @Nullable String unit) {
        String text = interval + (unit == null ? "" : unit);
        mTxvIntervalTime.setText(text);
        presenter.setInterval(Integer.valueOf(interval));
    }

    /**
     * Activated state and visibility change together, so a shown button is always activated and a
     * hidden one is not.
     */
    private void setSaveVisible(boolean show) {
        mBtnSave.setActivated(show);
        mBtnSave.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setStartTimeText(String text, Date date) {
        mTxvStartTime.setText(text);
        presenter.setStartTime(date);
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left})
    public void onNavUp(View v) {
        onBackPressed();
    }

    @OnClick(R.id.ll_setting_reminder_dont_disturb_end_time)
    public void onSettingDontDisturbEndTime(View v) {
        showTimePicker(actionDisturbEndTime);
    }

    @OnClick(R.id.ll_setting_reminder_dont_disturb_start_time)
    public void onSettingDontDisturbStartTime(View v) {
        showTimePicker(actionDisturbStartTime);
    }

    @OnClick(R.id.ll_setting_reminder_end_time)
    public void onSettingEndTime(View v) {
        showTimePicker(actionEndTime);
    }

    @OnClick(R.id.ll_setting_reminder_interval)
    public void onSettingReminderInterval(View v) {
        showIntervalPicker();
    }

    @OnClick(R.id.ll_setting_reminder_start_time)
    public void onSettingStartTime(View v) {
        showTimePicker(actionStartTime);
    }

    /**
     * 选择时间区间值
     *
     * @param is24   true 为上午
     * @param hour   时
     * @param minute 分
     */
    private void onTimePicked(boolean is24, int hour, int minute) {
        // Without a dialog or label there is no way to tell which row the pick belongs to, so the
        // pick is dropped.
        if (timeDialog == null || timeDialog.getLabel() == null) {
            return;
        }

        // The label holds the action code as decimal text set by showTimePicker, for example "5"
        // for the do-not-disturb start row.
        int action = Integer.parseInt(timeDialog.getLabel());
        // hour % 12 brings the picked hour into 0 to 11 for Calendar.HOUR, and is24 chooses AM or
        // PM; for example hour 12 with is24 false becomes hour 0 PM, which is 12:00.
        Date date = SRTimeUtils.buildDate(is24, hour % 12, minute);
        String formattedDate = SRTimeUtils.formatTime(this, date);
        switch (action) {
            case actionStartTime:
                setStartTimeText(formattedDate, date);
                break;
            case actionEndTime:
                setEndTimeText(formattedDate, date);
                break;
            case actionDisturbStartTime:
                setDisturbStartTimeText(formattedDate, date);
                break;
            case actionDisturbEndTime:
                setDisturbEndTimeText(formattedDate, date);
                break;
            default:
                // Reached only if the label holds a number other than the four action codes.
                throw new IllegalArgumentException("argument exception. action=" + action);
        }
    }

    /**
     * 提醒间隔
     */
    private void showIntervalPicker() {
        if (intervalDialog == null) {
            final String unit = com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_interval_unit);
            // Ten slots for 30, 40, up to 120 in steps of ten; the loop ends once value passes
            // 120, with i at 10, so every slot is filled.
            String[] arr = new String[10];
            for (int i = 0, value = 30; value <= 120; value += 10, i++) {
                arr[i] = String.valueOf(value);
            }
            intervalDialog = new OneWheelDialog(this, arr, unit, new OnConfirmListener() {
                @Override
                public void onConfirm(String which) {
                    // The confirmed item is shown and stored in the presenter before resetToggle
                    // runs.
                    setIntervalText(which, unit);
                    resetToggle();
                }
            });
        }
        intervalDialog.showDialog();
    }

    /**
     * 显示时间区间（开始时间、结束时间、免打扰开始时间、免打扰结束时间）
     *
     * @param action 动作
     */
    private void showTimePicker(int action) {
        // The action code picks the text for the dialog's left button; an unknown code throws
        // before the dialog is touched.
        String label;
        switch (action) {
            case actionStartTime:
                label = com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_start_time);
                break;
            case actionEndTime:
                label = com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_end_time);
                break;
            case actionDisturbStartTime:
                label = com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_dont_disturb_start_time);
                break;
            case actionDisturbEndTime:
                label = com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_dont_disturb_end_time);
                break;
            default:
                throw new IllegalArgumentException("argument exception. action=" + action);
        }
        // The listener is attached once and reads the label when a time is picked, so setLabel
        // below must run before every show.
        if (timeDialog == null) {
            timeDialog = new TimeWheelDialog2(this, new TimeWheelDialog2.TimeSelectListener() {
                @Override
                public void onTimeSelected(boolean is24, int hour, int minute) {
                    onTimePicked(is24, hour, minute);
                    resetToggle();
                }
            });
        }
        // Stored as text, for example actionEndTime becomes "3", and parsed back by onTimePicked.
        timeDialog.setLabel(action + "");
        timeDialog.setLeftButtonText(label);
        timeDialog.show();
    }

    /**
     * 更新子视图显示状态
     *
     * @param enable b
     */
    private void updateSubItems(boolean enable) {
        // Views are collected lazily on first use, after the layout is bound.
        if (imageViews.size() == 0) {
            collectViews(mLlSubItems);
        }
        for (ImageView imageView : imageViews) {
            imageView.setActivated(enable);
        }
        // Text colour switches between two fixed colours, one for enabled and one for disabled.
        int color = Color.parseColor(enable ? "#485065" : "#7f8493");
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    /**
     * Starts the screen with no extras; the setting itself is loaded through the presenter.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SRActivity.class));
    }

    @Override
    public void onConfigLoaded(SRConfigEntity config) {
        // The wrapper is made visible here, once a setting has arrived from the presenter.
        mViewWrapper.setVisibility(View.VISIBLE);
        if (config.isSitOpen()) {
            mTgBtnSitReminderOpen.setToggleOn();
        } else {
            mTgBtnSitReminderOpen.setToggleOff();
        }

        // Joins number and unit with a space, for example "30 " followed by the unit, whereas
        // setIntervalText joins them directly.
        mTxvIntervalTime.setText(config.getInterval() + " " + com.sydalio.android.SydalioHelper.getString(this, R.string.acty_sr_wheel_interval_unit));
        mTxvStartTime.setText(SRTimeUtils.formatTime(this, config.getStartDate()));
        mTxvEndTime.setText(SRTimeUtils.formatTime(this, config.getEndDate()));
        mTxvDontDisturbStartTime.setText(SRTimeUtils.formatTime(this, config.getDisturbStartDate()));
        mTxvDontDisturbEndTime.setText(SRTimeUtils.formatTime(this, config.getDisturbEndDate()));

        updateSubItems(config.isSitOpen());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorAndExit(String tip) {
        // The presenter uses this after a load timeout; the screen closes right after the toast.
        ToastUtils.showShortToast(this, tip);
        onBackPressed();
    }

    @Override
    public void onSaveResult(boolean success, String tip) {
        // Re-enables the button that disableSaveButton turned off when the save started; on
        // failure the button stays visible so the save can be retried.
        mBtnSave.setEnabled(true);
        ToastUtils.showShortToast(this, tip);
        if (success) {
            setSaveVisible(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by the helper before the framework uses it; the same helper
        // supplies strings and view creation for this screen.
        newBase = com.sydalio.android.SydalioHelper.createHelper(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sedentary_reminder;
    }

    @Override
    public void disableSaveButton() {
        mBtnSave.setEnabled(false);
    }

    @OnClick(cn.pritenix.life.R.id.btn_right)
    public void onBtnSave(View v) {
        presenter.saveConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound, then save is hidden and listeners set, then the
        // presenter starts loading, so its callbacks find bound fields.
        ButterKnife.bind(this);
        setupViews();
        initPresenter();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view being created is passed to the helper first, and its return value is not used.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // release cancels the pending load timeout so it cannot call showErrorAndExit after the
        // screen is gone.
        super.onDestroy();
        presenter.release();
    }


}
