/*
 * Uploads the log file whose path is held in BleConfig.tag as JSON, together with a snapshot of
 * permission check results, and deletes the file once the server accepts it. collectPermissionLog
 * fills the shared permissionLog field on a background handler. uploadLog reads that field later,
 * so the snapshot is sent only if collection finished before the upload reaches its JSON step. The
 * inherited idle flag blocks overlapping uploads. It is cleared before work is posted and set back
 * to true on each early return and in each final request callback, and every outcome is reported
 * through the inherited notify methods.
 */
package cn.pritenix.storage.network;

import android.content.Context;
import android.text.TextUtils;

import ble.manager.BleConfig;
import app.http.HttpCallback;
import permission.PermissionChecker;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.HandlerUtils;

import cn.pritenix.request.DataRequest;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;
import rebus.permissionutils.PermissionEnum;

/**
 * 上传log文件
 */
public class LogUploadTask extends BaseSyncTask {

    private final String tag = "SmartTxtLogUploadTask";
    /**
     * 单例
     */
    private static LogUploadTask instance;

    /**
     * Holds the last permission snapshot, one line per entry of permissions. It is volatile
     * because a background handler thread writes it and the worker thread reads it in uploadLog.
     * It stays null until collectPermissionLog has run once.
     */
    private volatile String permissionLog;// 权限

    /**
     * The permissions whose check results are written into permissionLog, in this order. Adding an
     * entry here adds one line to the uploaded snapshot.
     */
    private final PermissionEnum[] permissions = new PermissionEnum[]{
            // 本地存储
            PermissionEnum.READ_EXTERNAL_STORAGE,
            PermissionEnum.WRITE_EXTERNAL_STORAGE,

            // 精准定位
            PermissionEnum.ACCESS_FINE_LOCATION,

            // 粗略定位
            PermissionEnum.ACCESS_COARSE_LOCATION,

            // 手机状态
            PermissionEnum.READ_PHONE_STATE,

            PermissionEnum.CALL_PHONE,
            PermissionEnum.READ_CALL_LOG,
            PermissionEnum.PROCESS_OUTGOING_CALLS,

            PermissionEnum.CAMERA,


            // 似乎可以接收短信
            PermissionEnum.RECEIVE_SMS
    };

    /**
     * 删除Log文件
     */
    private void deleteLogFile() {

        // With no path configured there is no log file to remove, so deletion is skipped.
        if (TextUtils.isEmpty(BleConfig.tag)) {
            return;
        }

        File logFile = new File(BleConfig.tag);

        if (!logFile.exists()) {
            return;
        }

        // The result of delete is ignored. A file that could not be removed is still there for the
        // next uploadLog, which reads it again.
        logFile.delete();
    }

    /**
     * 得到单例
     */
    public static LogUploadTask getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LogUploadTask.class) {
                if (instance == null) {
                    instance = new LogUploadTask();
                }
            }
        }

        return instance;
    }

    /**
     * 收集权限状态
     */
    public void collectPermissionLog(final Context context) {
        // The checks run off the caller's thread. The new snapshot becomes visible only when the
        // posted runnable finishes, so an upload started right after this call may still see the
        // older snapshot or null.
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                for (PermissionEnum permission : permissions) {
                    // Each line is the enum name, an equals sign and the text form of what
                    // PermissionChecker.check returns, ending in a newline.
                    sb.append(permission.name() + "=" + PermissionChecker.check(context, permission) + "\n");
                }
                // The string is assigned in one step, so a reader in uploadLog sees either the old
                // snapshot or the complete new one.
                permissionLog = sb.toString();
                sb.setLength(0);// 释放空间
            }
        });
    }

    /**
     * 上传整个log文件
     */
    public void uploadLog() {
        // A call made while a run is in progress is reported as an interrupt and does not start a
        // second read.
        if (!this.idle) {
            this.notifyInterrupt2();
            return;
        }
        // The flag is cleared on the caller's thread before posting, so a call that arrives before
        // the runnable starts is already rejected.
        this.idle = false;

        getWorker().postToBackground(new Runnable() {
            @Override
            public void run() {
                idle = false;
                // 1.获取log文件
                if (TextUtils.isEmpty(BleConfig.tag)) {
                    notifyInterrupt2();
                    idle = true;
                    return;
                }
                File logFile = new File(BleConfig.tag);
                if (!logFile.exists()) {
                    notifyInterrupt2();
                    idle = true;
                    return;
                }

                BufferedSource bufferedSource = null;
                String logContent = null;
                // 将log文件内容 读出 并 存放到 字符串
                try {
                    // Reads the whole file into memory as UTF-8. An IOException leaves logContent
                    // null, and the empty check below turns that into an interrupt.
                    bufferedSource = Okio.buffer(Okio.source(logFile));
                    logContent = bufferedSource.readUtf8();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The source is closed whether or not the read succeeded; a failure while
                    // closing is ignored.
                    if (bufferedSource != null) {
                        try {
                            bufferedSource.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // 2.读取内容到本地，若本地为空，退出
                {
                    if (TextUtils.isEmpty(logContent)) {
                        notifyInterrupt2();
                        idle = true;
                        return;
                    }
                }

                // 3.1 准备要上传的内容，权限获取结果
                String uploadContent = "";
                {
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    // LinkedHashMap keeps the log first and the snapshot second in the JSON. With
                    // no snapshot the object has a single key, for example {"smartblelog":"..."}.
                    map.put("smartblelog", logContent);
                    if (!TextUtils.isEmpty(permissionLog)) {
                        map.put("permissionlog", permissionLog);
                    }
                    try {
                        // A serialization failure leaves uploadContent empty, and the next check
                        // ends the run as an interrupt.
                        uploadContent = JSON.toJSONString(map);
                    } catch (Exception e) {
                        // 解析失败
                    }

                    if (TextUtils.isEmpty(uploadContent)) {
                        notifyInterrupt2();
                        idle = true;
                        return;
                    }
                }

                // 3.2 直接上传
                {
                    final String finalUploadContent = uploadContent;
                    // The request is posted as a further task on the same worker and runs after
                    // the read and JSON steps have finished.
                    getWorker().postToBackground(new Runnable() {
                        @Override
                        public void run() {
                            DataRequest.printLog(AccountPrefs.getAccountId(), finalUploadContent, new HttpCallback() {
                                @Override
                                public void onFailure(int code, String message) {
                                    DebugLog.logWarn(tag, "printLog onFailure" + message);
                                    notifyFailure();
                                    idle = true;
                                }

                                @Override
                                public void onNetError() {
                                    DebugLog.logWarn(tag, "printLog onNetError");
                                    notifyNetError();
                                    idle = true;
                                }

                                @Override
                                public void onStart() {
                                    // onStart only logs. idle stays false until one of the three
                                    // final callbacks runs.
                                    DebugLog.logWarn(tag, "printLog onStart");
                                }

                                @Override
                                public void onSuccess(String requestResult) {
                                    // The file is deleted only on success. Failure and network
                                    // error keep it, so a later attempt uploads the same content
                                    // again.
                                    DebugLog.logWarn(tag, "printLog onSuccess" + requestResult);
                                    // 5. 删除Log文件
                                    deleteLogFile();
                                    notifySuccess();
                                    idle = true;
                                }
                            });
                        }
                    });
                }

            }
        });

    }

}
