/*
 * Forwards phone, SMS and app notifications to a BLE-connected device, and turns device callbacks
 * into media and call actions. onCreate binds BleService, whose binder supplies the NotifyManager
 * and MusicService helpers; until it connects, notifyHelper is null and nothing is forwarded.
 * Posted notifications map by package name to a NotifyType, with per-app throttles for QQ, WX,
 * FACEBOOK and WHATSAPP. A ringing phone starts a task that resends CALL every 5 s until the state
 * turns idle or off-hook or endCall runs. onOpened, onError and onPhotoTaken skip back, skip
 * forward or toggle playback on the first active media session.
 */
package com.smart.notifycomponent;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.callbacks.CameraEventListener;
import app.notify2.CalendarObserver;
import app.notify2.CallEnder;
import app.notify2.FeatureSupport;
import app.notify2.NotifyManager;
import app.notify2.NotifySetting;
import notifier.UnitConfig;
import app.util.DebugLog;
import app.util3.NotificationHelper;
import util.ReceiverHelper;
import app.util3.ThreadFactories;

import ble.manager.BleConfig;

import device.core.BluetoothState;
import device.core.DeviceModels;

import com.smart.smartble.smartBle.BleService;

import logging.LogManager;

import measure.listener.CallListener;
import measure.listener.DataListener;

import music.control.MusicService;

import blelog.CommandResult;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses only supply getServiceClass; all listener, receiver and lifecycle handling lives
 * here.
 */
public  abstract  class NotifyService extends NotificationListenerService implements CallListener, DataListener, CameraEventListener {

    private BroadcastReceiver phoneReceiver;
    private BroadcastReceiver smsReceiver;

    /**
     * Only sendNotify reads it: on models outside isSpecialModel, app and call alerts are dropped
     * while it is false, while SMS and mms alerts go around it.
     */
    public static boolean phoneSwitch = false;
    /**
     * Shared across instances; loadMediaController replaces it only when an active session exists,
     * so otherwise the earlier controller stays.
     */
    public static MediaController mediaController;
    /**
     * Set in onServiceConnected; every use checks it for null first, since broadcasts and
     * notifications can arrive before BleService connects.
     */
    private NotifyManager notifyHelper;
    private MusicService bleHelper;
    /**
     * The first action of the latest call notification, captured in onNotificationPosted and sent
     * by endCall.
     */
    private PendingIntent pendingIntent;


    /**
     * Holds the single repeating CALL task; startPeriodicCheck replaces it, and stopPeriodicCheck
     * shuts it down without clearing the field.
     */
    public ScheduledExecutorService scheduledExecutor;
    private boolean inCall = false;

    /**
     * Epoch-millisecond marks for the 10-second throttles; because they start at 0, the first
     * check for each app counts as timed out.
     */
    private long wxLastTime = 0;
    private long qqLastTime = 0;
    private long facebookLastTime = 0;
    private long whatsappLastTime = 0;

    private ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Registering this service with both helpers routes their callbacks to the listener
            // methods below; both helpers come from one session manager.
            BleService.BleBinder bleBinder = (BleService.BleBinder) iBinder;
            if (bleBinder != null) {
                BluetoothState bleManager = bleBinder.getSessionManager();
                notifyHelper = NotifyManager.getInstance(bleManager);
                notifyHelper.addItemListener(NotifyService.this);

                bleHelper = MusicService.getInstance(bleManager);
                bleHelper.addListener(NotifyService.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * On these models sendNotify forwards without checking phoneSwitch.
     */
    private boolean isSpecialModel(){
        return DeviceModels.isMate2() || DeviceModels.isLife2() || DeviceModels.isP600CCurrent() || DeviceModels.isCity2();
    }

    private void notifyCall() {
         sendNotify(NotifyType.CALL);
    }

    /**
     * Shutting down any earlier executor first keeps a single repeating task. The new one sends
     * CALL at once (delay 0) and then every 5000 ms, so a 12-second ring sends three CALLs, at 0,
     * 5 and 10 s.
     */
    private void startPeriodicCheck() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }

        scheduledExecutor = new ScheduledThreadPoolExecutor(1, ThreadFactories.newThreadFactory());
        scheduledExecutor.scheduleAtFixedRate(this::notifyCall, 0, 5000, TimeUnit.MILLISECONDS);
    }

