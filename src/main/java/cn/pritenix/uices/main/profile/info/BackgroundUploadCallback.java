/*
 * Receives the transfer events for a background-image upload and forwards them to the owning
 * InfoActivity. Start shows the wait dialog at once. Success, failure and network error each post
 * a small Runnable through runOnUiThread, so the screen is updated on the main thread. The local
 * path is kept so that the success task can display the picked file.
 */
package cn.pritenix.uices.main.profile.info;

import cn.pritenix.common.utils.NoerdenTransferUtils;
import cn.pritenix.common.utils.ToastUtils;

class BackgroundUploadCallback extends NoerdenTransferUtils.TransferCallback {

    final InfoActivity activity;
    final String path;

    BackgroundUploadCallback(InfoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    protected void onStart() {
        activity.showLoading(true);
    }

    @Override
    protected void onSuccess(String filePath, String urlPath) {
        ToastUtils.logInfoFormat("InfoActivity", "uploadBackgroundStep2#onUploadComplete=%s", filePath);
        activity.runOnUiThread(new UploadCompleteTask(this, urlPath));
    }

    @Override
    protected void onProgress(String filePath, float percent) {

    }

    @Override
    protected void onFailure(String filePath, String errorCode) {

        activity.runOnUiThread(new UploadFailTask(this, errorCode));
    }

    @Override
    protected void onNetError() {
        activity.runOnUiThread(new NetworkErrorTask(this));
    }
}
