/*
 * Backs an interval-training settings screen where three wheel dialogs pick a train time, a reset
 * time and a round count, and a label shows the total. Each dialog confirm stores the picked
 * value, calls the matching abstract hook for the subclass, rewrites that value's label and
 * recomputes the total. onCreate must bind views and load the format strings before any dialog is
 * confirmed or applyValues is called, because both use the bound TextViews and the formats.
 * Subclasses supply the three hooks and can seed the screen through applyValues.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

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

import app.util.DensityUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.confirm.OnConfirmListener;

public abstract class BaseHiitSettingActivity extends BasePermissionActivity {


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


    protected OneWheelDialog trainDialog;
    protected OneWheelDialog resetDialog;
    protected OneWheelDialog countDialog;


    /**
     * Filled on the first showTrainDialog call with "10" to "120", because each entry is i + 10
     * for i from 0 to 110.
     */
    protected String[] trainOptions = new String[111];
    /**
     * Filled on the first showResetDialog call with the same "10" to "120" range as the train
     * wheel.
     */
    protected String[] resetOptions = new String[111];
    /**
     * Filled on the first showCountDialog call with "1" to "20".
     */
    protected String[] countOptions = new String[20];

    /**
     * The default of 20 sits at index 10 of the train and reset wheels, because the wheels start
     * at 10.
     */
    protected int trainValue = 20;
    protected int resetValue = 20;
    protected int countValue = 1;

    protected final int maxCount = 20;
    protected final int minCount = 1;


    protected int availableWidth;
    protected int scaledWidth;
    protected String timeFormat;
    protected String countFormat;
    protected String hourLabel;
    protected String minuteLabel;
    protected String timeLabelFormat;


    /**
     * Takes the shorter screen side, subtracts 12dp on each side and scales the rest by a fixed
     * factor. For example, on a 1080x1920 screen where 12dp is 36px, availableWidth = 1080 - 72 =
     * 1008, and scaledWidth = (int)(1008 * 0.5634…) = 567.
     */
    private void computeWidths() {
        Context context = NoerdenApp.getContext();
        int screenWidth;
        int screenHeight;
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);

        int startLeft = DensityUtils.dpToPx(context, 12f);
        int endLeft = DensityUtils.dpToPx(context, 12f);

        // use the shorter screen side
        if (screenHeight >screenWidth) {
            availableWidth = screenWidth - startLeft - endLeft;
            scaledWidth = (int) (availableWidth * 0.56342182890855457227138643067847);
        } else {
            availableWidth = screenHeight - startLeft - endLeft;
            scaledWidth = (int) (availableWidth * 0.56342182890855457227138643067847);
        }


    }

    private void prepareViews() {

    }

    private void initRes() {
        timeFormat = SydalioHelper.getString(this, R.string.hiit_detail_tr_time_format);
        countFormat = SydalioHelper.getString(this, R.string.hiit_detail_count_format);
        hourLabel = SydalioHelper.getString(this, R.string.hour_label);
        minuteLabel = SydalioHelper.getString(this, R.string.min_label);
        // Removing the "%1$d" placeholder leaves only the text around the number in the time
        // format.
        timeLabelFormat = timeFormat.replace("%1$d", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before anything touches the tv fields, which applyValues and the
        // dialog listeners both use.
        ButterKnife.bind(this);

        prepareViews();
        computeWidths();
        initRes();

    }

    protected abstract void onTrainChanged(int value);

    protected abstract void onResetChanged(int value);

    protected abstract void onCountChanged(int value);


    /**
     * The dialog, its options and its starting selection are built only on the first call and then
     * cached. Later calls reopen the same dialog, so a countValue changed through applyValues does
     * not move its wheel. A countValue outside 1..20 leaves the selection at index 0, the "1"
     * entry.
     */
    protected void showCountDialog() {
        if (countDialog == null) {
            int selectedIndex = 0;
            for (int i = 0; i < countOptions.length; i++) {
                countOptions[i] = "" + (i + 1);
                if (i + 1 == countValue) {
                    selectedIndex = i;
                }
            }

            String unit = SydalioHelper.getString(this, R.string.hiit_detail_tr_count_unit);
            (countDialog = new OneWheelDialog(this, countOptions, 3, unit, new OnConfirmListener() {
                @Override
                public void onConfirm(String confirm) {
                    int value = ParseUtils.parseIntSafe(confirm);
                    // The hook receives the value only after the field has been updated, so a
                    // subclass reading countValue inside the hook sees the new value.
                    countValue = value;
                    onCountChanged(countValue);

                    tvCount.setText(String.format(countFormat, value));
                    // The total is recomputed after every confirm because it depends on all three
                    // values.
                    updateDurationText();
                }
            })).setDialogTitle(R.string.hiit_detail_count_dialog_title);
            countDialog.setSelectedPosition(selectedIndex);
        }
        countDialog.showDialog();
    }

    /**
     * Works like showCountDialog, but with the 10..120 wheel. A resetValue of 25 selects index 15,
     * and a value outside the range leaves index 0 selected.
     */
    protected void showResetDialog() {
        if (resetDialog == null) {
            int selectedIndex = 0;
            for (int i = 0; i < resetOptions.length; i++) {
                resetOptions[i] = "" + (i + 10);
                if (i + 10 == resetValue) {
                    selectedIndex = i;
                }
            }
            String unit = SydalioHelper.getString(this, R.string.hiit_detail_tr_time_unit);

            (resetDialog = new OneWheelDialog(this, resetOptions, 3, unit, new OnConfirmListener() {
                @Override
                public void onConfirm(String confirm) {
                    int value = ParseUtils.parseIntSafe(confirm);
                    resetValue = value;
                    onResetChanged(resetValue);

                    tvReset.setText(String.format(timeFormat, value));
                    updateDurationText();
                }
            })).setDialogTitle(R.string.hiit_detail_reset_dialog_title);
            resetDialog.setSelectedPosition(selectedIndex);
        }
        resetDialog.showDialog();
    }

    /**
     * Works like showResetDialog, but for trainValue. The train and reset wheels are separate
     * arrays and separate dialogs, so each keeps its own selection.
     */
    protected void showTrainDialog() {
        if (trainDialog == null) {
            int selectedIndex = 0;
            for (int i = 0; i < trainOptions.length; i++) {
                trainOptions[i] = "" + (i + 10);
                if (i + 10 == trainValue) {
                    selectedIndex = i;
                }
            }

            String unit = SydalioHelper.getString(this, R.string.hiit_detail_tr_time_unit);
            (trainDialog = new OneWheelDialog(this, trainOptions, 3, unit,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm(String confirm) {
                            trainValue = ParseUtils.parseIntSafe(confirm);
                            onTrainChanged(trainValue);

                            tvTrain.setText(String.format(timeFormat, trainValue));
                            updateDurationText();
                        }
                    })).setDialogTitle(R.string.hiit_detail_train_dialog_title);

            trainDialog.setSelectedPosition(selectedIndex);
        }
        trainDialog.showDialog();
    }


    protected void updateDurationText() {
        // The total is (train + reset) × rounds, for example (30 + 10) × 4 = 160, and that integer
        // goes to formatMinSecInt. Values picked in the dialogs give at most (120 + 120) × 20 =
        // 4800.
        int totalMins = (trainValue + resetValue) * countValue;

        String durationText = NumberFormatter.formatMinSecInt(totalMins);

        tvDuration.setText(durationText);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with SydalioHelper before the activity uses it.
        super.attachBaseContext(SydalioHelper.createHelper(context));
    }

    /**
     * apply values to tvs
     */
    protected void applyValues(int train, int rest, int round) {
        // These fields are set without calling the onXChanged hooks, and timeFormat and
        // countFormat must already be loaded by initRes.
        trainValue = train;
        resetValue = rest;
        countValue = round;

        tvReset.setText(String.format(timeFormat, resetValue));
        tvTrain.setText(String.format(timeFormat, trainValue));
        tvCount.setText(String.format(countFormat, countValue));
        updateDurationText();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view name is passed to SydalioHelper.initView before normal inflation goes on.
        SydalioHelper.initView(name, context, attrs);

        return super.onCreateView(name, context, attrs);
    }
}
