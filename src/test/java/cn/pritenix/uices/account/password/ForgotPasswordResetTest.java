/*
 * Tests the reset screen reached from the older sign-in screen when the phone's language changes
 * while it is open. The account is created but not signed in, so the launch screen leads to
 * sign-in. From there, the forgot-password button's intent is built into a live PasswordActivity.
 * The locale then switches to zh-rCN, the screen gets the configuration change, and the new
 * password is entered by e-mail. An e-mail link for the account must reach the server. Afterwards
 * the locale goes back to en-rUS.
 */
package cn.pritenix.uices.account.password;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.welcome.NotifyLaunchActivity;

/** The older sign-in screen's forgotten-password reset (LoginActivity → PasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordResetTest {

    @Rule public final StandIn standIn = new StandIn();

    /** The phone back in English, as the other tests start it. */
    @After
    public void switchBackToEnglish() throws Exception {
        // Runs even when the test fails, so the next test does not start in Chinese.
        RuntimeEnvironment.setQualifiers("en-rUS");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        standIn.idle();
    }

    /** The phone's language turns to simplified Chinese while the reset screen is open: it still resets by e-mail. */
    @Test
    public void resetOpenedWithoutAVerifiedPhoneGoesByEmailAfterALanguageSwitch() throws Exception {
        standIn.signUp("ann@example.org", "first123");
        Application app = RuntimeEnvironment.getApplication();
        // Only signed up, not signed in, so the screen the launch activity opens is the sign-in
        // screen.
        Activity login = standIn.nextActivity(standIn.open(new Intent(app, NotifyLaunchActivity.class)));
        standIn.click(login, R.id.btn_forget_pwd);
        // Built by hand from the intent that sign-in started, so the test holds its controller and
        // can deliver a configuration change to it.
        ActivityController<PasswordActivity> screen =
                Robolectric.buildActivity(PasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup();

        RuntimeEnvironment.setQualifiers("zh-rCN");
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        standIn.idle();
        // Passes the switched locale to the open screen, as the system would on a language change.
        screen.configurationChange(app.getResources().getConfiguration());
        // Fetched after the change, since the controller may now hold a recreated activity.
        Activity reset = screen.get();
        standIn.type(reset, R.id.et_email, "ann@example.org");
        standIn.type(reset, R.id.et_pwd, "second12");
        standIn.type(reset, R.id.et_confirm_pwd, "second12");
        standIn.click(reset, R.id.ll_reset);

        assertNotNull(standIn.server().emailLinkSentTo("ann@example.org"));
        // Built outside StandIn, so the test tears the screen down itself.
        screen.pause().stop().destroy();
    }
}
