/*
 * Keeps a connected watch's alarm in step with the phone's next calendar event. registerObserver
 * subscribes to calendar Events changes and runs an immediate check. Each check asks a connected
 * City2Device for its alarm, reads the next event through CalendarHelper, and posts a send through
 * BleManagerFacade when the two start times differ at the second level. setAppContext must run
 * first, because every path reads the static context.
 */
package app.notify2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import device.AbstractWatchDevice;
import device.Callback2;
import device.City2Device;
import device.core.DeviceManager;
import device.core.MainHandler;
import ble.manager.BleManagerFacade;

import java.util.Date;

/**
 * Single shared instance that watches calendar events and resends the next one to a connected
 * City2Device.
 */
public class CalendarObserver {
    /**
     * Change callbacks run through a Handler on the looper of whichever thread initializes this
     * class, because the instance below is created during static initialization.
     */
    private ContentObserver observer = new ContentObserver(new Handler(Looper.myLooper())) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            queryAndNotify();
        }
    };
    /**
     * Created eagerly, so getInstance needs no locking and returns the same object on every call.
     */
    private static volatile CalendarObserver instance = new CalendarObserver();

    public static CalendarObserver getInstance() {
        return instance;
    }

    private static Context appContext;


    private boolean hasCalendarPermission() {
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CALENDAR) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Compares whole seconds by integer division: 12,345 ms and 12,999 ms both give 12 and match,
     * while a null on either side counts as different.
     */
    private boolean isSameSecond(Date d1, Date d2) {
        if(d1 != null && d2 != null){
            if(d1.getTime()/1000 == d2.getTime()/1000){
                return true;
            }
        }
        return false;
    }

    private static void notifyReminder(final AlarmSettings item) {
        BleManagerFacade.getInstance().sendRequestData(item, null);
    }

    /**
     * Does nothing unless a City2Device is connected. The calendar is read only after the device
     * returns its alarm settings.
     */
    private void queryAndNotify() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (DeviceManager.getInstance().isDeviceConnected() && device instanceof City2Device) {
            // A failed read sends nothing. On success, the time stored on the device is the value
            // the calendar event is compared against.
            device.getDrinkInfo(new Callback2<AlarmSettings>() {
                private static void sendAlarm(AlarmSettings event) {
                    BleManagerFacade.getInstance().sendRequestData(event, null);
                }

                @Override
                public void fail() {
                }

                @Override
                public void successfully(AlarmSettings content) {
                    AlarmSettings newEvent = CalendarHelper.getNextEvent(appContext, true);
                    if (newEvent != null && !isSameSecond(content.getTime(), newEvent.getTime())) {
                        // The send is posted to the main handler instead of running on the
                        // callback's thread.
                        MainHandler.getInstance().post2(() -> sendAlarm(newEvent));
                    }
                }
            });
        }
    }

    public void registerObserver() {
        if (appContext == null)
            return;
        Context context = appContext;
        ContentResolver contentResolver = context.getContentResolver();
        // Passing true also reports changes to individual event URIs under Events. Without the
        // permission no observer is added, yet the immediate check below still runs.
        if (hasCalendarPermission() && contentResolver != null)
            contentResolver.registerContentObserver(CalendarContract.Events.CONTENT_URI, true, observer);
        queryAndNotify();
    }

    public void unregisterObserver() {
        if (appContext == null)
            return;
        Context context = appContext;
        ContentResolver contentResolver = context.getContentResolver();
        if (hasCalendarPermission() && contentResolver != null)
            contentResolver.unregisterContentObserver(observer);
    }

    /**
     * Uses the same second-level comparison as queryAndNotify, but against settings the caller
     * already holds, so no device read happens; the device argument is only checked for null.
     */
    public void notifyIfChanged(AbstractWatchDevice device, AlarmSettings alarmSettings) {
        if (appContext == null || alarmSettings == null || device == null)
            return;
        AlarmSettings newEvent = CalendarHelper.getNextEvent(appContext, true);
        if (newEvent != null && alarmSettings != null && !isSameSecond(newEvent.getTime(), alarmSettings.getTime())) {
            MainHandler.getInstance().post2(() -> notifyReminder(newEvent));
        }
    }
}
