/*
 * Runs a short hydration survey with one question per ViewPager page, and on the last page turns
 * the answers and the stored body weight into a daily drink goal. initData builds the question
 * models first, and setupPager depends on them for its page count, progress maximum and adapter.
 * After that, goNext and the back handler move through the pages by index. The finished goal is
 * rounded down to hundreds and saved in UserInfoPrefs with the sweating flag. It is also posted on
 * the default EventBus as a SurveyResult inside a LizPlusSurvey MessageEvent.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.localize.LocalizedStrings;
import app.prefs2.UserInfoPrefs;
import app.util.ParseUtils;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.view.progress.ThumbProgressBar;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.home.adapter.LizPlusQuestionPagerAdapter;
import cn.pritenix.uinew.main.home.data.model.LizPlusSurveyModel;

import com.sydalio.android.SydalioHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LizPlusSurveyActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.question_progress)
    ThumbProgressBar surveyProgress;
    @BindView(cn.pritenix.life.R.id.btn_next)
    TextView btnNext;

    private LizPlusQuestionPagerAdapter pagerAdapter;

    /**
     * Question models in page order, built by initData and handed to the pager adapter;
     * submitSurvey reads each one's selected answer index.
     */
    private List<LizPlusSurveyModel> surveyModels;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_liz_plus_survey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before setupPager, which sizes the pager and the progress bar from
        // surveyModels.
        initData();
        setupPager();
    }

    @OnClick({cn.pritenix.life.R.id.btn_next, cn.pritenix.life.R.id.ibtn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_next:
                goNext();
                break;
            case cn.pritenix.life.R.id.ibtn_right:
                finish();
                break;
        }
    }

    private void goNext() {
        int currentItem = viewPager.getCurrentItem();
        // On any page but the last, Next only advances. On the last page it submits and closes,
        // which matches the Save label that onPageSelected shows there.
        if (currentItem < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(currentItem + 1);
        } else { //last survey -> submit
            submitSurvey();
            finish();
        }
    }

    private void submitSurvey() {
        // The base goal is 35 times the stored weight; a weight of 60 gives 2100.
        float weight = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight());
        float factor = 35f;
        float defaultGoalValue = factor * weight;

        // The multiplier starts at 1, and each qualifying environment, temperature or
        // working-condition answer adds 0.1, so it ranges from 1.0 to 1.3. ADDITIONAL adds a flat
        // 400 instead, and SWEAT_RANGE raises only the workout goal.
        float finalGoalFloat = 1;
        int addition = 0;
        boolean isSweatingALot = false;
        int autoWorkoutGoal = 500;
        //tính goal theo % theo survey
        for (LizPlusSurveyModel surveyModel : surveyModels) {
            int selectedButton = surveyModel.getSelectedButton();
            switch (surveyModel.getType()) {
                case ENVIRONMENT:
                    if (selectedButton == 0 || selectedButton == 2) {
                        finalGoalFloat += 0.1;
                    }
                    break;
                case TEMPERATURE:
                    if (selectedButton == 2) {
                        finalGoalFloat += 0.1;
                    }
                    break;
                case WORKING_CONDITION:
                    if (selectedButton == 1) {
                        finalGoalFloat += 0.1;
                    }
                    break;
                case ADDITIONAL:
                    if (selectedButton == 1) {
                        addition = 400;
                    }
                    break;
                case SWEAT_RANGE:
                    if (selectedButton == 1) {
                        isSweatingALot = true;
                        // The compound assignment narrows back to int, so 500 * 1.2 gives 600.
                        autoWorkoutGoal *= 1.2;
                    }
            }
        }
        // Example: weight 60 with environment answer 0 and temperature answer 2 gives 2100 * 1.2 =
        // 2520, and ADDITIONAL answer 1 adds 400 for 2920.
        int goalValue = (int) (defaultGoalValue * finalGoalFloat) + addition;
        // Integer division truncates, so 2920 becomes 2900 and any goal under 100 becomes 0.
        int finalGoalValue = (goalValue / 100) * 100; //round to hundreds
        UserInfoPrefs.saveDrinkSurveyGoal(finalGoalValue + "");
        UserInfoPrefs.saveDrinkSweating(isSweatingALot);
        // The event carries the rounded daily goal, the workout goal (500 or 600) and the sweating
        // flag.
        MessageEvent event = new MessageEvent(MessageEvent.MessageEventType.LizPlusSurvey).setData(new SurveyResult(finalGoalValue, autoWorkoutGoal, isSweatingALot));
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    private void setupPager() {
        int count = surveyModels.size();
        // A limit equal to the page count keeps every question page created, so none is destroyed
        // while moving through the survey.
        viewPager.setOffscreenPageLimit(count);

        // Progress counts questions from one, so the first page shows 1 of 4 or 5.
        surveyProgress.setMax(count); //each progress present a question
        surveyProgress.setProgress(1);

        pagerAdapter = new LizPlusQuestionPagerAdapter(mContext, surveyModels);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so 1 is added to match the progress set in setupPager.
                surveyProgress.setProgress(position + 1);
                if (position < pagerAdapter.getCount() - 1) {
                    SydalioHelper.setText(btnNext, R.string.btn_next);
                } else {
                    SydalioHelper.setText(btnNext, R.string.btn_save);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void initData() {
        // The keys and questionTypes arrays are parallel by index, and each key with an "_options"
        // suffix names its answer array.
        String[] questionKeys = {"hydration_goal_survery_question_environment", "hydration_goal_survery_question_temperature",
                "hydration_goal_survery_question_working_condition", "hydration_goal_survery_question_additionnal",
                "hydration_goal_survery_question_sweat_range"};

        LizPlusSurveyModel.QuestionType[] questionTypes = {
                LizPlusSurveyModel.QuestionType.ENVIRONMENT,
                LizPlusSurveyModel.QuestionType.TEMPERATURE,
                LizPlusSurveyModel.QuestionType.WORKING_CONDITION,
                LizPlusSurveyModel.QuestionType.ADDITIONAL,
                LizPlusSurveyModel.QuestionType.SWEAT_RANGE,
        };

        boolean isNotFemale = UserInfoPrefs.isNotFemale();

        //những surveyModel không phải female sẽ bỏ câu hỏi có type là ADDITIONAL
        surveyModels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Index 3 is the ADDITIONAL question, skipped when the user is not female. That leaves
            // four pages, and submitSurvey never adds the flat 400.
            if (i == 3 && isNotFemale) {
                continue;
            }
            String questionKey = questionKeys[i];
            String localizeQuestion = LocalizedStrings.localize(questionKey);
            String[] localizeAnswers = LocalizedStrings.localizeArray(questionKey + "_options");
            LizPlusSurveyModel model = new LizPlusSurveyModel(questionTypes[i], localizeQuestion, localizeAnswers);
            surveyModels.add(model);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onBackPressed() {
        int currentItem = viewPager.getCurrentItem();
        // Back steps to the previous question and leaves the screen only from the first one.
        if (currentItem > 0) {
            viewPager.setCurrentItem(currentItem - 1);
        } else {
            super.onBackPressed();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LizPlusSurveyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Serializable payload posted with the survey event, holding the rounded daily goal, the
     * workout goal and the sweating flag.
     */
    public static class SurveyResult implements Serializable {
        private int perDayGoal;
        private int workOutGoal;
        private boolean sweatingALot;

        public SurveyResult(int perDayGoal, int workOutGoal, boolean sweatingALot) {
            this.perDayGoal = perDayGoal;
            this.workOutGoal = workOutGoal;
            this.sweatingALot = sweatingALot;
        }

        public int getPerDayGoal() {
            return perDayGoal;
        }

        public int getWorkOutGoal() {
            return workOutGoal;
        }

        public void setWorkOutGoal(int workOutGoal) {
            this.workOutGoal = workOutGoal;
        }

        public void setPerDayGoal(int perDayGoal) {
            this.perDayGoal = perDayGoal;
        }

        public boolean isSweatingALot() {
            return sweatingALot;
        }

        public void setSweatingALot(boolean sweatingALot) {
            this.sweatingALot = sweatingALot;
        }
    }
}
