/*
 * Tests the change of the account's e-mail address. After sign-in, ModifyEmailActivity takes the
 * new address and the current password. Its right-hand button then opens the next screen. That
 * screen must be VerifyEmailActivity, and each of five strings must be shown somewhere in its view
 * tree.
 */
package cn.pritenix.uices.comm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.profile.info.ModifyEmailActivity;

/** Changing the account's e-mail: the new address and the password, then the page that waits for its link. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailVerifyTest {

    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void verifyPageShowsTheChangeEmailTexts() throws Exception {
        standIn.signUp("ann@example.org", "first123");
        standIn.signIn("ann@example.org", "first123");
        // The screen is opened with a "bundle" extra; an empty Bundle is enough here.
        Activity modify = standIn.open(new Intent(RuntimeEnvironment.getApplication(), ModifyEmailActivity.class)
                .putExtra("bundle", new Bundle()));
        standIn.type(modify, R.id.et_e_mail, "new@example.org");
        standIn.type(modify, R.id.et_pwd, "first123");
        // The right-hand button's id comes from the cn.pritenix.life resources, not the app's own
        // R.
        standIn.click(modify, cn.pritenix.life.R.id.btn_right);
        // Whatever modify started next; the check below confirms it is the verify page.
        Activity verify = standIn.nextActivity(modify);

        assertTrue(verify instanceof VerifyEmailActivity);
        // Searching from the decor view covers the title bar as well as the content.
        View page = verify.getWindow().getDecorView();
        // Each string is read through verify, so it matches the locale the page is shown in.
        assertNotNull(StandIn.find(page, verify.getString(R.string.acty_modify_email_title)));
        assertNotNull(StandIn.find(page, verify.getString(R.string.verify_email_reset_email_desc)));
        assertNotNull(StandIn.find(page, verify.getString(R.string.acty_verify_email_sent_hint)));
        assertNotNull(StandIn.find(page, verify.getString(R.string.acty_verify_activated)));
        assertNotNull(StandIn.find(page, verify.getString(R.string.acty_verify_not_activated)));
    }
}
