/*
 * Shared update flow for watch firmware. checkForUpdate confirms the connection, then queries the
 * server with the model code and the version strings subclasses supply. It stores the parsed
 * response and reports whether an update exists. startDownloadIfIdle then downloads the response's
 * zip on a new thread into a per-model folder and hands the finished file to the subclass's
 * upgradeFromFile. The requesting and downloading flags stop a second check or download while one
 * is active, and only mode 1 shows check messages to the user.
 */
package app.ota2;

import android.content.Context;

import androidx.annotation.Nullable;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.StoragePaths;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.FileDownloader;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.OtaUpdateResponse;

import com.sydalio.android.SydalioHelper;

import java.io.File;
import java.util.Locale;

public abstract class OtaPresenter {
    protected OtaView view;
    protected Context context;
    protected DeviceModel deviceModel;
    /**
     * Last server check result. It is null until a check succeeds or when parsing fails, and is
     * read later by the download and by subclasses.
     */
    @Nullable
    protected OtaUpdateResponse updateResponse;
    /**
     * Set in the request's onStart and cleared on every outcome; a check arriving while it is true
     * only logs.
     */
    protected volatile boolean requesting = false;
    /**
     * Set by startDownloadIfIdle before its thread starts, and cleared when a download ends or
     * when there is no response to download.
     */
    protected volatile boolean downloading = false;
    private FileDownloader downloader;

    public OtaPresenter(OtaView view, Context context, DeviceModel deviceModel) {
        this.view = view;
        this.context = context;
        this.deviceModel = deviceModel;
        this.downloader = new FileDownloader();
        ToastUtils.logDebug("TAG_WATCH_SDK", "Create Instance. " + "BaseUpFWPresenter()");
    }

    private void notifyUpdateResult(OtaUpdateResponse updateResponse, int mode) {
        // A null response, as from an unparsable body, is reported as no update with a
        // server-error message.
        if (null == updateResponse) {
            view.showUpdateCheckResult(false, SydalioHelper.getString(context, R.string.txt_server_mistake), mode);
            return;
        }
        // Only a case-insensitive "true" means an update. For example, "TRUE" reports an update
        // with empty text, while "false" gives the latest-version text in mode 1 and empty text in
        // other modes.
        boolean needUpdate = "true".equalsIgnoreCase(updateResponse.getIf_update());
        String msg;
        if (needUpdate || mode != 1) {
            msg = "";
        } else {
            msg = SydalioHelper.getString(context, R.string.toast_latest_version);
        }
        view.showUpdateCheckResult(needUpdate, msg, mode);
    }

    private void onDownloaded(File otaZipFile) {
        upgradeFromFile(otaZipFile);
    }

    protected abstract boolean isDeviceConnected();

    protected abstract void upgradeFromFile(File otaFile);

    /**
     * Hook for subclasses to free resources; empty here.
     */
    public void release() {

    }

