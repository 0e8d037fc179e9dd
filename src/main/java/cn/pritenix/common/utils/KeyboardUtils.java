/*
 * Hides the soft keyboard when a press lands outside the focused EditText. On ACTION_DOWN,
 * hideKeyboardOnTouch takes the focused view and checks the touch point against that view's window
 * rectangle with isTouchOutsideEditText. When the point is outside, it hides the keyboard using
 * the view's window token.
 */
package cn.pritenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboardOnTouch(Activity activity, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = activity.getCurrentFocus();
            // isTouchOutsideEditText returns false for a null view, so view is known to be
            // non-null here.
            if (isTouchOutsideEditText(view, ev)) {
                IBinder windownToken = view.getWindowToken();
                hideKeyboard(activity, windownToken);
            }
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // A null token means there is no window to detach the keyboard from, so nothing is done.
        if (windowToken != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutsideEditText = false;
        // Returns false when the focus is not an EditText, so the keyboard stays up.
        if (v != null && v instanceof EditText) {
            int[] edittextCoordinated = {0, 0};
            v.getLocationInWindow(edittextCoordinated);
            int top = edittextCoordinated[1];
            int bottom = top + v.getHeight();
            int left = edittextCoordinated[0];
            int right = left + v.getWidth();
            // The edges are exclusive. For a field with left 100 and width 200, right is 300, and
            // a touch at x=300 counts as outside.
            isOutsideEditText = !(
                    event.getX() > left && event.getX() < right &&
                            event.getY() > top && event.getY() < bottom);
        }
        return isOutsideEditText;
    }
}
