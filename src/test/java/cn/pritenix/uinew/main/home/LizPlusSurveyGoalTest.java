/*
 * One Robolectric test stores a weight of 60, builds five answered questions and plants them in
 * LizPlusSurveyActivity's private surveyModels field. It then runs the private submitSurvey by
 * reflection and checks the drink goal and sweating flag that it writes to UserInfoPrefs.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.prefs2.UserInfoPrefs;

import cn.pritenix.uinew.main.home.data.model.LizPlusSurveyModel;
import cn.pritenix.uinew.main.home.data.model.LizPlusSurveyModel.QuestionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LizPlusSurveyGoalTest {

    /**
     * Each answer gets three placeholder options; only its type and selected index matter to the
     * goal.
     */
    private static LizPlusSurveyModel answer(QuestionType type, int selected) {
        LizPlusSurveyModel model = new LizPlusSurveyModel(type, "q", new String[]{"a", "b", "c"});
        model.setSelectedButton(selected);
        return model;
    }

    @Test
    public void submittedAnswersStoreGoalRoundedDownToHundreds() throws Exception {
        // The weight is stored as text, and the 60 in the goal arithmetic below comes from it.
        UserInfoPrefs.saveWeight("60");
        List<LizPlusSurveyModel> answers = new ArrayList<>();
        answers.add(answer(QuestionType.ENVIRONMENT, 0));
        answers.add(answer(QuestionType.TEMPERATURE, 0));
        answers.add(answer(QuestionType.WORKING_CONDITION, 1));
        answers.add(answer(QuestionType.ADDITIONAL, 1));
        answers.add(answer(QuestionType.SWEAT_RANGE, 1));

        // The activity is made with new, so no lifecycle runs; this only works while submitSurvey
        // needs nothing beyond surveyModels and the prefs.
        LizPlusSurveyActivity activity = new LizPlusSurveyActivity();
        // Field and method are reached by name, so renaming either fails here at run time with
        // NoSuchFieldException or NoSuchMethodException, not at compile time.
        Field field = LizPlusSurveyActivity.class.getDeclaredField("surveyModels");
        field.setAccessible(true);
        field.set(activity, answers);
        Method submit = LizPlusSurveyActivity.class.getDeclaredMethod("submitSurvey");
        submit.setAccessible(true);
        // Any exception inside submitSurvey reaches the test wrapped in InvocationTargetException.
        submit.invoke(activity);

        // 35 x 60 = 2100, two matching answers x1.2 = 2520, +400 = 2920, stored as 2900.
        assertEquals("2900", UserInfoPrefs.getDrinkSurveyGoal());
        assertTrue(UserInfoPrefs.isDrinkSweating());
    }
}
