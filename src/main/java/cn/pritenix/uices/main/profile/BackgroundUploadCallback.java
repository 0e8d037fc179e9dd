/*
 * Handles the server's reply to a background-image update for ProfileFragment. Network errors and
 * success are posted to the UI thread through UploadErrorRunnable and UploadSuccessRunnable.
 * Failure calls the fragment directly on the thread that delivers it. The uploaded url and local
 * file path are kept for the success step.
 */
package cn.pritenix.uices.main.profile;

import cn.pritenix.common.utils.ToastUtils;

import app.http.HttpCallback;

class BackgroundUploadCallback implements HttpCallback{

    final ProfileFragment fragment;
    final String url;
    final String localPath;

    BackgroundUploadCallback(ProfileFragment fragment,String url,String localPath){
        this.fragment = fragment;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNetError() {
        fragment.getActivity().runOnUiThread(new UploadErrorRunnable(BackgroundUploadCallback.this));
    }

    @Override
    public void onFailure(int errorCode, String msg) {

        // Unlike the other two outcomes, this one is not posted to the UI thread.
        fragment.showMessageAndRefresh(msg);
    }

    @Override
    public void onSuccess(String data) {
        ToastUtils.logInfoFormat("ProfileFragment", "uploadBackgroundStep3#onSuccess=%s", data);
        fragment.getActivity().runOnUiThread(new UploadSuccessRunnable(BackgroundUploadCallback.this));

    }
}
