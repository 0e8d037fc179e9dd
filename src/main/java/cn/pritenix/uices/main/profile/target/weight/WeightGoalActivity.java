/*
 * Lets the user pick a target weight on a ruler and edit their current weight, then saves both
 * through a presenter. onCreate binds views, converts the fixed 5–150 range into the display unit,
 * places the ruler at the stored user weight, and asks the presenter to load saved values. The
 * presenter answers through the WeightGoalView callbacks, which run their work on the UI thread.
 * Goal and current weight are held only as text in two views, and a ruler move, a confirmed dialog
 * entry or a successful load each recompute the difference description from that text. Saving
 * converts both texts back to base units, and a successful update posts a Target event and closes
 * the screen.
 */
package cn.pritenix.uices.main.profile.target.weight;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.MessageUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.TwoBtnEditDialog;
import cn.pritenix.event.MessageEvent;

import com.sydalio.android.Sydalio;
import com.zkk.view.rulerview.RulerView;

import java.util.Locale;
import java.util.UnknownFormatConversionException;

import presenter.WeightGoalPresenter;
import presenter.WeightGoalPresenterImpl;
import presenter.WeightGoalView;

import units.UnitsConverter;

import org.greenrobot.eventbus.EventBus;

import user.UserStore;

public class WeightGoalActivity extends BaseDialogPlusActivity implements WeightGoalView {

    @BindView(R.id.txv_weight_goal_value)
    TextView mTxvWeightGoalValue;
    @BindView(R.id.txv_weight_goal_unit)
    TextView mTxvWeightGoalUnit;
    @BindView(R.id.edt_cur_weight_value)
    EditText mEdtCurWeightValue;
    @BindView(R.id.txv_cur_weight_unit)
    TextView mTxvCurWeightUnit;
    @BindView(R.id.txv_weight_goal_desc_1)
    TextView mTxvWeightGoalDesc1;
    @BindView(R.id.ruler_weight)
    RulerView mRulerView;

