/*
 * Compresses the log files named BLE, JSONLOG or LOG that sit directly in the SMART folder on
 * external storage into SMART.zip. It uploads the archive through NoerdenTransferUtils, reports
 * the returned URL through DataRequest.printLog, and empties the folder. upload clears idle and
 * posts the zip step to the worker, which then posts the transfer as a second task on the same
 * worker. The archive is deleted after each of the three transfer outcomes, but the folder is
 * emptied only on success.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.request.DataRequest;

import com.alibaba.fastjson.JSON;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * 上传压缩的log文件
 */
public class ZipLogUploadTask extends BaseSyncTask {

    private final String tag = "SmartZipLogUploadTask";
    /**
     * 单例对象
     */
    private static ZipLogUploadTask instance;
    /**
     * 根目录
     */
    private final String logDir;


    public ZipLogUploadTask() {
        logDir = StoragePaths.getExternalRootDir();
    }

    /**
     * 得到单例对象
     */
    public static ZipLogUploadTask getInstance() {
        if (instance == null) {
            synchronized (ZipLogUploadTask.class) {
                if (instance == null) {
                    instance = new ZipLogUploadTask();
                }
            }
        }
        return instance;
    }

    /**
     * 压缩log到zip文件
     */
    private File zipLogFiles() {
        File logZipFile = null;
        try {
            // Returns null when the folder is missing, no file matches, or zipping fails; upload
            // treats null as an interrupt.
            String logPath = logDir + "/SMART/";
            File logFilesDir = new File(logPath);
            if (!logFilesDir.exists()) {
                // log root folder is exists?
                return logZipFile;
            }
            ArrayList<File> logFileList = this.collectLogFiles();
            if (logFileList == null || logFileList.size() == 0) {
                return logZipFile;
            }

            // delete zip file, if exists;
            this.deleteZipFile();

            // The archive sits inside the folder it compresses. Any earlier archive was deleted
            // just before, so it holds only this run's files, and the name filter in
            // collectLogFiles keeps it out of the input.
            logZipFile = new File(logFilesDir, "SMART.zip");
            ZipFile zipFileWriter = new ZipFile(logZipFile);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(CompressionMethod.DEFLATE);
            parameters.setCompressionLevel(CompressionLevel.NORMAL);
            zipFileWriter.addFiles(logFileList, parameters);
        } catch (ZipException e) {
            // A zip failure returns null instead of a partly written archive.
            e.printStackTrace();
            logZipFile = null;
        }
        return logZipFile;
    }

    /**
     * delete /ROOT/SMART/SMART.zip file.
     */
    private void deleteZipFile() {
        File logFile = new File(logDir + "/SMART/");
        if (!logFile.exists()) {
            return;
        }
        File zipFile = new File(logFile, "SMART.zip");
        if (!zipFile.exists()) {
            return;
        }
        zipFile.delete();
    }

    /**
     * collect and arrange log files.
     *
     * @return file list.
     */
    private ArrayList<File> collectLogFiles() {
        String logPath = logDir + "/SMART/";
        File logFile = new File(logPath);
        if (!logFile.exists()) {
            return null;
        }

        if (!logFile.isDirectory()) {
            return null;
        }

        File[] logList = logFile.listFiles();
        if (logList == null || logList.length == 0) {
            return null;
        }
        ArrayList<File> fileList = new ArrayList<>();
        for (File file : logList) {
            // Subfolders are skipped, and only files whose whole name matches one of the three
            // names, ignoring case, are kept. Example: "ble" and "LOG" are kept, while "ble.txt"
            // and "SMART.zip" are not.
            if (file.isDirectory()) {
                continue;
            }
            String name = file.getName();
            if (name.equalsIgnoreCase("BLE")
                    || name.equalsIgnoreCase("JSONLOG")
                    || name.equalsIgnoreCase("LOG")) {
                fileList.add(file);
            }
        }

        // An empty selection returns null rather than an empty list; zipLogFiles treats both the
        // same way.
        if (fileList.size() == 0) {
            return null;
        }

        return fileList;
    }


    /**
     * upload zip file.
     */
    public void upload() {
        // A call made during a run reports an interrupt and leaves the running upload alone.
        if (!this.idle) {
            DebugLog.logError(tag, "notifyInterrupt");
            this.notifyInterrupt2();
            return;
        }
        this.idle = false;
        getWorker().postToBackground(new Runnable() {
            @Override
            public void run() {
                // 查找并压缩log文件
                final File file = zipLogFiles();
                // The transfer is posted as a separate task on the same worker, after zipping has
                // finished.
                getWorker().postToBackground(new Runnable() {
                    @Override
                    public void run() {
                        // 准备上传
                        if (file == null) {
                            DebugLog.logError(tag, "log files is not exists or failed");
                            notifyInterrupt2();
                            idle = true;
                            return;
                        }
                        // idle is already set false in upload before zipping, so the idle check in
                        // upload also covers the time spent zipping.
                        idle = false;
                        DebugLog.logError(tag, "uploadAsync");
                        NoerdenTransferUtils.getInstance().upload(file.getAbsolutePath(),
                                NoerdenTransferUtils.TransferType.LOG,
                                new NoerdenTransferUtils.TransferCallback() {
                                    @Override
                                    protected void onFailure(String uploadKey, String errorMessage) {
                                        DebugLog.logError(tag, "onFailure key=" + uploadKey + " errMessage=" + errorMessage);
                                        // Only the archive is removed and the log files stay, so a
                                        // later upload builds it again from them.
                                        deleteZipFile();
                                        notifyFailure();
                                    }

                                    @Override
                                    protected void onNetError() {
                                        DebugLog.logError(tag, "onNetError");
                                        deleteZipFile();
                                        notifyNetError();
                                    }

                                    @Override
                                    protected void onProgress(String uploadKey, float percent) {
                                    }

                                    @Override
                                    protected void onStart() {
                                        DebugLog.logError(tag, "onGetQiNiuTokenStart");
                                    }

                                    @Override
                                    protected void onSuccess(String uploadKey, String serverUrl) {
                                        DebugLog.logError(tag, "onSuccess serverUrl=" + serverUrl);
                                        deleteZipFile();
                                        // The URL is reported and the folder emptied before
                                        // success is signalled. The outcome of the report request
                                        // is only logged and does not change the result.
                                        reportAndClean(serverUrl);
                                        notifySuccess();
                                    }
                                });
                    }
                });
            }
        });
    }

    private void reportAndClean(String serverUrl) {
        // An empty URL skips the report but the folder contents are still deleted.
        if (!TextUtils.isEmpty(serverUrl)) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("smartziplog", serverUrl);
            // The payload is a one-key JSON object holding the URL under smartziplog.
            String uploadContent = JSON.toJSONString(map);
            DataRequest.printLog(AccountPrefs.getAccountId(), uploadContent, new HttpCallback() {
                @Override
                public void onFailure(int code, String message) {
                    DebugLog.logError(tag, "printLog onFailure");
                }

                @Override
                public void onNetError() {
                    DebugLog.logError(tag, "printLog onNetError");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String requestResult) {
                    DebugLog.logError(tag, "printLog onSuccess");
                }
            });
        }

        // delete all files in SMART dir.
        File smart = new File(logDir + "/SMART/");
        if (!smart.exists()) {
            return;
        }
        File[] files = smart.listFiles();
        if (files.length == 0) {
            return;
        }
        // Deletes every entry in the folder, including files that were not in the archive.
        // File.delete does not remove a subfolder that still has contents.
        for (File file : files) {
            file.delete();
        }
    }

}
