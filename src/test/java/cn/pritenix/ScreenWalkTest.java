/*
 * Walks the app's way in by simulated touches and fails on any screen whose visible clickable
 * controls break the rules. Every step goes through touch, which first runs check on the current
 * window, then sends a down and an up at the control's centre to the decor view and idles. touchTo
 * also fetches the activity the touch started and checks its window. check walks the view tree
 * with collectFaults, marking everything below a scrolling container. reachedAtItsCentre repeats
 * the touch's routing by hand through touched.
 */
package cn.pritenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uinew.account.EnterAccountActivity;
import cn.pritenix.uinew.account.EnterPasswordActivity;
import cn.pritenix.uinew.main.profile.settings.AllSettingsActivity;

/**
 * The way in by touch on a phone of 360 by 740 dp: from the launcher through sign-in to each tab of home, a list, a
 * scrolling screen and a dialog. On every screen reached, each control a user can tap must be above 0 px, on the
 * screen (or inside something that scrolls), and reached by a touch at its centre; each step is such a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * The rule used for creating the account, launching, typing, idling and finding the activity
     * each touch started.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void everyControlOnTheWayInIsReachedByATouch() throws Exception {
        // Creates the account that the walk later signs in with, using the same email and password
        // typed below.
        standIn.signUp("ann@example.org", "pw123456", "Ann");
        Activity guide = standIn.launch();
        Activity account = touchTo(guide, R.id.continueTV);
        assertTrue(account instanceof EnterAccountActivity);
        touch(account, R.id.et_account);
        standIn.type(account, R.id.et_account, "ann@example.org");
        // A touch toggles the box, so it is touched only while unchecked, and it is left checked
        // either way.
        if (!((CheckBox) account.findViewById(R.id.cb_tcpp)).isChecked()) {
            touch(account, R.id.cb_tcpp);
        }
        // btn_right is taken from the life module's R rather than the app's.
        Activity password = touchTo(account, cn.pritenix.life.R.id.btn_right);
        assertTrue(password instanceof EnterPasswordActivity);
        touch(password, R.id.et_password);
        standIn.type(password, R.id.et_password, "pw123456");
        Activity home = touchTo(password, cn.pritenix.life.R.id.btn_right);
        assertTrue(home instanceof HomeActivity);
        check(home.getWindow().getDecorView());

        // The tab switches within home, so touch is used rather than touchTo, and no new activity
        // is awaited.
        touch(home, R.id.rb_device);
        Activity deviceTypes = touchTo(home, R.id.tv_add);
        // The first child of view_pager2 is cast to RecyclerView, its inner list. The screen its
        // first item starts is only asserted to exist, not checked.
        RecyclerView list = (RecyclerView) ((ViewGroup) deviceTypes.findViewById(R.id.view_pager2)).getChildAt(0);
        touch(deviceTypes, list.getChildAt(0));
        assertNotNull(standIn.nextActivity(deviceTypes));

        touch(home, R.id.rb_profile);
        // The info screen is opened, checked by touchTo and finished; the walk goes on from home.
        touchTo(home, R.id.myInfoLL).finish();
        Activity settings = touchTo(home, R.id.settingLL);
        assertTrue(settings instanceof AllSettingsActivity);
        touch(settings, R.id.ll_del_account);
        // Deleting the account opens a dialog rather than an activity, so the latest dialog's own
        // window is the one checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        check(dialog.getWindow().getDecorView());
    }

    /** Touches the control and returns the screen it opens, checked. */
    private Activity touchTo(Activity activity, int id) throws Exception {
        touch(activity, id);
        Activity next = standIn.nextActivity(activity);
        assertNotNull(next);
        check(next.getWindow().getDecorView());
        return next;
    }

    private void touch(Activity activity, int id) throws InterruptedException {
        View control = StandIn.shown(activity.getWindow().getDecorView(), id);
        assertNotNull(control);
        touch(activity, control);
    }

    /** Checks the screen, then touches the control at its centre as a finger does. */
    private void touch(Activity activity, View control) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The window is checked before every touch, so each screen is checked as it stands just
        // before each step, not only on arrival.
        check(root);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // These are window coordinates, as dispatchTouchEvent on the decor view takes them. A 100
        // by 40 px control at (20, 300) is touched at (70, 320).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down, then an up 50 ms later at the same point, both with the same down time, make one
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted before the caller looks at its effects.
        standIn.idle();
    }

    /** Fails, naming them all, on the window's controls that are 0 px, off the screen or not reached by a touch. */
    private static void check(View root) {
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, false, faults);
        // The failure message names the screen's context class and every fault; comparing the
        // count with 0 fails on any fault.
        assertEquals(root.getContext().getClass().getSimpleName() + ": " + faults, 0, faults.size());
    }

    private static void collectFaults(View root, View view, boolean scrolls, List<String> faults) {
        // A view that is not visible is skipped together with everything under it, since none of
        // it can take a touch.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views are judged, but the descent below goes on into each visible child
        // whether or not its parent is clickable.
        if (view.isClickable()) {
            String name = name(view);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            // A view is on screen only if its whole rectangle is. On a 720 px wide display, a 100
            // px view at x 650 ends at 750 and is off.
            boolean onScreen = at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= screen.widthPixels
                    && at[1] + view.getHeight() <= screen.heightPixels;
            // The cases are tried in order. Zero size is reported first. Off screen is allowed
            // only below a scroller. The touch test runs only for views fully on screen, so a
            // control that is partly scrolled out under a scroller is not reported.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!onScreen && !scrolls) {
                faults.add(name + " is off the screen");
            } else if (onScreen && !reachedAtItsCentre(root, view)) {
                faults.add(name + " is not reached by a touch");
            }
        }
        // The view itself counts as a scroller only for its children. Once any ancestor scrolls,
        // every descendant gets true.
        boolean scroller = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView || view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectFaults(root, ((ViewGroup) view).getChildAt(i), scroller, faults);
        }
    }

    private static boolean reachedAtItsCentre(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // touched finds the view that would take a touch at the centre. The control passes if that
        // view is the control itself or lies inside it, found by climbing parents until one is not
        // a View.
        View reached = touched(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        for (View v = reached; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at this point of the window, as ViewGroup hands it on: the top child first. */
    private static View touched(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: a point at exactly left plus width is outside. So of two views
        // that share an edge, only the right one is hit.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first, the top one first. For a plain View, i starts at
        // -1 and the loop does not run.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        // When no child takes the point, the view takes it only if it is clickable or long
        // clickable. Null lets the parent's loop try the children beneath it.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String name(View view) {
        // A fault is named by the id's entry name, or by the class when there is no id, plus any
        // text. So id ok_btn with text Save reads ok_btn 'Save'.
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return (view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId())) + text;
    }
}