    /**
     * Start as base-unit bounds; initRes replaces them with display-unit bounds that limit both
     * the ruler and the current-weight dialog.
     */
    private int minWeight = 5;
    private int maxWeight = 150;
    private TwoBtnEditDialog editDialog;
    private UnitsType unitsType;
    private String weightUnit;
    private WeightGoalPresenter presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Sydalio.u(newBase));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weight_goal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRes();
        setupRuler();
        initData();
    }

    /**
     * Must run before setupRuler, which reads unitsType, weightUnit and the converted range set
     * here.
     */
    private void initRes() {
        presenter = new WeightGoalPresenterImpl(this, this);
        weightUnit = UnitsConverter.getInstance().getUnitName(0);
        unitsType = UnitsConverter.getInstance().getUnitsType(0);
        // The int cast truncates, e.g. a rate of 0.5 gives 5 * 0.5 = 2.5 → 2, and a rate of 2
        // turns 5..150 into 10..300.
        minWeight = (int) (minWeight * unitsType.getRate());
        // Keeps the lower bound at least 1, so a small rate cannot truncate it to 0.
        minWeight = minWeight < 1 ? 1 : minWeight;
        maxWeight = (int) (maxWeight * unitsType.getRate());
    }

    private void setupRuler() {
        Sydalio.r(mTxvWeightGoalUnit, weightUnit);
        Sydalio.r(mTxvCurWeightUnit, weightUnit);

        // The stored weight is in base units, so it is scaled by the rate and then clamped, e.g.
        // 200 with max 150 becomes 150, so the ruler starts inside its range.
        float curWeight = util.NumberParser.toFloat(UserStore.getWeight());
        float rate = unitsType.getRate();
        curWeight = curWeight * rate;
        curWeight = Math.min(Math.max(minWeight, curWeight), maxWeight);
        // Arguments are the start value, the lower and upper bounds, and a step of 0.1.
        mRulerView.setValue(
                curWeight,
                minWeight,
                maxWeight,
                0.1f);

        mRulerView.setOnValueChangeListener(new RulerView.a_2() {

            @Override
            public void a(float value) {
                // The ruler value is written to one decimal into the goal text view, which is what
                // the difference description and saving later read back.
                String weight = util.NumberFormatter.format(value, 1);
                Sydalio.r(mTxvWeightGoalValue, weight);
                updateDiffDescription();
            }
        });

    }

    /**
     * Only isOK is checked: on failure msg is shown and the views keep their values; on success
     * both base-unit values are converted for display before being shown.
     */
    private void updateWeightValues(boolean isError, boolean isOK, String goalWeight, String curWeight, String msg) {
        if (!isOK) {
            MessageUtils.showError(this, msg);
            return;
        }
        goalWeight = UnitsConverter.getInstance().toDisplayValue(0, goalWeight);
        curWeight = UnitsConverter.getInstance().toDisplayValue(0, curWeight);
        Sydalio.r(mTxvWeightGoalValue, goalWeight);
        Sydalio.r(mEdtCurWeightValue, curWeight);
        updateDiffDescription();
    }

    private void initData() {
        presenter.loadWeightGoal();
    }


    /**
     * A loading call only shows the wait dialog; the later non-loading call hides it and shows the
     * message, and only an update also notifies listeners and leaves.
     */
    private void handleSaveResult(boolean isLoading, boolean isUpdated, String msgOrError) {
        if (isLoading) {
            showWaitDialog();
            return;
        }
        hideWaitDialog();
        MessageUtils.showMessage(this, msgOrError);
        if (isUpdated) {
            // The "target_weight" message tells Target subscribers which goal changed.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Target).setMsg("target_weight"));
            onBackPressed();
        }
    }

    @Override
    public void onSaveStateChanged(boolean isLoading, boolean isUpdated, String msgOrError) {
        // handleSaveResult touches dialogs and views, so the call is posted to the UI thread
        // whatever thread the presenter uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleSaveResult(isLoading, isUpdated, msgOrError);
            }
        });

    }

    @Override
    public void onWeightGoalLoaded(final boolean isError, final boolean isOK, final String goalWeight, final String curWeight, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWeightValues(isError, isOK, goalWeight, curWeight, msg);
            }
        });
    }

    @OnClick(R.id.ibtn_left)
    void onBtnNavBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.btn_edit_cur_weight_value)
    void onBtnEdit(View v) {
        // The dialog is built once and reused; its listeners reach it through the field rather
        // than a local.
        if (editDialog == null) {
            editDialog = new TwoBtnEditDialog(this);
            editDialog.setLeftText(Sydalio.d(this, R.string.cancel));
            editDialog.setRightText(Sydalio.d(this, R.string.confirm));
            editDialog.setTitleText(Sydalio.d(this, R.string.dialog_title_current_weight));
            editDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editDialog.setOnLeftClickListener(new TwoBtnEditDialog.OnLeftClickListener() {
                @Override
                public void onLeftClick() {
                    if (editDialog != null) {
                        editDialog.dismiss();
                    }
                }
            });
            editDialog.setOnRightClickListener(new TwoBtnEditDialog.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    boolean hasInput = false;
                    if (editDialog != null) {
                        String value = editDialog.getInputText().trim();
                        try {
                            // The trimmed input is checked against the display-unit bounds, e.g.
                            // with 5..150, "3" gets the range error and "abc" gets the format
                            // error; both return early without closing the edit flow for good.
                            float fVal = Float.parseFloat(value);
                            if (fVal < minWeight || fVal > maxWeight) {
                                showRangeError(Sydalio.d(WeightGoalActivity.this, R.string.acty_wegiht_goal_range_hint));
                                return;
                            } else {
                                hasInput = true;
                            }
                        } catch (NumberFormatException e) {
                            showRangeError(Sydalio.d(WeightGoalActivity.this, R.string.acty_weight_goal_value_foramt_error));
                            return;
                        }
                        if (hasInput) {
                            // Reformats to one decimal with grouping, e.g. "72.34" becomes "72.3",
                            // before it is written to the current-weight view.
                            value = String.format(Locale.ENGLISH, "%,.1f", Float.parseFloat(value));
                            Sydalio.r(mEdtCurWeightValue, value);
                            editDialog.dismiss();
                            updateDiffDescription();
                        }
                    }
                }
            });
        }
        editDialog.show();
    }


    /**
     * The input dialog is dismissed so the alert is visible, and confirming the alert shows the
     * same dialog again for another try.
     */
    private void showRangeError(String message) {
        if (editDialog != null) {
            editDialog.dismiss();
        }
        showMsgDialog(message, Sydalio.d(this, R.string.acty_weight_goal_dialog_error_tip_title), new Alert.Callback() {
            @Override
            public void onConfirm() {
                if (editDialog != null) {
                    editDialog.show();
                }

            }
        });
    }

    /**
     * Both values are read back from the views; if either fails to parse, the exception is printed
     * and the description is left as it was.
     */
    private void updateDiffDescription() {
        String goalWeight = mTxvWeightGoalValue.getText().toString().trim();
        String curWeight = mEdtCurWeightValue.getText().toString().trim();
        try {
            String desTips = "";
            float goalF = Float.parseFloat(goalWeight);
            float curF = Float.parseFloat(curWeight);
            float diff = goalF - curF;
            // A positive difference picks the "add" template, zero or negative the other, e.g.
            // goal 70 and current 75 give -5 and the second template.
            String tipsFormat = diff > 0 ? Sydalio.d(this, R.string.acty_weight_goal_tip_add) : Sydalio.d(this, R.string.acty_weight_goal_tip_mul);
            // the unit is appended separately, so strip it from the template
            tipsFormat = tipsFormat.replace(Sydalio.d(mContext.getResources(), R.string.app_weight_unit_kg), "").replace("kg", "");

            // The absolute value is used because the chosen template carries the direction, so -5
            // becomes "5.0".
            String value = String.format(Locale.ENGLISH, "%,.1f", Math.abs(diff));
            try {
                // If the template has a bad format specifier, desTips stays empty and the
                // description is cleared.
                desTips = String.format(tipsFormat, value) + weightUnit;
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
            Sydalio.r(mTxvWeightGoalDesc1, desTips);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_save)
    void onBtnSave(View v) {
        // The shown texts are in the display unit and are converted to base units before the
        // presenter gets them, along with the shown unit label.
        String goalWeight = mTxvWeightGoalValue.getText().toString();
        String curWeight = mEdtCurWeightValue.getText().toString();
        goalWeight = UnitsConverter.getInstance().toBaseValue(0, goalWeight);
        curWeight = UnitsConverter.getInstance().toBaseValue(0, curWeight);
        presenter.saveWeightGoal(goalWeight, curWeight, mTxvWeightGoalUnit.getText().toString());
    }
}
