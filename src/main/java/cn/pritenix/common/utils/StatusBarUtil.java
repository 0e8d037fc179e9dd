/*
 * Sets the status bar colour and icon style for an activity. On Lollipop and later the window's
 * own status bar colour is set. On older versions the bar is made translucent, and a coloured view
 * of status-bar height is added to the decor view and found again by its id on later calls.
 * setTranslucentStatusBar and setLightStatusBar set dark-icon flags through two reflection
 * helpers, set system UI flags, pad the content view's children via adjustContentPadding, and
 * finish by applying color_layout_bg as an opaque colour.
 */
package cn.pritenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Alpha 0 returns color unchanged, including its own alpha. Otherwise each channel is scaled
     * by 1 - alpha/255, rounded half up and returned fully opaque. For 0x8040 channels r=255,
     * g=128, b=64 with alpha 51, the ratio 0.8 gives 204, 102 and 51, so the result is 0xFFCC6633.
     */
    private static int blendColorWithAlpha(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float ratio = 1 - alpha / 255F;

        int r = (int) ((color >> 16 & 0xff) * ratio + 0.5);
        int g = (int) ((color >> 8 & 0xff) * ratio + 0.5);
        int b = (int) ((color & 0xff) * ratio + 0.5);

        return 0xff << 24 | (r << 16) | (g << 8) | b;
    }

    /**
     * The view takes the id R.id.statusbarutil_fake_status_bar_view, which is how
     * setStatusBarColorWithAlpha finds it again instead of adding a second one.
     */
    private static View createFakeStatusBarView(Activity activity, @ColorInt int color, int statusBarAlpha) {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        View fakeStatusBarView = new View(activity);
        fakeStatusBarView.setLayoutParams(layoutParams);
        fakeStatusBarView.setBackgroundColor(blendColorWithAlpha(color, statusBarAlpha));
        fakeStatusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return fakeStatusBarView;
    }

    public static int getStatusBarHeight(Context context) {
         // Looks up the platform dimen by name, so the height comes from the running system's
         // resources.
         int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
         return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColorWithAlpha(color, statusBarAlpha));
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
            if (fakeStatusBarView != null) {
                // A reused view that was hidden is shown again before it is recoloured.
                if (fakeStatusBarView.getVisibility() == View.GONE) {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(blendColorWithAlpha(color, statusBarAlpha));
            } else {
                decorView.addView(createFakeStatusBarView(activity, color, statusBarAlpha));
            }

            // Content is padded so it does not sit under the translucent bar and the coloured
            // view.
            adjustContentPadding(activity);
        }
    }

    public static void setOpaqueStatusBarColor(Activity activity, @ColorInt int color) {
        // Alpha 0 makes blendColorWithAlpha return color as is.
        setStatusBarColorWithAlpha(activity, color, 0);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setMiuiStatusBarDarkMode(activity, false);
        setMeizuStatusBarDarkMode(activity, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so this also clears a
            // light-status-bar flag set earlier.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        adjustContentPadding(activity);
        // Whatever its name says, the bar ends up opaque in color_layout_bg.
        setOpaqueStatusBarColor(activity, ContextCompat.getColor(activity, R.color.color_layout_bg));
    }

    public static void setLightStatusBar(Activity activity) {
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 26 and later also get dark navigation-bar icons; API 23 to 25 get only the
            // status bar flag.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    :
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            // Below API 23 the icon colour cannot be set through system UI flags, so only the
            // translucent flag is added.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        adjustContentPadding(activity);
        setOpaqueStatusBarColor(activity, ContextCompat.getColor(activity, R.color.color_layout_bg));
    }

    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean darkMode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask: the flag is set when
            // darkMode is true and cleared otherwise. Any lookup failure, such as the class being
            // absent, is swallowed and nothing changes.
            extraFlagField.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean darkMode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            // The bit is set or cleared in the window attributes' current value: value 0b0100 with
            // bit 0b0001 becomes 0b0101 for dark mode and stays 0b0100 otherwise. Any reflection
            // failure leaves the attributes untouched.
            int value = meizuFlags.getInt(lp);
            if (darkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each ViewGroup child of the content view is set to fit system windows, so it pads itself for
     * the status bar. clipToPadding keeps its drawing out of that padding. Children that are not
     * ViewGroups are left alone.
     */
    private static void adjustContentPadding(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
    }
}
