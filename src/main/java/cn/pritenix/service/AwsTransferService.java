/*
 * Runs the AWS S3 TransferUtility service in the foreground by calling
 * AppUtils.startForegroundNotification after the superclass's onCreate, and again before the
 * superclass handles each start command.
 */
package cn.pritenix.service;

import android.content.Intent;

import cn.pritenix.common.utils.AppUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;

public class AwsTransferService extends TransferService {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.startForegroundNotification(this, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.startForegroundNotification(this, 1);
        return super.onStartCommand(intent, flags, startId);
    }
}
