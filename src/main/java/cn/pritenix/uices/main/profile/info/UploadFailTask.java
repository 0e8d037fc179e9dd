/*
 * Runs on the UI thread after a failed background upload, and shows the reported error code as a
 * toast while hiding the wait dialog.
 */
package cn.pritenix.uices.main.profile.info;

class UploadFailTask implements Runnable {


    final BackgroundUploadCallback callback;
    final String message;

    UploadFailTask(BackgroundUploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.showError(message);
    }
}
