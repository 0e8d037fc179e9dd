/*
 * Renders one survey question as a title plus a radio group with one button per answer in the
 * LizPlusSurveyModel, and writes the chosen answer's index back into that model. The buttons are
 * built in the constructor, so the model must already hold its title and answers when it is passed
 * in.
 */
package cn.pritenix.uinew.main.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.home.data.model.LizPlusSurveyModel;

public class LizPlusQuestionItem extends BaseViewLayout {
    @BindView(R.ViewId.tvTitle)
    FontsTextView tvTitle;
    @BindView(R.ViewId.rgButtons)
    RadioGroup radioGroup;
    private LizPlusSurveyModel surveyModel;

    public LizPlusQuestionItem(Context context, LizPlusSurveyModel surveyModel) {
        super(context);
        // The model is assigned before populateButtons because the title and the listeners read
        // it. populateButtons also needs tvTitle and radioGroup to be bound by the time
        // super(context) returns.
        this.surveyModel = surveyModel;
        populateButtons();
    }

    public static LizPlusQuestionItem create(Context context, LizPlusSurveyModel surveyModel) {
        return new LizPlusQuestionItem(context, surveyModel);
    }

    private void populateButtons() {
        tvTitle.setText(surveyModel.getTitle());
        String[] buttons = surveyModel.getButtons();
        // Clears existing children so buttons are never duplicated. With an empty answer array,
        // the group is left empty.
        radioGroup.removeAllViews();
        for (int i = 0; i < buttons.length; i++) {
            // Inflated with the group as parent but not attached, so the layout params come from
            // the group; addView below attaches it.
            AppCompatRadioButton radioButton = (AppCompatRadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_blue_radio_button, radioGroup, false);
            radioButton.setText(buttons[i]);
            // The tag holds the answer index, so checking the third button stores 2 in the model.
            // Uncheck events are ignored, so only the newly checked button writes.
            radioButton.setTag(i);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Object tag = buttonView.getTag();
                        if (tag != null) {
                            surveyModel.setSelectedButton((Integer) tag);
                        }
                    }
                }
            });
            radioGroup.addView(radioButton);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_liz_plus_survey;
    }
}
