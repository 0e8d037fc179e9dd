/*
 * Shows toasts through one shared Toast, created from the first caller's context and then reused.
 * Its text and duration are updated before each show, so a new message replaces the visible one
 * instead of queuing. cancelToast hides it and clears the reference, so the next call builds a new
 * Toast. All the log methods have empty bodies.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;



    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }


    public static void showShortToast(Context context, String text){
        showToast(context,text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text){
        showToast(context,text, Toast.LENGTH_LONG);
    }


    /**
     * The Toast is created with empty text and short duration, and the real duration is set just
     * before showing. Null or empty text shows nothing, though the Toast is still created.
     */
    private static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                }
            }
        }
        if (!TextUtils.isEmpty(text)) {
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        }
    }


    /**
     * 弹窗显示文案
     */
    public static void showToastRes(Context context, int msgResId) {
        // Resource messages always use the short duration.
        showToast(context, com.sydalio.android.SydalioHelper.getString(context.getResources(), msgResId), Toast.LENGTH_SHORT);
    }


    //日志方法，当前为空实现

    public static void logVerbose(String tag, String message){
    }

    public static void logVerboseFormat(String tag, String message, Object... args){
    }


    public static void logDebug(String tag, String message){
    }

    public static void logDebugFormat(String tag, String message, Object... args){
    }



    public static void logInfo(String tag, String message){
    }

    public static void logInfoFormat(String tag, String message, Object... args){
    }


    public static void logWarn(String tag, String message){
    }

    public static void logWarnFormat(String tag, String message, Object... args){
    }


}
