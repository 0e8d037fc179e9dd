/*
 * Maps an upload kind to a category string and hands the file to the AwsTransferUtils singleton,
 * turning its callbacks into a simpler TransferCallback. upload picks the category; startUpload
 * checks the path and file, builds a remote label and registers an UploadCallback whose events it
 * forwards, each only when a callback was given.
 */
package cn.pritenix.common.utils;

import android.text.TextUtils;

import java.io.File;

import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.TimestampFormatter;

public class NoerdenTransferUtils {

    /**
     * Created lazily under the class lock on first getInstance.
     */
    private static NoerdenTransferUtils instance;

    public static NoerdenTransferUtils getInstance() {
        synchronized (NoerdenTransferUtils.class) {
            if (instance == null) {
                instance = new NoerdenTransferUtils();
            }
        }
        return instance;
    }

    /**
     * TEST has no case of its own and falls to the default category, the same string LOG uses.
     */
    public enum TransferType {
        AVATAR,
        BACKGROUND,
        LOG,
        TEST,
        MOTION_IMG
    }

    /**
     * Events an upload reports; the name passed is the remote label from startUpload, except the
     * early validation failures, which pass "filePath".
     */
    public static abstract class TransferCallback {
        protected abstract void onStart();
        protected abstract void onProgress(String name, float progress);
        protected abstract void onSuccess(String name, String url);
        protected abstract void onFailure(String name, String error);
        protected abstract void onNetError();
    }

    private void startUpload(String filePath, String category, TransferCallback callback) {
        // An empty path or category and a missing file fail at once with the same message, before
        // onStart.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(category)) {
            if (callback != null) {
                callback.onFailure("filePath", "File is invalid");
            }
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure("filePath", "File is invalid");
            }
            return;
        }
        // Joins account id, current formatted time and local file name with underscores; it labels
        // callbacks only and is not passed to requestUpload.
        String remoteName = AccountPrefs.getAccountId() + "_" + new TimestampFormatter().formatNow() + "_" + file.getName();
        AwsTransferUtils.getInstance().requestUpload(filePath, category, new AwsTransferUtils.UploadCallback() {
            @Override
            protected void onComplete(String s) {
                DebugLog.logWarn("NoerdenTransferUtils", "AwsTransfer onSuccess:" + s);
                if (callback != null) {
                    callback.onSuccess(remoteName, s);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                super.onProgressChanged(id, bytesCurrent, bytesTotal);
                float progress = 0;
                // A zero total would divide by zero, so progress stays 0; otherwise it is a
                // fraction, e.g. 250 of 1000 bytes gives 0.25.
                if (bytesTotal != 0) {
                    progress = (float) bytesCurrent / bytesTotal;
                }
                DebugLog.logWarn("NoerdenTransferUtils", "AwsTransfer onProgressChanged:" + progress);
                if (callback != null) {
                    callback.onProgress(remoteName, progress);
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                super.onError(id, ex);
                if (callback != null) {
                    // A null exception yields the bare "Upload error:" prefix.
                    String error = "Upload error:" + (ex == null ? "" : ex.getMessage());
                    DebugLog.logError("NoerdenTransferUtils", "AwsTransfer onErrors:" + error);
                    callback.onFailure(remoteName, error);
                }
            }

            @Override
            protected void onRequestFailure(String message) {
                DebugLog.logError("NoerdenTransferUtils", "AwsTransfer onGetAwsInfoFailed:" + message);
                if (callback != null) {
                    callback.onFailure(remoteName, message);
                }
            }

            @Override
            protected void onRequestStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected void onRequestNetError() {
                if (callback != null) {
                    callback.onNetError();
                }
            }
        });
    }

    /**
     * Each TransferType maps to one category string; TEST reaches the default branch and gets the
     * same one as LOG.
     */
    public void upload(String filePath, TransferType type, TransferCallback callback) {
        String category;
        switch (type) {
            case LOG:
                category = "test_file";
                break;
            case AVATAR:
                category = "header_img";
                break;
            case MOTION_IMG:
                category = "motion_img";
                break;
            case BACKGROUND:
                category = "background_img";
                break;
            default:
                category = "test_file";
                break;
        }
        startUpload(filePath, category, callback);
    }
}
