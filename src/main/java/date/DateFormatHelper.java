package date;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.format.AppDateFormat;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceStatus;
import com.sydalio.android.SydalioHelper;
import device.core.DeviceManager;

/**
 * Dates and times as the app shows them (date pattern from the yyyy_MM_dd string, time pattern
 * from the 12/24-hour setting), and the text of a device's connection status.
 */
public class DateFormatHelper {
    private static DateFormatHelper instance;

    public static DateFormatHelper getInstance() {
        synchronized (DateFormatHelper.class) {
            if (instance == null) {
                instance = new DateFormatHelper();
            }
        }
        return instance;
    }

    private static String datePattern(Context context) {
        return SydalioHelper.getString(context, R.string.yyyy_MM_dd);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date of a stored "yyyy-MM-dd HH:mm:ss" time. */
    public static String formatDate(Context context, String dateTime) {
        return formatDate(context, AppDateFormat.getInstance().parseTimestamp(dateTime));
    }

    public static String formatDate(Context context, long millis) {
        return format(millis, datePattern(context));
    }

    /** The title of a day chart: the day's date. */
    public static String formatTitle(Context context, long millis) {
        return formatDate(context, millis);
    }

    /** Date and time of a stored "yyyy-MM-dd HH:mm:ss" time. */
    public static String format(Context context, String dateTime) {
        return getInstance().formatDateTime(context, AppDateFormat.getInstance().parseTimestamp(dateTime));
    }

    public String formatDateTime(Context context, long millis) {
        return format(millis, datePattern(context) + " " + AppDateFormat.getInstance().getTimePattern());
    }

    /** The time of day of a stored "yyyy-MM-dd HH:mm:ss" time. */
    public static String formatTime(Context context, String dateTime) {
        return formatTime(context, AppDateFormat.getInstance().parseTimestamp(dateTime));
    }

    public static String formatTime(Context context, long millis) {
        return format(millis, AppDateFormat.getInstance().getTimePattern());
    }

    /** CONNECTED when the current device is connected, else DISCONNECTED. */
    public DeviceStatus getDeviceStatus() {
        return DeviceManager.getInstance().isDeviceConnected() ? DeviceStatus.CONNECTED : DeviceStatus.DISCONNECTED;
    }

    public String getStatusText(Context context, DeviceStatus status) {
        int resId;
        switch (status) {
            case CONNECTED:
            case DISCOVER_SERVICES:
                resId = R.string.txv_had_connected;
                break;
            case SYNCHRONIZING:
                resId = R.string.toast_sync_data;
                break;
            case DISCONNECTED:
                resId = R.string.txt_connect_disconnect;
                break;
            case DISCOVER_SERVICES_FAIL:
            case BLE_ERROR:
                resId = R.string.txt_connect_failure;
                break;
            case BLE_OFF:
                resId = R.string.common_req_ble_permission;
                break;
            case PAIRING:
                resId = R.string.pair_status_pairing_message;
                break;
            case PAIRED:
                resId = R.string.pair_status_paired_message;
                break;
            case PAIR_FAILED:
                resId = R.string.pair_status_failed_message;
                break;
            default:
                resId = R.string.txv_not_connected;
                break;
        }
        return SydalioHelper.getString(context, resId);
    }
}
