/*
 * On the UI thread, closes the loading dialog and then saves and shows the new background from its
 * url and local file.
 */
package cn.pritenix.uices.main.profile;

class UploadSuccessRunnable implements Runnable {

    final BackgroundUploadCallback callback;
    UploadSuccessRunnable(BackgroundUploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {

        callback.fragment.dismissLoadingDialog();
        callback.fragment.applyBackground(callback.url, callback.localPath);
    }
}