    private void unbindBleService(Context ctx) {
        ctx.unbindService(bleConnection);
    }

    /**
     * BIND_AUTO_CREATE creates BleService if it is not running; the connection itself arrives
     * later through bleConnection.
     */
    private boolean bindBleService(Context ctx) {
        Intent serviceIntent = new Intent(ctx, BleService.class);
        return ctx.bindService(serviceIntent, bleConnection, BIND_AUTO_CREATE);
    }

    /**
     * Null-safe and repeatable, since shutdownNow on an executor that is already stopped has no
     * effect.
     */
    private void stopPeriodicCheck() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
        }
    }

    /**
     * Fallback for endCall. NoSuchMethodError is an Error, not an Exception, so it needs its own
     * catch to keep the service running.
     */
    private void endCallQuietly() {
        try {
            CallEnder.endCall2(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().log("LOG", " endCall Exception");
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            LogManager.getInstance().log("LOG", " endCall NoSuchMethodError");
        }
    }

    // 指定 id 的通知，或距上一条指定 id 的通知超过十秒时才转发
    private boolean isFacebookNotifyAllowed(StatusBarNotification sbn) {
        boolean id = sbn.getId() == 20001;
        // Example: a post with another id 4000 ms after the last 20001 is dropped; one at 12000 ms
        // passes, but only id 20001 moves the mark.
        boolean timeOut = (System.currentTimeMillis() - this.facebookLastTime) > 10000;
        if (id) {
            this.facebookLastTime = System.currentTimeMillis();
        }
        return (id || timeOut);
    }

    // 十秒内只转发第一条
    private boolean isWhatsappNotifyAllowed(StatusBarNotification sbn) {
        // The mark moves on every call, whether the post passed or not, so posts under 10 s apart
        // are all dropped after the first: 0 s passes, 5 s drops, 12 s drops, 23 s passes.
        boolean timeOut = (System.currentTimeMillis() - this.whatsappLastTime) > 10000;
        this.whatsappLastTime = System.currentTimeMillis();
        return timeOut;
    }

    /**
     * A null or dot-free package name makes dispatchNotification forward nothing.
     */
    private boolean isValidPackageName(String packageName) {
        return (packageName != null && packageName.contains("."));
    }

    /**
     * Same rule as the Facebook check: id 235 always passes and sets the mark, and other ids pass
     * only more than 10 s after it.
     */
    private boolean isQqNotifyAllowed(StatusBarNotification sbn) {
        boolean id = sbn.getId() == 235;
        boolean timeOut = (System.currentTimeMillis() - this.qqLastTime) > 10000;
        if (id) {
            this.qqLastTime = System.currentTimeMillis();
        }
        return (id || timeOut);
    }

    /**
     * Ids 40 and 41 always pass and set the mark; other ids pass only more than 10 s after it.
     */
    private boolean isWxNotifyAllowed(StatusBarNotification sbn) {
        boolean id = sbn.getId() == 40 || sbn.getId() == 41;
        boolean timeOut = (System.currentTimeMillis() - this.wxLastTime) > 10000;
        if (id) {
            this.wxLastTime = System.currentTimeMillis();
        }
        return (id || timeOut);
    }

    /**
     * A SecurityException, which getActiveSessions throws when this listener is not enabled, is
     * only printed, so mediaController stays as it was.
     */
    private void bindMediaSession() {
        try {
            loadMediaController(getServiceClass());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // 未授权通知读取时打开设置页，否则取第一个活动的媒体会话
    protected void loadMediaController(Class<? extends NotifyService> serviceClass) throws SecurityException {
        if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                .contains(getApplicationContext().getPackageName())) {
            // This branch leaves mediaController unchanged, so the caller acts on the earlier
            // controller, if any.
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaSessionManager sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            // The component must be an enabled notification listener of this app, which is why the
            // subclass supplies its own class.
            List<MediaController> activeSessions = sessionManager.getActiveSessions(new ComponentName(this, serviceClass));
            // Only the first session in the returned list is used.
            if (activeSessions != null && activeSessions.size() != 0) {
                mediaController = activeSessions.get(0);
            }
        }
    }

    @Override
    public void onDataReceived(CommandResult commandResult, List<NotifySetting> list) {

    }

    @Override
    public void onOpened() {
        // 上一首
        bindMediaSession();
        if (mediaController != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // contains runs on the constant, so the package matches when it equals the QQ
                // music name or is any substring of it. That player gets a raw media-key event,
                // while other players use transport controls.
                if (QQ_MUSIC_PACKAGE_NAME.contains(mediaController.getPackageName())) {
                    final KeyEvent event = new KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    mediaController.dispatchMediaButtonEvent(event);
                } else {
                    mediaController.getTransportControls().skipToPrevious();
                }
            }
        }
    }

    @Override
    public void onClosed() {

    }

    /**
     * Same split as onOpened, with the next-track key and skipToNext.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onError() {
        // 下一首
        bindMediaSession();
        if (mediaController != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (QQ_MUSIC_PACKAGE_NAME.contains(mediaController.getPackageName())) {
                    final KeyEvent event = new KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_MEDIA_NEXT);
                    mediaController.dispatchMediaButtonEvent(event);
                } else {
                    mediaController.getTransportControls().skipToNext();
                }
            }
        }
    }

    @Override
    public void onPreviewStarted() {

    }

    /**
     * Tries the first action of the captured call notification. If there is none, or it was
     * cancelled, it falls back to CallEnder; either way the repeating CALL task stops.
     */
    @Override
    public void endCall() {
        DebugLog.logMessage("NotifyService", "mPendingIntent is null ? " + pendingIntent);
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                DebugLog.logMessage("NotifyService", "endCall CanceledException" + e.toString());
                LogManager.getInstance().log("LOG", " endCall CanceledException");
                endCallQuietly();
            }
        } else {
            endCallQuietly();
        }
        stopPeriodicCheck();
    }

    @Override
    public void startCall() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPhotoTaken() {
        bindMediaSession();
        DebugLog.logMessage("NotifyService", "pauseMusic" + (mediaController != null ? mediaController.getPackageName() : null));
        if (mediaController != null) {
            // Only PAUSED and PLAYING are handled: paused resumes and playing pauses, while other
            // states or a null playback state do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaController.getPlaybackState() != null) {
                if (PlaybackState.STATE_PAUSED == mediaController.getPlaybackState().getState()) {
                    if (QQ_MUSIC_PACKAGE_NAME.contains(mediaController.getPackageName())) {
                        final KeyEvent event = new KeyEvent(
                                KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_MEDIA_PLAY);
                        boolean back = mediaController.dispatchMediaButtonEvent(event);
                        DebugLog.logMessage("NotifyService", "pauseMusic" + mediaController.getPackageName() + back);
                    } else {
                        mediaController.getTransportControls().play();
                    }
                } else if (PlaybackState.STATE_PLAYING == mediaController.getPlaybackState().getState()) {
                    if (QQ_MUSIC_PACKAGE_NAME.contains(mediaController.getPackageName())) {
                        final KeyEvent event = new KeyEvent(
                                KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_MEDIA_PAUSE);
                        mediaController.dispatchMediaButtonEvent(event);
                    } else {
                        mediaController.getTransportControls().pause();
                    }
                }
            }
        }
    }

    @Override
    public void onStatusChanged(CommandResult commandResult, boolean b) {

    }

    /**
     * BleService is bound before the receivers register, but its connection arrives later; until
     * then notifyHelper is null and forwarding is skipped.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.showForegroundNotification(this, 16);
        bindBleService(getBaseContext());
        phoneReceiver = new BroadcastReceiverPhone();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(phoneReceiver, intentFilter);
        smsReceiver = new SmsReceiver();
        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.addAction("android.provider.Telephony.SMS_DELIVER");
        smsFilter.addAction("com.qiku.android.action.NEW_MESSAGE");
        ReceiverHelper.register(this,smsReceiver,smsFilter);
    }

    /**
     * Undoes onCreate and onStartCommand: it stops the CALL task, clears notifyHelper's listeners,
     * unbinds, and unregisters both receivers and the calendar observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPeriodicCheck();
        if (notifyHelper != null){
            notifyHelper.clearListeners();
        }
        unbindBleService(this);
        unregisterReceiver(phoneReceiver);
        unregisterReceiver(smsReceiver);
        CalendarObserver.getInstance().unregisterObserver();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        dispatchNotification(sbn);
        if (sbn != null) {
            // Notifications without actions were already forwarded above; only the call-intent
            // capture is skipped.
            if (sbn.getNotification().actions == null) {
                return;
            }
            DebugLog.logMessage("NotifyService", String.format("sbn.getNotification().actions.length :%s", sbn.getNotification().actions.length));
            // Keeps the first action of the latest call notification that has actions;
            // endCall sends it. Each later one overwrites it.
            if (FeatureSupport.isSupported() && sbn.getNotification().actions.length > 0
                    && NotificationCompat.CATEGORY_CALL.equals(NotificationCompat.getCategory(sbn.getNotification()))) {
                pendingIntent = sbn.getNotification().actions[0].actionIntent;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command shows the foreground notification again and registers the calendar
        // observer again, unregistering it first; onDestroy unregisters it.
        NotificationHelper.showForegroundNotification(this, 16);
        CalendarObserver.getInstance().unregisterObserver();
        CalendarObserver.getInstance().registerObserver();
        return super.onStartCommand(intent, flags, startId);
    }

    void dispatchNotification(StatusBarNotification sbn) {
        // scanEnabled gates only this log line.
        if (BleConfig.scanEnabled) {
            DebugLog.logMessage("NotifyService", String.format("NotifyAppHelper#doNotify().sbn=%s", sbn));
        }
        String packageName = sbn.getPackageName();
        if (isValidPackageName(packageName) && notifyHelper != null) {
            // The first matching branch wins, and a throttled match falls through to later
            // branches. For example, a blocked com.facebook.orca post still matches
            // MESSAGER_PACKAGE_NAME and is sent as MESSAGER.
            if (QQ_PACKAGE_NAME.contains(packageName) && isQqNotifyAllowed(sbn)) {
                sendNotify(NotifyType.QQ);
            } else if (WX_PACKAGE_NAME.contains(packageName) && isWxNotifyAllowed(sbn)) {
                sendNotify(NotifyType.WX);
            } else if (TENCENT_WEIBO_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.TENCENT_WEIBO);
            } else if (SKYPE_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.SKYPE);
            } else if (SINA_WEIBO_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.SINA_WEIBO);
            } else if (FACEBOOK_PACKAGE_NAME.contains(packageName) && isFacebookNotifyAllowed(sbn)) {
                sendNotify(NotifyType.FACKBOOK);
            } else if (TWITTER_PACKAHE_NAME.contains(packageName)) {
                sendNotify(NotifyType.TWITTER);
            } else if (WHATSAPP_PACKAGE_NAME.contains(packageName) && isWhatsappNotifyAllowed(sbn)) {
                sendNotify(NotifyType.WHATAPP);
            } else if (LINE_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.LINE);
            } else if (ZHIFUBAO_PACKAGE_NAME.contains(packageName)) {
                // Matches of ZHIFUBAO_PACKAGE_NAME call createEmptyResult(1L) instead of
                // sendNotify.
                notifyHelper.createEmptyResult(1L);
            } else if (ESSAGE_PACKAGE_NAME.contains(packageName)) {
                // SMS-app posts go straight to getNotifyState(EMAIL), skipping sendNotify's model
                // and phoneSwitch checks, as SmsReceiver does.
                notifyHelper.getNotifyState(NotifyType.EMAIL);
            } else if (DINGTALK_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.DINGTALK);
            } else if (MOMO_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.MOMO);
            } else if (ZHIHU_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.ZHIHU);
            } else if (DOUBAN_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.DOUBAN);
            } else if (INSTAGRAM_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.INSTAGRAM);
            } else if (LINKEDIN_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.LINKEDIN);
            } else if (SNAPCHAT_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.SNAPCHAT);
            } else if (TELEGRAM_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.TELEGRAM);
            } else if (VIBER_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.VIBER);
            } else if (MESSAGER_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.MESSAGER);
            } else if (GMAIL_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.GMAIL);
            } else if (KAkAO_TALK_PACKAGE_NAME.contains(packageName)) {
                sendNotify(NotifyType.KAkAO_TALK);
            } else if (packageName.contains("android.calendar")) {
                sendNotify(NotifyType.CALENDAR);
            }
        }
    }

    /**
     * Special models forward whenever the helper exists, while all others also need phoneSwitch
     * set. The repeating CALL task reaches the device through here as well.
     */
    protected void sendNotify(NotifyType notifyType) {
        if (isSpecialModel()) {
            if (notifyHelper == null) {
                return;
            }
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().setNotify=%s", "life2 or mate2 or c006"));
            notifyHelper.getNotifyState(notifyType);
        } else {
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().PHONE_SWITCH=%s", phoneSwitch));
            if (phoneSwitch && notifyHelper != null) {
                DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().setNotify=%s", "c003"));
                notifyHelper.getNotifyState(notifyType);
            }
        }
    }

    public void handlePhoneState(Context context, Intent intent) {
        // The call state is queried from TelephonyManager when the broadcast is handled.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && UnitConfig.isEnabled(this)) {
            int state = telephonyManager.getCallState();
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().state=%s", String.valueOf(state)));
            // RINGING starts the repeating CALL task. IDLE and OFFHOOK request the CALL setting
            // and stop the task, so the resend ends once the line goes off-hook or idle.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    inCall = false;
                    if (notifyHelper != null) {
                        notifyHelper.getNotifySetting(NotifyType.CALL);
                    }
                    stopPeriodicCheck();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    inCall = true;
                    startPeriodicCheck();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (notifyHelper != null) {
                        notifyHelper.getNotifySetting(NotifyType.CALL);
                    }
                    stopPeriodicCheck();
                    inCall = false;
                    break;
            }
        } else {
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().isEnabled=%s", !UnitConfig.isEnabled(this)));
        }
    }

    /**
     * Registered for PHONE_STATE and NEW_OUTGOING_CALL, but only PHONE_STATE is handled; other
     * actions are just logged.
     */
    public class BroadcastReceiverPhone extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverPhone().sbn=%s", "coming")
                    + intent.getAction());
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                handlePhoneState(context, intent);
            }
        }
    }

    /**
     * Any of the three registered actions forwards EMAIL; the message itself is not read.
     */
    private class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (notifyHelper == null) {
                return;
            }
            DebugLog.logMessage("NotifyService", String.format("BroadcastReceiverSMS().sbn=%s", "coming") + intent.getAction());
            notifyHelper.getNotifyState(NotifyType.EMAIL);
        }
    }

    /**
     * Must return the class registered as this app's notification listener; loadMediaController
     * passes it to getActiveSessions.
     */
    protected abstract Class<? extends NotifyService> getServiceClass();


    /**
     * Lists join package names with '&', and dispatchNotification checks
     * list.contains(packageName), so any name inside a list, or any substring of it with a dot,
     * matches.
     */
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq&com.tencent.minihd.qq&com.tencent.mobileqqi&com.tencent.qqlite&com.tencent.qq.kddi&com.tencent.eim&com.tencent.tim";
    private static final String WX_PACKAGE_NAME = "com.tencent.mm";
    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana&com.facebook.orca";
    private static final String TWITTER_PACKAHE_NAME = "com.twitter.android";
    private static final String TENCENT_WEIBO_PACKAGE_NAME = "com.tencent.ptt";
    private static final String SKYPE_PACKAGE_NAME = "com.skype.rover&com.skype.raider&com.skype.android.access";
    private static final String SINA_WEIBO_PACKAGE_NAME = "com.sina.weibo&com.weico.international&com.sina.weibolite&com.sina.weibog3&com.eico.weico&com.sxy.ui";
    private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
    private static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    private static final String SNAPCHAT_PACKAGE_NAME = "com.snapchat.android";
    private static final String LINKEDIN_PACKAGE_NAME = "com.linkedin.android&com.linkedin.android.lite";
    private static final String ESSAGE_PACKAGE_NAME = "com.android.mms";
    private static final String ZHIFUBAO_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private static final String MOMO_PACKAGE_NAME = "com.immomo.momo";
    private static final String DINGTALK_PACKAGE_NAME = "com.alibaba.android.rimet";
    private static final String ZHIHU_PACKAGE_NAME = "com.zhihu.android";
    private static final String DOUBAN_PACKAGE_NAME = "com.douban.frodo";

    /**
     * Players matching this name get media-key events instead of transport-control calls.
     */
    private static final String QQ_MUSIC_PACKAGE_NAME = "com.tencent.qqmusic";
    private static final String TELEGRAM_PACKAGE_NAME = "org.telegram.messenger";
    private static final String VIBER_PACKAGE_NAME = "com.viber.voip";
    private static final String MESSAGER_PACKAGE_NAME = "com.facebook.orca";
    private static final String GMAIL_PACKAGE_NAME = "com.google.android.gm";
    private static final String KAkAO_TALK_PACKAGE_NAME = "com.kakao.talk";
}
