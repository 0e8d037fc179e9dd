/*
 * Screen callbacks the OTA presenters drive through the update check, the download and the BLE
 * transfer.
 */
package app.ota2;

public interface OtaView {
    /**
     * flag carries the check mode; the download path reports a missing response with mode 1.
     */
    void showUpdateCheckResult(boolean needUpdate, String msg, int flag);

    void showToast(String msg);

    /**
     * Receives a whole percentage computed from the device's progress and total counts.
     */
    void updateUpgradeProgress(int progress);

    void showFailure(String msgInfo);

    void showWarning(String text);

    void showUpgradeSuccess(String string, String model);

    void showLoading(String msg);

    void onUpgradeStart();

    void showRequestError(String error);

    void showDownloading();

    void showDownloadProgress(int progress);

    void onDownloadComplete();

    void showDownloadFailed(String message);


}
