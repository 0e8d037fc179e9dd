/*
 * Builds Alert dialogs, shows toasts, and shows or hides a blocking loading dialog. The
 * resource-id variants resolve their strings through SydalioHelper and pass them to the string
 * variants, which all end in createAlert. The red and blue variants differ only in the negative
 * button's background; the positive button is always transparent. Toasts reuse one static Toast,
 * while the loading dialog belongs to a DialogUtils instance, so showLoading and hideLoading must
 * be called on the same instance.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.progress.CircularProgressView;
import cn.pritenix.common.widget.Alert;

import kotlin.Unit;

public class DialogUtils {

    /**
     * Runs the optional callback and then dismisses; it returns null because the button lambdas
     * must return Kotlin Unit.
     */
    private static Unit dismissNegative(Alert.AlertCallback negativeCallback, Alert alert) {
        if (negativeCallback != null) {
            negativeCallback.onConfirm();
        }
        alert.dismiss();
        return null;
    }

    private static Unit dismissPositive(Alert.AlertCallback positiveCallback, Alert alert) {
        if (positiveCallback != null) {
            positiveCallback.onCancel();
        }
        alert.dismiss();
        return null;
    }

    /**
     * Loading dialog owned by this instance; showLoading replaces it, and hideLoading only
     * dismisses it without clearing the reference.
     */
    private Alert loadingAlert;

    /**
     * The single callback becomes the negative button's handler; the positive button gets none and
     * only dismisses.
     */
    public static Alert createRedAlertFromRes(Activity activity, int title, int message, int gray, int red, final Alert.AlertCallback callback) {
        return createRedAlert(activity,
                com.sydalio.android.SydalioHelper.getString(activity, title),
                com.sydalio.android.SydalioHelper.getString(activity, message),
                com.sydalio.android.SydalioHelper.getString(activity, gray),
                com.sydalio.android.SydalioHelper.getString(activity, red), callback, null);
    }

    public static Alert createRedAlertWithListeners(Activity activity, int title, int message, int gray, int red, final Alert.AlertCallback negativeCallback, final Alert.AlertCallback positiveCallback) {
        return createRedAlert(activity, com.sydalio.android.SydalioHelper.getString(activity, title), com.sydalio.android.SydalioHelper.getString(activity, message), com.sydalio.android.SydalioHelper.getString(activity, gray), com.sydalio.android.SydalioHelper.getString(activity, red), negativeCallback, positiveCallback);
    }

    public static Alert createAlert(
            Activity activity, String title, String message,
            String negative, Alert.ButtonBackground negativeType,
            String positive,
            Alert.ButtonBackground positiveType,
            final Alert.AlertCallback negativeCallback, final Alert.AlertCallback positiveCallback) {
        // Each button is added only when its label is non-empty, so a null or empty label leaves
        // it out; a click runs the button's callback if present, then dismisses the alert.
        Alert alert = new Alert(activity, title, message);
        if (!TextUtils.isEmpty(negative)) {
            alert.addNegativeButton(negative, negativeType, () -> dismissNegative(negativeCallback, alert));
        }
        if (!TextUtils.isEmpty(positive)) {
            alert.addPositiveButton(positive, positiveType, R.color.color_txt, () -> dismissPositive(positiveCallback, alert));
        }
        return alert;
    }

    public static Alert createRedAlert(
            Activity activity, String title,
            String message,
            String negative,
            String positive,
            final Alert.AlertCallback negativeCallback, final Alert.AlertCallback positiveCallback
    ) {

        return createAlert(activity, title, message, negative, Alert.ButtonBackground.RED, positive, Alert.ButtonBackground.TRANSPARENT, negativeCallback, positiveCallback);
    }

    public static Alert createBlueAlertFromRes(Activity activity, int title, int message, int gray, int blue, final Alert.AlertCallback callback) {
        return createBlueAlert(activity,
                com.sydalio.android.SydalioHelper.getString(activity, title),
                com.sydalio.android.SydalioHelper.getString(activity, message),
                com.sydalio.android.SydalioHelper.getString(activity, gray),
                com.sydalio.android.SydalioHelper.getString(activity, blue), callback);
    }

    /**
     * The gray label becomes the blue-backed negative button and owns the callback; the blue label
     * becomes the transparent positive button.
     */
    public static Alert createBlueAlert(Activity activity, String title, String message, String gray, String blue, final Alert.AlertCallback callback) {

        return createAlert(activity, title, message, gray, Alert.ButtonBackground.BLUE, blue, Alert.ButtonBackground.TRANSPARENT, callback, null);
    }

    /**
     * Created lazily from the first context passed in and reused for every later toast.
     */
    private static Toast toast;

    private static void showToastWithDuration(Context context, String text, int duration) {
        // Double-checked creation under a class lock; the toast starts with empty text, and each
        // call then sets its own duration.
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            }
        }
        // Empty or null text shows nothing; otherwise the same Toast is updated and shown again
        // rather than a new one being made.
        if (!TextUtils.isEmpty(text)) {
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        }
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToastRes(Context context, int resId) {
        showToastWithDuration(context, com.sydalio.android.SydalioHelper.getString(context.getResources(), resId), Toast.LENGTH_SHORT);
    }

    public void hideLoading(Activity activity) {
        // Both loading methods switch to the UI thread, so they can be called from background
        // threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingAlert != null) {
                    loadingAlert.dismiss();
                }
            }
        });
    }

    public void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing the previous dialog first keeps at most one loading dialog per
                // instance.
                if (loadingAlert != null) {
                    loadingAlert.dismiss();
                    loadingAlert = null;
                }
                loadingAlert = new Alert(activity, R.layout.layout_loading_new, false);
                ((RelativeLayout) loadingAlert.getContentView().getParent()).setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
                // Made non-cancelable so the user cannot close it; hideLoading or a later
                // showLoading removes it.
                loadingAlert.setCancelable(false);
                loadingAlert.show();

                // The spinner starts after show; the layout must hold v_loading as a
                // CircularProgressView, or this cast fails.
                CircularProgressView cpv = loadingAlert.getContentView().findViewById(R.id.v_loading);
                cpv.start();
            }
        });
    }
}