    private void startDownload(OtaUpdateResponse updateResponse) {
        // With no response to download, the flag is cleared so a later attempt can start, and the
        // error is reported as a mode 1 check result.
        if (null == updateResponse) {
            downloading = false;
            view.showUpdateCheckResult(false, SydalioHelper.getString(context, R.string.error_network_mistake), 1);
            return;
        }
        File file = getOtaFile();
        String url = updateResponse.getZip_url();
        // A missing URL is passed on as empty text, leaving the downloader to report it.
        if (null == url) url = "";
        downloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {
                downloading = true;
                view.showDownloading();
            }

            @Override
            public void onProcess(int progress) {
                view.showDownloadProgress(progress);
            }

            @Override
            public void onError(String message) {
                downloading = false;
                String text = SydalioHelper.getString(context, R.string.download_app_fail);
                view.showDownloadFailed(text);
            }

            @Override
            public void onSuccess(File file) {
                downloading = false;
                view.onDownloadComplete();
                // Starts the subclass upgrade as soon as the file is saved, on whatever thread the
                // downloader reports success.
                onDownloaded(file);
            }
        });
        downloader.download(url, file);
    }

    /**
     * Maps the model code to a folder under the download directory, creating it if missing, and
     * names the file ota_<code>.zip. For example, P3006 with directory D gives
     * D/.../OTA/C03/ota_P3006.zip. The first three codes match case-sensitively and the rest
     * ignore case; any other code throws IllegalArgumentException.
     */
    private File getOtaFile() {
        String downloadDir = StoragePaths.getDownloadDir();
        String path;
        if (getModelCode().equals("P3006")) {
            path = "NOERDEN/OTA/C03/";
        } else if (getModelCode().equals("P600C")) {
            path = "NOERDEN/OTA/C06/";
        } else if (getModelCode().equals("P3014")) {
            path = "NOERDEN/OTA/MATE/";
        } else if (getModelCode().equalsIgnoreCase("LIFE2")) {
            path = "NOERDEN/OTA/LIFE2/";
        } else if (getModelCode().equalsIgnoreCase("MATE2")) {
            path = "NOERDEN/OTA/MATE2/";
        } else if (getModelCode().equalsIgnoreCase("CITY2")) {
            path = "NOERDEN/OTA/CITY2/";
        } else if (getModelCode().equalsIgnoreCase("liz_plus")) {
            path = "NOERDEN/OTA/LIZ_PLUS/";
        } else {
            throw new IllegalArgumentException("Error argument. check it.");
        }

        // Adds a separator only when the download directory lacks a trailing slash.
        if (downloadDir.endsWith("/")) {
            path = downloadDir + path;
        } else {
            path = downloadDir + "/" + path;
        }

        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        String fileName = getOtaFileName();
        return new File(dirFile, fileName);
    }

    private String getOtaFileName() {
        return "ota_" + getModelCode() + ".zip";
    }

    /**
     * Does nothing when isDeviceConnected is false; the subclass check may already have shown a
     * toast.
     */
    public void checkForUpdate(DeviceModel deviceModel, int mode) {
        if (isDeviceConnected()) {
            checkDeviceModelAndRequest(deviceModel, mode);
        }
    }

    private void checkDeviceModelAndRequest(DeviceModel repair, int mode) {
        if (null == repair) {
            return;
        }
        // The supplied model replaces the stored one, so later MAC matching and version getters
        // use it; a null model ends the check silently.
        this.deviceModel = repair;
        requestWatchOtaInfo(repair.getVersion(), mode);
    }

    /**
     * The flag is set under the lock before the thread starts, so two quick calls start one
     * download. The thread reads updateResponse when it runs, not when this is called.
     */
    public synchronized void startDownloadIfIdle() {
        if (downloading) {
            return;
        }
        downloading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(updateResponse);
            }
        }).start();
    }

    private void requestWatchOtaInfo(String version, final int mode) {
        if (requesting) {
            ToastUtils.logVerbose("TAG_WATCH_SDK", "BaseUpFWPresenter" + String.format("#getWatchOtaInfo mIsReqUpgrageFMInfo:%s", requesting));
            return;
        }
        String accountId = AccountPrefs.getAccountId();
        String modelCode = getModelCode();
        String mcuVersion = getMcuVersion();
        String bleVersion = getBleVersion();
        String fwVersion = getFirmwareVersion();
        String prod = getProductionDate();
        ToastUtils.logVerbose("TAG_WATCH_SDK", "BaseUpFWPresenter" + String.format("#getWatchOtaInfo version:%s,mcuVersion:%s", fwVersion, mcuVersion));
        DeviceRequest.getWatchOtaInfo(accountId, modelCode, fwVersion, mcuVersion, bleVersion, prod, new HttpCallback() {
            @Override
            public void onFailure(int code, String error) {
                ToastUtils.logVerbose("TAG_WATCH_SDK", "BaseUpFWPresenter#onFailure");
                String errorInfo = BaseParse.parseErrorInfo(error);
                // When the error body yields nothing, the HTTP code is shown instead; for example,
                // 500 becomes null[500].
                if (null == errorInfo) {
                    errorInfo = String.format(Locale.getDefault(), "null[%d]", code);
                }
                requesting = false;
                // Errors reach the view only in mode 1; in other modes the failure is only logged.
                if (mode == 1) {
                    view.showRequestError(errorInfo);
                }
            }

            @Override
            public void onNetError() {
                ToastUtils.logVerbose("TAG_WATCH_SDK", "BaseUpFWPresenter#onNetError");
                requesting = false;
                if (mode == 1) {
                    view.showRequestError(SydalioHelper.getString(context, R.string.error_network_mistake));
                }
            }

            @Override
            public void onStart() {
                requesting = true;
                ToastUtils.logVerbose("TAG_WATCH_SDK", "BaseUpFWPresenter#onStart");
                if (mode == 1) {
                    view.showLoading(SydalioHelper.getString(context, R.string.txt_requesting));
                }
            }

            @Override
            public void onSuccess(String body) {
                requesting = false;
                ToastUtils.logVerboseFormat("TAG_WATCH_SDK", "BaseUpFWPresenter#onSuccess=%s", body);
                // Each check overwrites the stored response, so a later download uses the latest
                // result.
                updateResponse = DeviceParse.parseOtaUpdateResponse(body);
                notifyUpdateResult(updateResponse, mode);
            }
        });
    }

    /**
     * Version strings and model code sent to the server; subclasses return empty text for values
     * their model does not report.
     */
    protected abstract String getBleVersion();

    protected abstract String getMcuVersion();

    protected abstract String getFirmwareVersion();

    protected abstract String getModelCode();


    protected abstract String getProductionDate();
}
