/*
 * Shows a full-screen dialog with a slider for choosing one goal number between a subclass-defined
 * minimum and maximum, and reports the choice through OnConfirmListener. The slider works in
 * offsets from the minimum. setClampedValue turns a real value into an offset, the slider's top is
 * max minus min, and formatValue and getCurrentValue add the minimum back. Views are bound in
 * createContentView, filled in onActivityCreated right after onPrepareData, and unbound in
 * onDestroyView. The start value and formatter are read only once, in initViews, so they must be
 * set before then.
 */
package cn.pritenix.uinew.main.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pritenix.base.BaseDialogFragment;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

import com.google.android.material.slider.Slider;

public abstract class BaseMyGoalFragment extends BaseDialogFragment {


    @BindView(R.id.ctv_title)
    CustomTitleView customTitleView;


    @BindView(cn.pritenix.app.R.ViewId.goal_title)
    FontsTextView goalTitle;
    @BindView(R.id.goal_value)
    FontsTextView goalValue;

    @BindView(R.id.goal_slide)
    Slider goalSlide;

    @BindView(cn.pritenix.app.R.ViewId.goal_desc)
    FontsTextView goalDesc;

    Unbinder unbinder;

    // Slider position, stored as the offset from the minimum value
    private float value;
    /**
     * When null, values are shown as the real value cut to an int, dropping the fraction.
     */
    private ValueFormatter formatter;
    /**
     * Filled by onAttach when the host context implements OnConfirmListener, or by setListener. It
     * may stay null, and then confirming only dismisses.
     */
    private OnConfirmListener listener;


    public interface OnConfirmListener {
        void onConfirm(float value);
    }

    public interface ValueFormatter {
        String getFormattedValue(float value);
    }

    protected abstract String getTitle();

    protected abstract String getDescription();
    protected abstract String getLabel();

    protected abstract float getMinValue();

    protected abstract float getMaxValue();

    /**
     * Passed straight to the slider, which then moves in increments of this size. Subclasses
     * override it for coarser steps.
     */
    protected float getStepSize() {
        return 0.1F;
    }

    /**
     * Runs just before initViews. This is where subclasses call setClampedValue or
     * setValueFormatter so the views start with those settings.
     */
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    private void initViews() {
        customTitleView.setTitle(getTitle());
        goalTitle.setText(getLabel());
        goalValue.setText(formatValue(value));
        // The slider's top is the span from min to max; for example, min 40 and max 120 give 80,
        // because positions are offsets from the minimum.
        goalSlide.setValueTo(getMaxValue() - getMinValue());
        goalSlide.setStepSize(getStepSize());
        // Keeps the value label in step with the thumb while the user drags it.
        goalSlide.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                goalValue.setText(formatValue(value));
            }
        });

        // Applied after the range and step are set so the stored offset is read against the final
        // bounds. setClampedValue has already kept it within 0 to max minus min.
        goalSlide.setValue(value);
        goalDesc.setText(getDescription());
    }

    @OnClick({R.id.btn_right, cn.pritenix.app.R.ViewId.btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The right button reports the value and dismisses; the left button only dismisses.
            case R.id.btn_right:
                confirm();
                break;
            case cn.pritenix.app.R.ViewId.btn_left:
                dismiss();
                break;
        }
    }

    private void confirm() {
        if (listener != null) {
            listener.onConfirm(getCurrentValue());
        }
        dismiss();
    }

    /**
     * Turns a slider offset back into a real value. For example, min 40 and offset 12.7 give 52.7,
     * shown as "52" when no formatter is set.
     */
    private String formatValue(float readValue) {
        float realValue = getMinValue() + readValue;
        if (formatter != null){
            return formatter.getFormattedValue(realValue);
        }else {
            return String.valueOf((int)realValue);
        }

    }

    /**
     * Reads the live slider position, not the stored start value, so it returns where the user
     * left the thumb.
     */
    protected float getCurrentValue() {

        return getMinValue() + goalSlide.getValue();
    }

    /**
     * Stores the offset of trueValue from the minimum, clamped to 0 through max minus min. With
     * min 40 and max 120, 30 becomes 0 and 150 becomes 80. It only moves the slider if called
     * before initViews.
     */
    public void setClampedValue(float trueValue) {
        value = trueValue - getMinValue();
        if (value <= 0) {
            value = 0;
        } else {

            float maxValue = getMaxValue() - getMinValue();
            if (value >= maxValue) {
                value = maxValue;
            }
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(cn.pritenix.app.R.layout.fragment_my_goal, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPrepareData(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that implements the callback is picked up automatically; a later setListener call
        // replaces it.
        if (context instanceof OnConfirmListener) {
            setListener((OnConfirmListener) context);
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created, so that the
        // full-screen theme applies.
        setStyle(STYLE_NORMAL, cn.pritenix.app.R.style.DefaultDialog_FullScreen);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references taken in createContentView. The binding throws on a second
        // unbind, so this relies on exactly one bind per view.
        unbinder.unbind();
    }


}
