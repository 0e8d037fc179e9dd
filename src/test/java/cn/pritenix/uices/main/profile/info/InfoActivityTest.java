/*
 * Opens the info screen for a signed-in account and taps the nickname row. It checks that the
 * close button of the dialog this shows dismisses that dialog.
 */
package cn.pritenix.uices.main.profile.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import cn.pritenix.app.R;

/** My info, opened by its intent for a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** The nickname editor's close button closes it. */
    @Test
    public void closeButtonClosesTheNicknameEditor() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // Opened by an explicit intent from home rather than through home's navigation.
        Activity info = standIn.open(new Intent(home, InfoActivity.class));
        standIn.click(info, R.id.ll_nick);
        // ShadowDialog returns the most recently shown dialog, which the tap just opened.
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor.isShowing());

        editor.findViewById(R.id.btn_close).performClick();
        // Pending main-thread work runs, so the dismissal has taken effect before isShowing is
        // read.
        standIn.idle();

        assertFalse(editor.isShowing());
    }
}
