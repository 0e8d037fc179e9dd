/*
 * Downloads an app package in the background and guides the user to install it through a single
 * notification. onStartCommand hands a matching request to a new thread. There startDownload
 * claims the shared downloading flag and runs FileDownloader, whose listener turns each callback
 * into a coded Message for the static main-looper handler built in onCreate. The handler maps each
 * code to the start, progress, success or failure method, and each of these rewrites notification
 * NOTIFICATION_ID. On success, the file's signatures must match the installed app's before an
 * install is offered: directly when the app is in the foreground, otherwise through an EventBus
 * event.
 */
package cn.pritenix.service;

import cn.pritenix.NoerdenApp;
import cn.pritenix.common.utils.ToastUtils;
import com.sydalio.android.SydalioHelper;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.FileDownloader;
import cn.pritenix.common.utils.UpdateUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.receiver.InstallApkReceiver;
import app.util.StoragePaths;

import com.sydalio.android.Sydalio;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class NoerdenAppService extends Service {

    /**
     * Every notification here uses this one id, so each replaces the last: started, then progress,
     * then success or failure.
     */
    private static final int NOTIFICATION_ID = 153;

    /**
     * Set when a download request is accepted, cleared on success or failure; while set, new
     * download requests are ignored.
     */
    volatile boolean downloading = false;

    private NotificationManager notificationManager;
    /**
     * Created in onCreate, which runs before onStartCommand, so it exists before any listener
     * callback posts to it from the downloader.
     */
    static Handler messageHandler;

    /**
     * Clearing the flag at the end lets the next download request proceed. The message argument is
     * not read.
     */
    private void showDownloadFailed(Message msg) {
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.down_file_fail_hint));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, AppUtils.REMINDER_CHANNEL_ID);
        builder.setAutoCancel(true)
                .setContentTitle(SydalioHelper.getString(this, R.string.upgrade))
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(SydalioHelper.getString(this, R.string.download_app_fail));
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
        downloading = false;
    }

    private void showDownloadStarted() {
        ToastUtils.logDebug("NoerdenAppService", "downloadAppStart()");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NoerdenAppService.this, AppUtils.REMINDER_CHANNEL_ID);
        builder.setAutoCancel(true)
                .setContentTitle(SydalioHelper.getString(this, R.string.upgrade))
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(SydalioHelper.getString(this, R.string.downloading));
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
        downloading = true;
    }

    private void handleDownloadSuccess(Message msg) {
        // Removes the progress notification before verification, so a failed check shows only the
        // failure notice.
        getNotificationManager().cancel(NOTIFICATION_ID);
        String path = msg.getData().getString("apk_file_uri");
        // A missing path or a signature mismatch takes the failure path, which also clears the
        // downloading flag.
        if (path == null || !isSignedWithAppCertificate(path)) {
            showDownloadFailed(msg);
            return;
        }
        downloading = false;
        ToastUtils.showShortToast(this, SydalioHelper.getString(this, R.string.down_success_hint));
        Intent intent = UpdateUtils.getInstallIntent(NoerdenAppService.this, path);
        // Copies the install intent's flags, data and type onto an explicit broadcast for
        // InstallApkReceiver. The marker extra is what the receiver checks before acting.
        Intent click = new Intent();
        click.setFlags(intent.getFlags());
        click.setDataAndType(intent.getData(), intent.getType());
        click.setClass(this, InstallApkReceiver.class);
        click.putExtra("ACTION_DOWNLOAD_CLICK", "ACTION_DOWNLOAD_CLICK");
        // Request code 0 with FLAG_UPDATE_CURRENT means a later success reuses the same
        // PendingIntent and refreshes its extras instead of adding another one.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0,
                click, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NoerdenAppService.this, AppUtils.REMINDER_CHANNEL_ID);
        // Auto-cancel is off, so the notification stays after a tap and the user can open the
        // installer again.
        builder.setAutoCancel(false)
                .setContentTitle(SydalioHelper.getString(this, R.string.upgrade))
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(SydalioHelper.getString(this, R.string.down_success_hint))
                .setContentIntent(broadcast);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);

        // In the foreground the installer opens right away. Otherwise the path travels in an
        // InstallAPK event for whichever subscriber handles it.
        if (NoerdenApp.getInstance().isForeground()) {
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.InstallAPK).setMsg(path));
        }
    }

    /**
     * Compares signatures as sets, so order and duplicates do not matter. For example, archive {A}
     * against installed {A} gives true, and {A, B} against {A} gives false. An unreadable archive,
     * an empty signature list or a missing package gives false.
     */
    private boolean isSignedWithAppCertificate(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void updateDownloadProgress(Message msg) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NoerdenAppService.this, AppUtils.REMINDER_CHANNEL_ID);
        int progress = msg.arg1;
        // Ongoing keeps the user from swiping the notice away mid-download. The progress value
        // comes from arg1.
        builder.setAutoCancel(false)
                .setOngoing(true)
                .setContentTitle(SydalioHelper.getString(this, R.string.upgrade))
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setContentText(SydalioHelper.getString(this, R.string.downloading) + " " + progress + "%");
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    /**
     * Fetched lazily. The reminder channel is created on first use, so it exists before the first
     * notify on REMINDER_CHANNEL_ID.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            AppUtils.createReminderChannel(notificationManager);
        }
        return notificationManager;
    }

    private void startDownload(Intent intent) {
        // The check and the set happen under one lock, so two threads started by back-to-back
        // commands cannot both begin downloading.
        synchronized (this) {
            if (downloading) {
                return;
            }
            downloading = true;
        }
        String apkUrl = intent.getStringExtra("apk_url");
        String file_dir = StoragePaths.getDownloadDir();
        // The file name is fixed, so each download writes to the same file in the download
        // directory.
        File saveFile = new File(file_dir, "NoerdenApp.apk");
        FileDownloader downloader = new FileDownloader();
        downloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
                Message message = Message.obtain();
                // Message codes are 1 for start, 7 for progress, 3 for success and 5 for error.
                // They must match the switch in onCreate.
                message.what = 1;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onProcess(int process) {
                // Only multiples of 5 are forwarded, for example 0, 5, ... 100, which is at most
                // 21 updates. A value such as 37 is dropped.
                if (process % 5 == 0) {
                    Message message = Message.obtain();
                    message.what = 7;
                    message.arg1 = process;
                    messageHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(File file) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                // The key "apk_file_uri" is read back in handleDownloadSuccess; it holds an
                // absolute file path, not a URI.
                bundle.putString("apk_file_uri", file.getAbsolutePath());
                message.what = 3;
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }

            @Override
            public void onError(String error) {
                Message message = Message.obtain();
                message.what = 5;
                messageHandler.sendMessage(message);
            }
        });
        downloader.download(apkUrl, saveFile);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UpdateUtils.init(this);
        // The main looper runs the notification and toast work on the UI thread, whatever thread
        // the downloader calls back on.
        messageHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        showDownloadStarted();
                        break;
                    case 7:
                        updateDownloadProgress(msg);
                        break;
                    case 3:
                        // An exception while handling success is printed and reported with a toast
                        // instead of escaping the handler.
                        try {
                            handleDownloadSuccess(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The toast has its own guard, so a second failure cannot escape the
                            // handler either.
                            try {
                                ToastUtils.showShortToast(getApplicationContext(), SydalioHelper.getString(NoerdenAppService.this, R.string.installed_fail_hint));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                    case 5:
                        showDownloadFailed(msg);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Only the download action does anything; any other intent, or a null one, goes straight
        // to the default return.
        if (intent!=null && intent.getAction() != null) {
            if ("cn.pritenix.app-download_app".equals(intent.getAction())) {
                // onStartCommand runs on the main thread, so the download setup is moved onto a
                // worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(intent);
                    }
                }).start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
