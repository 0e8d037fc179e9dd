/*
 * Tests the Me tab against StandIn. Each test signs up and signs in, then acts either through the
 * UI or through request calls sent by ask, the way another phone would. Results are checked in
 * three places: the shown views, the server's JSON for the account (users, goals, devices) and
 * local stores. mainUser, text, saveDialog, awaitShown and tap are shared helpers: one reads the
 * server's record for the main user, one reads a view's text, and the rest press a control in the
 * latest dialog or wait for the device tab's views.
 */
package cn.pritenix.uinew.main.profile;

import static apiserver.StandIn.ask;
import static apiserver.StandIn.find;
import static apiserver.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.slider.Slider;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.family.AppUserHelper;

/** The Me tab from the start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Used for sign-up, for sign-in and to look up the account's data on the server.
     */
    private static final String EMAIL = "ann@example.org";
    private static final String PASSWORD = "pw123456";

    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Returns home with the profile tab selected; each test calls it first.
     */
    private Activity meTab() throws Exception {
        standIn.signUp(EMAIL, PASSWORD);
        Activity home = standIn.signIn(EMAIL, PASSWORD);
        standIn.click(home, R.id.rb_profile);
        return home;
    }

    /**
     * Keyed by AccountPrefs' main user id, so it works only after sign-in has stored that id.
     */
    private JSONObject mainUser() {
        return standIn.server().holds(EMAIL).getJSONObject("users").getJSONObject(AccountPrefs.getMainUserId());
    }

    /**
     * Presses save in whichever dialog opened last, so it must follow the click that opened the
     * dialog.
     */
    private void saveDialog() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(cn.pritenix.life.R.id.btn_save).performClick();
        standIn.idle();
    }

    /**
     * The id must name a TextView on the activity's window.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) shown(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    /** Another phone named the user and set a step goal: the tab shows the name, its goal row the goal. */
    @Test
    public void showsTheAccountsUserAndGoal() throws Exception {
        meTab();
        UserInfoModel named = new UserInfoModel();
        named.setName("Ann");
        // Goes straight to the server, not through the UI, so the app only learns of it on a later
        // start.
        ask(cb -> UserRequest.updateAppUserInfo(AccountPrefs.getAccountId(), AccountPrefs.getMainUserId(), named, cb));
        // Sets only the step goal, to 8000; the other goal fields are left empty.
        ask(cb -> UserRequest.updateAppUserGoal(AccountPrefs.getAccountId(), AccountPrefs.getMainUserId(), "8000", "", "", "",
                "", "", cb));
        standIn.idle();

        // A fresh start makes the tab read the server's new name and goal.
        Activity home = standIn.launch();
        standIn.click(home, R.id.rb_profile);
        assertEquals("Ann", text(home, R.id.tv_name));
        standIn.click(home, R.id.myGoalLL);
        // Only the start is compared because a unit follows the number; 8000 is displayed with a
        // grouping separator as 8,000.
        assertTrue(text(standIn.nextActivity(home), R.id.tv_steps_target).startsWith("8,000"));
    }

    /** My info: a new name, height and birthday are saved, shown on the tab and sent to the stand-in. */
    @Test
    public void editsTheProfile() throws Exception {
        Activity home = meTab();
        standIn.click(home, R.id.myInfoLL);
        Activity edit = standIn.nextActivity(home);
        standIn.type(edit, R.id.edt_content, "Bob");
        standIn.click(edit, R.id.civ_height);
        ((Slider) ShadowDialog.getLatestDialog().findViewById(R.id.sld_value)).setValue(60f);
        saveDialog();
        standIn.click(edit, R.id.civ_birth_date);
        // Saves the birth date dialog with its default value, so only the date's format is checked
        // later.
        saveDialog();
        standIn.click(edit, cn.pritenix.life.R.id.btn_right);

        assertEquals("Bob", text(home, R.id.tv_name));
        standIn.await(() -> "Bob".equals(mainUser().getString("name"))); // sent by the Profile sync's TaskRunner task
        JSONObject user = mainUser();
        assertEquals("Bob", user.getString("name"));
        assertEquals("160", user.getString("height"));
        // Any yyyy-MM-dd date passes, since the default date depends on when the test runs.
        assertTrue(user.getString("birthday").matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    /** Goals: a new step goal is sent to the stand-in and its sync ends as done. */
    @Test
    public void goalChangeEndsItsSyncAsDone() throws Exception {
        Activity home = meTab();
        standIn.click(home, R.id.myGoalLL);
        FragmentActivity goals = (FragmentActivity) standIn.nextActivity(home);
        standIn.click(goals, R.id.vg_steps);
        // The picker is found by its fragment tag, because it is a DialogFragment and not an
        // activity.
        DialogFragment picker = (DialogFragment) goals.getSupportFragmentManager().findFragmentByTag("StepGoalFragment");
        ((Slider) picker.getDialog().findViewById(R.id.goal_slide)).setValue(7000f);
        picker.getDialog().findViewById(cn.pritenix.life.R.id.btn_right).performClick();
        // The goal is sent on a background thread, so the test waits until the UserGoal sync
        // reports Success.
        standIn.await(() -> SyncUtils.getSyncStatus(SyncUtils.SyncType.UserGoal) == SyncUtils.SyncStatus.Success);

        assertEquals(SyncUtils.SyncStatus.Success, SyncUtils.getSyncStatus(SyncUtils.SyncType.UserGoal));
        assertEquals("12000", standIn.server().holds(EMAIL).getJSONObject("goals")
                .getJSONObject(AccountPrefs.getMainUserId()).getString("step_goal"));
    }

    /** A scale renamed and then deleted, and a family user deleted, reach the stand-in and stay so after a start. */
    @Test
    public void deviceAndFamilyEditsReachTheStandIn() throws Exception {
        meTab();
        DeviceModel scale = new DeviceModel();
        scale.setType_name("minimi_plus");
        scale.setMarket_type("minimi_plus");
        scale.setTag_name("Scale");
        // The scale and the family user are added on the server only; the launch below brings them
        // to the phone.
        ask(cb -> DeviceRequest.addDeviceOfScale(AccountPrefs.getAccountId(), scale, cb));
        UserInfoModel kid = new UserInfoModel();
        kid.setName("Kid");
        ask(cb -> UserRequest.addAppUser(AccountPrefs.getAccountId(), kid, cb));
        standIn.idle();

        Activity home = standIn.launch();
        standIn.click(home, R.id.rb_device);
        // The device cards are built only after a background read, so the menu button may not
        // exist yet.
        awaitShown(home, R.id.v_menu);
        shown(home.getWindow().getDecorView(), R.id.v_menu).performClick();
        standIn.idle();
        // Opens the rename dialog, found by its fragment tag.
        tap(ShadowDialog.getLatestDialog(), R.string.dialog_title_new_name);
        DialogFragment rename = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("EditNameFragment");
        ((TextView) rename.getDialog().findViewById(R.id.et_name)).setText("Bathroom");
        rename.getDialog().findViewById(cn.pritenix.life.R.id.btn_right).performClick();
        standIn.idle();
        standIn.click(home, R.id.vg_profile);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kid").getParent())
                .findViewById(R.id.ll_content).performClick();
        standIn.idle();
        tap(ShadowDialog.getLatestDialog(), R.string.btn_delete);

        // A fresh start shows the new name coming from stored state, not from the screen that did
        // the rename.
        home = standIn.launch();
        standIn.click(home, R.id.rb_device);
        awaitShown(home, R.id.tv_selection);
        assertEquals("Bathroom", text(home, R.id.tv_selection));
        shown(home.getWindow().getDecorView(), R.id.v_menu).performClick();
        standIn.idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The delete entry is the menu's last item, so the list is scrolled to it so that it gets
        // bound.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        standIn.idle();
        tap(ShadowDialog.getLatestDialog(), R.string.btn_delete);
        // Confirms the delete.
        tap(ShadowDialog.getLatestDialog(), R.string.btn_yes);

        // Another start checks that the deletions hold after a restart.
        standIn.launch();
        JSONObject holds = standIn.server().holds(EMAIL);
        // Only the main user is left on the server, and the device list is empty both there and in
        // the local database.
        assertEquals("[" + AccountPrefs.getMainUserId() + "]", holds.getJSONObject("users").keySet().toString());
        assertTrue(holds.getJSONObject("devices").isEmpty());
        assertTrue(DBService.getInstance().queryAllDevice().isEmpty());
        assertEquals(1, AppUserHelper.getInstance().getUserCount());
    }

    /** The device tab builds its cards after reading the devices on a TaskRunner thread. */
    private void awaitShown(Activity activity, int id) throws InterruptedException {
        // Keeps waiting while the view is still missing.
        standIn.await(() -> shown(activity.getWindow().getDecorView(), id) != null);
    }

    private void tap(Dialog dialog, int textRes) throws InterruptedException {
        // The text is looked up through the dialog's own context, so it uses the same resources
        // the dialog shows.
        standIn.tap(dialog.getWindow().getDecorView(), dialog.getContext().getString(textRes));
    }
}
