/*
 * Runs on the UI thread after a background upload succeeds. It displays the local file, stores the
 * returned URL for the next save, and hides the wait dialog.
 */
package cn.pritenix.uices.main.profile.info;

class UploadCompleteTask implements Runnable {

    final BackgroundUploadCallback callback;
    final String url;

    UploadCompleteTask(BackgroundUploadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        callback.activity.showBackground(callback.path);

        callback.activity.presenter.getUserInfo().setBackground_img_url(url);

        callback.activity.showLoading(false);
    }
}
