package cn.pritenix.uinew.main.family;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pritenix.storage.greendao.AppUserGoalEntity;

@RunWith(RobolectricTestRunner.class)
public class AppUserHelperTest {

    @Test
    public void aUserWithoutGoalsGetsTheDefaults() {
        assertEquals("10000", AppUserHelper.getStepGoalOrDefault(null));
        AppUserGoalEntity goals = new AppUserGoalEntity();
        goals.setStep_goal("");
        goals.setWeight_goal("72.5");
        assertEquals("10000", AppUserHelper.getStepGoalOrDefault(goals));
        assertEquals("72.5", AppUserHelper.getWeightGoalOrDefault(goals));
        assertEquals("2000", AppUserHelper.getDrinkGoalOrDefault(goals));
        assertEquals("08:00", AppUserHelper.getSleepGoalOrDefault(goals));
    }
}
