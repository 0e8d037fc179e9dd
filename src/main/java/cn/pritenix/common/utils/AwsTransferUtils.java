/*
 * Uploads a local file to an S3 bucket in two stages. requestUpload first asks the server, through
 * UserRequest.getAwsInfo with a classify key, for the bucket region, bucket name and path
 * prefixes, and its success handler passes the parsed reply to uploadFile. uploadFile checks that
 * reply and the file, builds an object name from the account id, a timestamp and the file name,
 * stores the full remote path in the callback, then starts a TransferUtility upload with that same
 * callback as its listener. UploadCallback therefore spans both stages: request events reach its
 * abstract hooks, transfer events arrive through TransferListener, and onComplete receives the
 * path stored earlier.
 */
package cn.pritenix.common.utils;

import android.content.Intent;
import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.TimestampFormatter;
import cn.pritenix.NoerdenApp;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.request.response.AwsInfoResponse;
import cn.pritenix.service.AwsTransferService;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;

public class AwsTransferUtils {

    private static final String TAG = "AwsTransferUtils";
    private static AwsTransferUtils instance = null;

    /**
     * The lock wraps the null check and the creation, so concurrent first callers share one
     * instance; each construction also starts the transfer service.
     */
    public static AwsTransferUtils getInstance() {
        synchronized (AwsTransferUtils.class) {
            if (instance == null) {
                instance = new AwsTransferUtils();
            }
        }

        return instance;
    }

    private TransferUtility transferUtility;

    private AwsS3Manager transferFactory;

    /**
     * The service start is issued before the S3 manager is created.
     */
    public AwsTransferUtils() {
        startAwsService();
        transferFactory = new AwsS3Manager();
    }

    private void startAwsService() {
        DebugLog.logWarn(TAG, "startAwsService");
        try {
            Intent intent = new Intent(NoerdenApp.getContext(), AwsTransferService.class);
            AppUtils.startServiceCompat(NoerdenApp.getContext(), intent);
        } catch (Exception e) {
            DebugLog.logError(TAG, "startAwsService Exception=" + e.getMessage());
        }
    }

    /**
     * Reports every failure before a transfer exists through onError with id -1. Only the
     * invalid-file case passes an exception; a null reply or a missing region or bucket passes
     * null.
     */
    private void uploadFile(final String localPath, AwsInfoResponse awsInfoResponse, final UploadCallback callback) {
        if (TextUtils.isEmpty(localPath)||awsInfoResponse==null){
            if (callback!=null) {
                callback.onError(-1,null);
            }
            return;
        }
        String base_url = awsInfoResponse.getBase_url();
        String rel_path = awsInfoResponse.getRel_path();
        String bucket_region = awsInfoResponse.getBucket_region();
        String bucket_name = awsInfoResponse.getBucket_name();
        if (TextUtils.isEmpty(bucket_region)||TextUtils.isEmpty(bucket_name)){
            if (callback!=null) {
                callback.onError(-1,null);
            }
            return;
        }
        // With base_url "B/", rel_path "r/", account "7" and file "a.jpg", the remote path becomes
        // "B/r/7_<time>_a.jpg" and the object key becomes "r/7_<time>_a.jpg".
        String remotePath = base_url + rel_path;
        File file = new File(localPath);
        if (file.isDirectory() || !file.exists()) {
            if (callback != null) {
                callback.onError(-1, new IllegalArgumentException("Invalid file: " + file));
            }
            return;
        }
        // The account id and timestamp prefix make repeated uploads of the same file name land on
        // different keys.
        String account_id = AccountPrefs.getAccountId();
        String timeStamp = new TimestampFormatter().formatNow();
        String fileName = file.getName();
        String newFileName = account_id + "_" + timeStamp +
                "_" + fileName;
        remotePath += newFileName;
        // Must run before the upload starts, because onStateChanged hands this stored path to
        // onComplete when the transfer reaches COMPLETED.
        if (callback != null) {
            callback.setRemotePath(remotePath);
        }
        DebugLog.logError(TAG, "bucket_region=" + bucket_region + "\n" + "bucket_name=" + bucket_name);
        // The field is replaced on every upload with a utility for this reply's region and bucket.
        transferUtility = transferFactory.getTransferUtility(NoerdenApp.getContext(), bucket_region, bucket_name);
        // The key uses rel_path only, without base_url, which appears only in the path given to
        // the callback.
        transferUtility.upload(bucket_name, rel_path + newFileName,
                file).setTransferListener(callback);
    }

    /**
     * An empty classify fails at once with onError(-1, null), and no request is sent.
     */
    public void requestUpload(final String path, String classify, final UploadCallback callback){
        if (TextUtils.isEmpty(classify)){
            if (callback!=null) {
                callback.onError(-1,null);
            }
            return;
        }
        UserRequest.getAwsInfo(classify, new HttpCallback() {

            @Override
            public void onStart() {
                if (callback!=null){
                    callback.onRequestStart();
                }
            }

            @Override
            public void onNetError() {
                if (callback!=null) {
                    callback.onRequestNetError();
                }
            }

            // The HTTP status is dropped; only the error text reaches the callback.
            @Override
            public void onFailure(int status, String error) {
                if (callback!=null) {
                    callback.onRequestFailure(error);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // If parsing yields null, uploadFile reports it as onError(-1, null).
                AwsInfoResponse awsInfoResponse = UserParse.parseAwsInfoResponse(responseBody);
                uploadFile(path,awsInfoResponse,callback);
            }
        });
    }


    /**
     * Subclasses must supply the four request and completion hooks. onError by default only logs,
     * and it receives both the pre-upload failures above and errors from the transfer itself.
     */
    public static abstract class UploadCallback implements TransferListener{

        private String remotePath;

        @Override
        public void onStateChanged(int id, TransferState state) {
            DebugLog.logWarn(TAG, "onStateChanged: " + id + ", " + state);
            if (TransferState.COMPLETED == state) {
                onComplete(remotePath);
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            DebugLog.logWarn(TAG, String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
        }

        @Override
        public void onError(int id, Exception e) {
            DebugLog.logException(TAG, "Error during upload: " + id, e);

        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        protected abstract void onComplete(String str);

        protected abstract void onRequestFailure(String str);

        protected abstract void onRequestNetError();

        protected abstract void onRequestStart();
    }
}
