/*
 * Runs the notification service in the foreground. onCreate goes foreground, binds BleService,
 * starts ServiceAliveHelper and rebinds the notification listener. When the bind completes,
 * bleConnection builds notifyManager from the binder's BluetoothState and initialises
 * phoneStateHelper. Each onStartCommand goes foreground again, checks the notification listener
 * connection and routes the intent's action to an email notify, a sport target request, a
 * foreground refresh or receiver registration. Returning START_STICKY lets the system recreate the
 * service with a null intent, which every handler checks for.
 */
package cn.pritenix.smartsdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.logging.AppLogger;
import app.logging.PermissionLogger;
import app.config.ActionNames;
import app.notify2.NotifyManager;
import app.settings.SettingsObserver;
import app.util2.PromptPlayer;
import app.util3.NotificationHelper;

import notification.NotificationPermissionUtils;

import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.receiver.SMSReceiver;

import com.smart.notifycomponent.NotifyService;
import com.smart.notifycomponent.NotifyType;
import com.smart.smartble.smartBle.BleService;

import device.core.BluetoothState;

import measure.listener.DoneListener;

/**
 * 该服务作为通知 Service保活并防止意外失败
 */

public class SmartNotifyService extends NotifyService implements DoneListener {
    private NotifyManager notifyManager;
    private BroadcastReceiver notificationReceiver;
    /**
     * This is app.config.NotifyManager, a different class from the imported NotifyManager held in
     * notifyManager.
     */
    private app.config.NotifyManager phoneStateHelper;
    private SMSReceiver smsReceiver;
    /**
     * Only a BleService.BleBinder is used; any other binder leaves notifyManager and
     * phoneStateHelper null. onServiceDisconnected leaves both fields as they were.
     */
    private ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null && service instanceof BleService.BleBinder) {
                BleService.BleBinder binder = (BleService.BleBinder) service;
                BluetoothState bluetoothState = binder.getSessionManager();

                notifyManager = NotifyManager.getInstance(bluetoothState);
                notifyManager.addCallback(SmartNotifyService.this);
                notifyManager.addItemListener(SmartNotifyService.this);

                phoneStateHelper = app.config.NotifyManager.getInstance();
                phoneStateHelper.init(getApplicationContext());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void unbindBleService(Context context) {
        context.unbindService(bleConnection);
    }

    /**
     * The base class result is ignored, and START_STICKY is returned in every case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.startForegroundNotification(this, 16);
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);

        return START_STICKY;
    }

    @Override
    public void endCall() {
        Log.i("TAG_C06", "PhoneHelper.endCall");
        super.endCall();
    }

    public void onStarted() {
        return;
    }

    /**
     * Plays the prompt when the done event arrives; bleConnection registers this service with
     * notifyManager through addCallback.
     */
    @Override
    public void onDone() {
        PromptPlayer.getInstance().play();
    }

    /**
     * ensureNotifyListener runs on every start, even with a null intent. The action checks that
     * follow are independent, so each handler whose action matches runs, in this order.
     */
    private void handleIntent(Intent intent) {
        ensureNotifyListener2();

        handleEmailIntent(intent);

        handlePhoneIntent(intent);

        handleAliveIntent(intent);

        handleBroadcastIntent(intent);
    }

    private void handleAliveIntent(Intent intent) {
        // Relies on aliveHelper having been set in onCreate, which the service lifecycle runs
        // before any onStartCommand.
        if (intent != null && ActionNames.isStartForegroundServiceAction(intent.getAction())) {
            aliveHelper.onIntent(intent);
        }
    }

    private void handleEmailIntent(Intent intent) {
        if (intent != null && ActionNames.isReceiveMmsAction(intent.getAction())) {
            notifyEmail();
        }
    }

    private void handleBroadcastIntent(Intent intent) {
        if (intent != null && ActionNames.isRegPhoneAction(intent.getAction())) {
            registerPhoneReceiver();
        }
        if (intent != null && ActionNames.isRegSmsAction(intent.getAction())) {
            registerSmsReceiver();
        }
    }

    private void ensureNotifyListener2() {
        ensureNotifyListener();
    }

    /**
     * Reconnects only when NotificationPermissionUtils.needsReconnect reports that it is needed.
     */
    private void ensureNotifyListener() {
        ToastUtils.logInfo("TAG_C06", "SmartNotifyService#ensureNotifyListener()");
        if (NotificationPermissionUtils.needsReconnect(this)) {
            NotificationPermissionUtils.reconnect(this);
        }
    }

    /**
     * phoneStateHelper is set only after the BLE bind completes, so a sport target action that
     * arrives earlier is dropped, not queued.
     */
    private void handlePhoneIntent(Intent intent) {
        if (intent != null && ActionNames.isSportTargetAction(intent.getAction())) {
            if (phoneStateHelper != null) {
                phoneStateHelper.requestSportTarget();
            }
        }
    }

    /**
     * The notification is promoted to foreground before the BLE bind. The bind completes
     * asynchronously. super.onCreate registers the phone and SMS receivers; the ACTION_REG_*
     * intents register these again.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.startForegroundNotification(this, 16);
        startBleService();
        startAliveHelper();

        NotificationHelper.rebindNotificationListener(this, SmartNotifyService.class);
    }

    private void startAliveHelper() {
        aliveHelper = new ServiceAliveHelper(this);
        aliveHelper.start();
    }

    private void startBleService() {
        bindBleService(getBaseContext());
    }

    /**
     * An inner class, so it can reach the service's handlePhoneState. Any action other than
     * PHONE_STATE is ignored.
     */
    public class BroadcastReceiverMgr extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                Log.i("TAG_C06", "[Broadcast]PHONE_STATE");

                SmartNotifyService.this.handlePhoneState(context, intent);
            }
        }
    }

    private SettingsObserver smsObserver;

    /**
     * Any earlier receiver is unregistered first, so repeated registration intents leave one
     * receiver instead of stacking them.
     */
    private void registerPhoneReceiver() {
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        notificationReceiver = new BroadcastReceiverMgr();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(notificationReceiver, intentFilter);
    }

    private void registerSmsReceiver() {
        try {
            // The SMS content observer is set up only when RECEIVE_SMS is granted, and an
            // exception there is printed and skipped. The SMS_RECEIVED receiver below is
            // registered in every case, replacing any earlier one.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
                final ContentResolver cr = getContentResolver();
                if (smsObserver != null) {
                    cr.unregisterContentObserver(smsObserver);
                }
                smsObserver = new SettingsObserver(new Handler(Looper.getMainLooper()), cr);
                cr.registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
                smsObserver.setListener(new SettingsObserver.ChangeListener() {
                    @Override
                    public void onChanged(boolean selfChange) {
                        notifyEmail();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 puts this receiver ahead of lower-priority receivers when the broadcast is
        // delivered in order.
        intentFilter.setPriority(1000);
        registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Sends the EMAIL notify type through the base class, both for the MMS action and for SMS
     * content changes.
     */
    private void notifyEmail() {
        super.sendNotify(NotifyType.EMAIL);
    }

    @Override
    public void handlePhoneState(Context context, Intent intent) {
        super.handlePhoneState(context, intent);
    }

    /**
     * After the notification listener connects, the settings check is logged and a log upload is
     * scheduled.
     */
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        ToastUtils.logVerbose("TAG_C06", "SmartNotifyService#onListenerConnected().");
        PermissionLogger.logCheckSettings("#onListenerConnected()");
        AppLogger.getInstance().scheduleUpload();
    }

    /**
     * Runs after super.onDestroy. Receivers, the observer and notifyManager's callback are undone
     * only if they were set, while the BLE unbind and the alive helper stop always run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notifyManager != null) {
            notifyManager.removeCallback(this);
        }
        unbindBleService(this);
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (phoneStateHelper != null) {
            phoneStateHelper.stopCommandQueue();
        }
        aliveHelper.stop();
    }

    /**
     * Set by startAliveHelper from onCreate. handleAliveIntent and onDestroy use it without a null
     * check.
     */
    private ServiceAliveHelper aliveHelper;

    /**
     * BIND_AUTO_CREATE creates BleService if it is not already running. startBleService ignores
     * the returned result.
     */
    private boolean bindBleService(Context context) {
        return context.bindService(new Intent(context, BleService.class), bleConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Gives the base NotifyService this subclass as its service class.
     */
    @Override
    protected Class<? extends NotifyService> getServiceClass() {
        return SmartNotifyService.class;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }
}
