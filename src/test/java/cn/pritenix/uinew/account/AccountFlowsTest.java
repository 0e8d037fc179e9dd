package cn.pritenix.uinew.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.account.login.LoginActivity;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.welcome.GuideActivity;
import cn.pritenix.uices.welcome.NotifyLaunchActivity;

/** The account flows from the launcher (and the older sign-in screen) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    @Rule public final StandIn standIn = new StandIn();

    /**
     * The right-hand button id from the life package's R, tapped as next on every screen of these
     * flows.
     */
    private static final int NEXT = cn.pritenix.life.R.id.btn_right;

    /** Guide → Continue → an e-mail address on the account screen, agreement ticked → the password screen. */
    private Activity passwordScreenFor(String email) throws Exception {
        Activity guide = standIn.launch();
        standIn.click(guide, R.id.continueTV);
        Activity account = standIn.nextActivity(guide);
        standIn.type(account, R.id.et_account, email);
        standIn.click(account, R.id.cb_tcpp);
        standIn.click(account, NEXT);
        return standIn.nextActivity(account);
    }

    /** Taps a field of the screen and confirms the box it opens with that view of the box. */
    private void confirmBox(Activity screen, int field, int confirm) throws Exception {
        standIn.click(screen, field);
        ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        // Idling runs the work the dialog posts on the main looper before the next field is
        // touched.
        standIn.idle();
    }

    @Test
    public void newEmailAccountSetsUpItsProfileAndLandsHome() throws Exception {
        Activity password = passwordScreenFor("new@example.org");
        standIn.type(password, R.id.et_password, "secret12");
        standIn.type(password, R.id.et_password_again, "secret12");
        standIn.click(password, NEXT);
        Activity profile = standIn.nextActivity(password);
        standIn.type(profile, R.id.et_name, "Ann");
        standIn.click(profile, R.id.rb_female);
        standIn.click(profile, NEXT);
        Activity basics = standIn.nextActivity(profile);
        // Each box opens on the field's text, and its value is what the screen submits.
        standIn.type(basics, R.id.et_birth, "1990-05-07");
        // The birth dialog's save button uses the life package's id, while the height and weight
        // dialogs use the app's own btn_save.
        confirmBox(basics, R.id.et_birth, cn.pritenix.life.R.id.btn_save);
        standIn.type(basics, R.id.et_height_cm, "182");
        confirmBox(basics, R.id.et_height_cm, R.id.btn_save);
        standIn.type(basics, R.id.et_weight, "80.5");
        confirmBox(basics, R.id.et_weight, R.id.btn_save);
        standIn.click(basics, NEXT);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Both agreement boxes are ticked before the agree button is pressed.
        agreement.findViewById(R.id.cb_tc).performClick();
        agreement.findViewById(R.id.cb_pp).performClick();
        agreement.findViewById(R.id.btn_agree).performClick();

        assertTrue(standIn.nextActivity(basics) instanceof HomeActivity);
        JSONObject user = standIn.server().holds("new@example.org").getJSONObject("users").values().stream()
                .map(JSONObject.class::cast).filter(held -> "true".equals(held.getString("is_account_user")))
                .findFirst().get();
        assertEquals("Ann", user.getString("name"));
        assertEquals("female", user.getString("gender"));
        assertEquals("1990-05-07", user.getString("birthday"));
        assertEquals("182", user.getString("height"));
        assertEquals("80.5", user.getString("weight"));
    }

    @Test
    public void forgottenPasswordIsResetByTheEmailLinkAndSignsIn() throws Exception {
        standIn.signUp("ann@example.org", "first123");
        Activity password = passwordScreenFor("ann@example.org");
        // The reset starts from the password screen of an address that already has an account,
        // reached through the same helper as sign-up.
        standIn.click(password, R.id.btn_forget_pwd);
        Activity forgot = standIn.nextActivity(password);
        standIn.type(forgot, R.id.et_password, "second12");
        standIn.type(forgot, R.id.et_password_again, "second12");
        standIn.click(forgot, NEXT);
        ArrayList<View> yes = new ArrayList<>();
        // The confirmation dialog's button is found by its yes text in the dialog window rather
        // than by id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(yes, forgot.getString(R.string.btn_yes), View.FIND_VIEWS_WITH_TEXT);
        yes.get(0).performClick();
        // Confirming leads back to the guide before any sign-in is tried.
        assertTrue(standIn.nextActivity(forgot) instanceof GuideActivity);

        standIn.server().openEmailLink(standIn.server().emailLinkSentTo("ann@example.org"));
        assertTrue(standIn.signIn("ann@example.org", "second12") instanceof HomeActivity);
    }

    @Test
    public void olderSignInScreenSignsIn() throws Exception {
        standIn.signUp("ann@example.org", "first123");
        // NotifyLaunchActivity is opened directly and must forward to the older LoginActivity.
        Activity launcher = standIn.open(new Intent(RuntimeEnvironment.getApplication(), NotifyLaunchActivity.class));
        Activity login = standIn.nextActivity(launcher);
        assertTrue(login instanceof LoginActivity);
        standIn.type(login, R.id.userNameET, "ann@example.org");
        standIn.type(login, R.id.et_pwd, "first123");
        standIn.click(login, R.id.ll_login);
        standIn.idleFor(1000); // the screen holds its answer for at least a second
        assertTrue(standIn.nextActivity(login) instanceof HomeActivity);
    }
}
