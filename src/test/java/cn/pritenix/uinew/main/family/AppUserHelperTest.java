package cn.pritenix.uinew.main.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;
import app.storage.UserEntityStore;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.AppUserGoalEntity;

@RunWith(RobolectricTestRunner.class)
public class AppUserHelperTest {

    @After
    public void tearDown() {
        AccountPrefs.clearAccountInfo(); // the ids are cached in static fields
    }

    private static UserInfoModel user(String id, int yearsOld, String athlete, String accountUser) {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -yearsOld);
        UserInfoModel model = new UserInfoModel();
        model.setUser_id(id);
        model.setName(id);
        model.setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(born.getTime()));
        model.setAthlete(athlete);
        model.setIs_account_user(accountUser);
        return model;
    }

    /** The account's users as the server lists them: a baby account holder, a two- and a three-year-old, an athlete. */
    private static void storeUsers() {
        AccountPrefs.setAccountId("42");
        AppUserHelper.saveUserList(Arrays.asList(user("self", 1, "false", "true"), user("two", 2, null, "false"),
                user("three", 3, null, "false"), user("dad", 40, "true", "false")));
    }

    @Test
    public void infantsAreTwoOrYoungerAndNeverTheAccountUser() {
        storeUsers();
        assertEquals("self", AccountPrefs.getMainUserId());
        assertEquals(40, AppUserHelper.getAgeById("dad"));
        assertTrue(AppUserHelper.isInfant("two"));
        assertFalse(AppUserHelper.isInfant("three"));
        assertFalse(AppUserHelper.isInfant("unknown")); // aged from 1990-01-01

        assertTrue(AppUserHelper.isInfant("self"));
        assertFalse(AppUserHelper.isCurrentUserInfant()); // the account user is the current one
        AccountPrefs.setFamilyUserId("two");
        assertTrue(AppUserHelper.isCurrentUserInfant());

        assertTrue(AppUserHelper.isAthlete("dad"));
        assertFalse(AppUserHelper.isAthlete("two"));
        assertFalse(AppUserHelper.isAthlete("unknown"));
    }

    @Test
    public void goalsAreKeptPerUser() {
        storeUsers();
        AccountPrefs.setFamilyUserId("two");
        assertEquals("70", UserInfoPrefs.getWeightGoal()); // a user's first goal row is seeded
        UserInfoPrefs.saveWeightGoal("12.34");
        UserInfoPrefs.saveStepGoal("6000");

        assertEquals("12.3", AppUserHelper.getWeightGoal("two"));
        assertEquals("6000", AppUserHelper.getStepGoal("two"));
        assertEquals("70", AppUserHelper.getWeightGoal("dad"));
        assertEquals("10000", AppUserHelper.getStepGoal("dad"));
    }

    /** The Profile sync stores an uploaded avatar while the profile is open; saving the profile keeps it. */
    @Test
    public void profileSavedFromAnEarlierLoadKeepsTheUploadedAvatar() {
        storeUsers();
        UserInfoModel opened = UserInfoModel.fromAppUserEntity(AppUserHelper.getUserEntity("dad"));
        UserEntityStore.getInstance().updateHeaderImage("dad", "https://example.org/dad.jpg");
        opened.setName("Dad");
        AppUserHelper.saveUserInfo(opened);

        assertEquals("Dad", AppUserHelper.getName("dad"));
        assertEquals("https://example.org/dad.jpg", AppUserHelper.getHeaderImgUrl("dad"));
    }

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
