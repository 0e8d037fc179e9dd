package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import cn.pritenix.app.R;
import cn.pritenix.uinew.main.home.selection.ActivityHomeBoxSelection;
import cn.pritenix.uinew.main.home.view.SleepHomeBoxView;

/** Me → goals: the sleep goal, kept as "HH:mm" like home and the server keep it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SleepGoalTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** The sleep goal dialog opened on this screen. */
    private static Dialog picker(Activity activity) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("SleepGoalFragment")).getDialog();
    }

    /** The text of a view that a user can see. */
    private static String shown(TextView view) {
        assertTrue(StandIn.seen(view));
        return view.getText().toString();
    }

    /** A new account's goals show 8 h of sleep; 6 h 30 set there is "06:30" on home's sleep card and the stand-in. */
    @Test
    public void sleepGoalSetInGoalsReachesHomeAndTheStandIn() throws Exception {
        // A watch paired on another phone, so home shows its sleep card.
        Activity home = DataScreens.homeWith(standIn, "watch/P3006/city/C0:00:00:00:00:05");
        standIn.click(home, R.id.rb_profile);
        standIn.click(home, R.id.myGoalLL);
        Activity goals = standIn.nextActivity(home);
        TextView row = goals.findViewById(R.id.tv_sleep_target);
        assertEquals("8Sleep duration unit hour", shown(row));

        standIn.click(goals, R.id.vg_sleep);
        assertEquals("8Sleep duration unit hour", shown(picker(goals).findViewById(cn.pritenix.life.R.id.goal_value)));
        // The slider counts from 2 h: 4 h 30 on it is a 6 h 30 goal.
        ((Slider) picker(goals).findViewById(R.id.goal_slide)).setValue(4.5f * 3600_000f);
        picker(goals).findViewById(cn.pritenix.life.R.id.btn_right).performClick();
        standIn.idle();

        assertEquals("6Sleep duration unit hour30Sleep duration unit min", shown(row));
        // The goal goes up from a background thread.
        standIn.await(() -> standIn.server().holds("ann@example.org").getJSONObject("goals")
                .containsKey(AccountPrefs.getMainUserId()));
        assertEquals("06:30", standIn.server().holds("ann@example.org").getJSONObject("goals")
                .getJSONObject(AccountPrefs.getMainUserId()).getString("sleep_goal"));
        home = standIn.launch();
        // The activity box lists the step card, then the sleep card: swiped to it.
        DataScreens.first(DataScreens.first(home.getWindow().getDecorView(), ActivityHomeBoxSelection.class),
                RecyclerView.class).scrollToPosition(1);
        standIn.idle();
        DataScreens.first(home.getWindow().getDecorView(), SleepHomeBoxView.class).findViewById(R.id.vg_card)
                .performLongClick();
        standIn.idle();
        assertEquals("6Sleep duration unit hour30Sleep duration unit min",
                shown(picker(home).findViewById(cn.pritenix.life.R.id.goal_value)));
    }
}
