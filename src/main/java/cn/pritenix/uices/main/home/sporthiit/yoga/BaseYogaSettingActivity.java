/*
 * Base screen for yoga session settings. It holds the chosen per-round speed time, rest time and
 * round count, and lets the user change each one through a wheel dialog that is built on first
 * use. It keeps the three value labels and a total-duration label in step with those values. Each
 * confirm handler stores the new value, informs the subclass through an abstract hook, updates its
 * label and recomputes the duration. onCreate binds the views, then sizes the content and loads
 * the format strings that the dialogs and applySettings rely on.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.base.BasePermissionActivity;
import cn.pritenix.common.widget.OneWheelDialog;

import com.sydalio.android.SydalioHelper;

import app.confirm.OnConfirmListener;
import app.localize.LocalizedStrings;
import app.util.DensityUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.util.LinkedHashMap;

public abstract class BaseYogaSettingActivity extends BasePermissionActivity {

    /**
     * This is not a compile-time constant; it is read from the enum when the instance is created.
     * The working values below start from these defaults because field initializers run top to
     * bottom.
     */
    protected final int defaultSpeedTime = YogaSpeedType.Medium.getTime();
    protected final int defaultResetTime = 30;
    protected final int defaultCount = 1;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.btn_start)
    TextView btnStart;
    protected int contentWidth;
    protected int contentHeight;
    protected String timeFormat;
    protected String countFormat;
    protected String hourLabel;
    protected String minLabel;
    protected String timeUnitSuffix;
    /**
     * buildSpeedOptions replaces speedLabels with an array sized to the enum, and showCountDialog
     * may replace countOptions with a 108-entry array.
     */
    protected String[] speedLabels = new String[5];
    protected String[] resetTimeOptions = new String[7];
    protected String[] countOptions = new String[20];
    protected int speedTime = defaultSpeedTime;
    protected int resetTime = defaultResetTime;
    protected int count = defaultCount;
    protected OneWheelDialog speedDialog;
    protected OneWheelDialog resetDialog;
    protected OneWheelDialog countDialog;
    /**
     * Maps each localized speed label to its time as a string; a LinkedHashMap keeps enum order,
     * so it lines up index for index with speedLabels.
     */
    private LinkedHashMap<String, String> speedTimeMap;

    private void computeContentSize() {
        Context context = NoerdenApp.getContext();
        int deviceW = DensityUtils.getScreenWidth(context);
        int deviceH = DensityUtils.getScreenHeight(context);
        int leftPadding = DensityUtils.dp2px(context, 12);
        int rightPadding = DensityUtils.dp2px(context, 12);
        // Uses the shorter screen side, so the result does not change with orientation. For
        // example, a 1080 x 2340 screen with 36 px padding on each side gives contentWidth 1008
        // and contentHeight (int)(1008 × 0.5634…) = 567.
        if (deviceH > deviceW) {
            contentWidth = deviceW - leftPadding - rightPadding;
            contentHeight = (int) (contentWidth * 0.5634218289085545d);
        } else {
            contentWidth = deviceH - leftPadding - rightPadding;
            contentHeight = (int) (contentWidth * 0.5634218289085545d);
        }
    }

    private void prepareViews() {

    }

    private void buildSpeedOptions() {
        // Built only once. If two speeds localize to the same label, the map keeps only the later
        // time, while both labels stay in speedLabels.
        if (speedTimeMap == null || speedTimeMap.size() == 0) {
            speedTimeMap = new LinkedHashMap<>();
            YogaSpeedType[] values = YogaSpeedType.values();
            int len = values.length;
            speedLabels = new String[len];
            for (int i = 0; i < len; i++) {
                YogaSpeedType ds = values[i];
                String key = LocalizedStrings.localize(ds.getSpeedKey());
                speedTimeMap.put(key, "" + ds.getTime());
                speedLabels[i] = key;
            }
        }
    }

    private void initRes() {
        timeFormat = SydalioHelper.getString(this, R.string.hiit_detail_tr_time_format);
        countFormat = SydalioHelper.getString(this, R.string.hiit_detail_count_format);
        hourLabel = SydalioHelper.getString(this, R.string.hour_label);
        minLabel = SydalioHelper.getString(this, R.string.min_label);

        // Removes the number placeholder to leave only the unit text; for example, a format of
        // "%1$d s" leaves " s".
        timeUnitSuffix = timeFormat.replace("%1$d", "");
    }

    protected void showCountDialog() {
        if (countDialog == null) {
            if (hasCustomCounts()) {
                // Subclasses that override hasCustomCounts get options 1 to 108 instead of 1 to
                // 20.
                countOptions = new String[108];
            }
            // Index of the current count, or 0 if count is outside the options. It is computed
            // only when the dialog is first built; later calls reuse that dialog.
            int selectedIndex = 0;
            for (int i = 0; i < countOptions.length; i++) {
                countOptions[i] = (i + 1) + "";
                if ((i + 1) == count) {
                    selectedIndex = i;
                }
            }
            String label = SydalioHelper.getString(this, R.string.hiit_detail_tr_count_unit);
            (countDialog = new OneWheelDialog(this, countOptions, 3, label, new OnConfirmListener() {
                @Override
                public void onConfirm(String item) {
                    // This local count shadows the field, hence the qualified assignment on the
                    // next line.
                    int count = ParseUtils.parseIntSafe(item);
                    BaseYogaSettingActivity.this.count = count;
                    onCountSelected(count);
                    tvCount.setText(String.format(countFormat, count));
                    updateDuration();
                }
            })).setDialogTitle(R.string.hiit_detail_count_dialog_title);
            countDialog.setSelectedIndex(selectedIndex);
        }
        countDialog.showDialog();
    }

    protected boolean hasCustomCounts() {
        return false;
    }

    protected void showResetDialog() {
        if (resetDialog == null) {
            int selectedIndex = 0;
            for (int i = 0; i < resetTimeOptions.length; i++) {
                // The options are 5, 10, 20, 30, 40, 50 and 60, so the default of 30 selects index
                // 3.
                int optionTime = i == 0 ? 5 : i * 10;
                resetTimeOptions[i] = "" + optionTime;
                if (optionTime == resetTime) {
                    selectedIndex = i;
                }
            }
            String label = SydalioHelper.getString(this, R.string.hiit_detail_tr_time_unit);
            (resetDialog = new OneWheelDialog(this, resetTimeOptions, 3, label, new OnConfirmListener() {
                @Override
                public void onConfirm(String item) {
                    int resetTime = ParseUtils.parseIntSafe(item);
                    BaseYogaSettingActivity.this.resetTime = resetTime;
                    onResetTimeSelected(resetTime);
                    tvReset.setText(String.format(timeFormat, resetTime));
                    updateDuration();
                }
            })).setDialogTitle(R.string.hiit_detail_reset_dialog_title);
            resetDialog.setSelectedIndex(selectedIndex);
        }
        resetDialog.showDialog();
    }

    protected void showSpeedDialog() {
        if (speedDialog == null) {
            buildSpeedOptions();
            // Passes the length of the very-slow title plus 3 where the other dialogs pass the
            // fixed value 3.
            int len = SydalioHelper.getString(this, R.string.yoga_speed_very_slow_title).length() + 3;
            (speedDialog = new OneWheelDialog(this, speedLabels, len, "", new OnConfirmListener() {
                @Override
                public void onConfirm(String item) {
                    // Turns the chosen label back into its time through speedTimeMap, so the
                    // dialog items must be the same strings as the map keys.
                    String speedTimeStr = speedTimeMap.get(item);
                    int speedSecond = ParseUtils.parseIntSafe(speedTimeStr);
                    speedTime = speedSecond;
                    onSpeedSelected(speedSecond);
                    tvTrain.setText(item);
                    updateDuration();
                }
            })).setDialogTitle(R.string.yoga_speed_title);
            // Opens at index 2 whatever speedTime currently holds.
            speedDialog.setSelectedIndex(2);
        }
        speedDialog.showDialog();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = SydalioHelper.createHelper(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    protected void updateDuration() {
        // The total is speed plus rest per round, times the rounds; for example, 20 and 30 with 3
        // rounds pass 150 to the formatter.
        String val = NumberFormatter.formatMinSecInt((speedTime + resetTime) * count);
        tvDuration.setText(val);
    }

    protected abstract void onCountSelected(int count);

    protected abstract void onResetTimeSelected(int resetTime);

    protected abstract void onSpeedSelected(int speedTime);

    /**
     * Sets all three values without calling the subclass hooks, and leaves tvTrain as it is.
     */
    protected void applySettings(int speedTime, int resetTime, int count) {
        this.speedTime = speedTime;
        this.resetTime = resetTime;
        this.count = count;
        // timeFormat and countFormat are null until initRes runs, so this needs onCreate to have
        // finished.
        tvReset.setText(String.format(timeFormat, resetTime));
        tvCount.setText(String.format(countFormat, count));
        updateDuration();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything writes to the labels. initRes runs last and must
        // finish before applySettings or any confirm handler formats text.
        ButterKnife.bind(this);
        prepareViews();
        computeContentSize();
        initRes();
    }
}
