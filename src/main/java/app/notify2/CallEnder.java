/*
 * Ends the current phone call. It first calls endCall on the hidden ITelephony interface, taken by
 * reflection from TelephonyManager. If that throws, on Lollipop and later it reflectively invokes
 * TelecomManager's endCall instead.
 */
package app.notify2;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class CallEnder {

    public static void endCall2(Context context) throws Exception,
            NoSuchMethodError {
        endCallWithFallback(context);
    }

    private static void endCallWithFallback(Context context) throws Exception,
            NoSuchMethodError {
        // A null from getTelephonyService makes endCall throw NullPointerException, so that case
        // also falls through to the TelecomManager path.
        try {
            ITelephony iTel = getTelephonyService(context);
            iTel.endCall();
        } catch (Exception e) {
            e.printStackTrace();
            // Below Lollipop, a failure is only printed and the method returns normally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                endCallViaTelecom(context);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                endCallViaTelecom(context);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void endCallViaTelecom(Context context) throws Exception,
            NoSuchMethodError {
        // Exceptions here are not caught, so they reach the caller of endCall2.
        TelecomManager telecomManager = (TelecomManager) context
                .getSystemService(Context.TELECOM_SERVICE);
        Method endCallMethod = telecomManager.getClass().getDeclaredMethod(
                "endCall");
        endCallMethod.setAccessible(true);
        endCallMethod.invoke(telecomManager);
    }

    /**
     * Returns null when the lookup or the invocation fails. A failed lookup leaves the Method
     * null, so invoke throws and the catch below handles it.
     */
    private static ITelephony getTelephonyService(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Method getITelephonyMethod = null;
        try {
            getITelephonyMethod = TelephonyManager.class
                    .getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            return (ITelephony) getITelephonyMethod
                    .invoke(telephonyManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
