package cn.pritenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.main.home.items.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** The release address reaches the stand-in: sign-in lands on home, which greets the account's user by name. */
    @Test
    public void signsInAtTheReleaseAddressAndHomeGreetsTheUser() throws Exception {
        standIn.signUp("ann@example.org", "pw123456", "Ann");

        Activity home = standIn.signIn("ann@example.org", "pw123456");

        assertEquals(HomeActivity.class, home.getClass());
        MainFragment main = (MainFragment) ((HomeActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_main);
        Fragment homeTab = main.getChildFragmentManager().findFragmentByTag("F_TAG_HOME");
        TextView greeting = homeTab.requireView().findViewById(R.id.tv_title);
        assertTrue(greeting.getText().toString(), greeting.getText().toString().endsWith(" Ann"));
    }
}
