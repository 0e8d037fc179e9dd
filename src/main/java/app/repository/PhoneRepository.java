/*
 * Registers this phone with the server for the current account, using the id from EnvConfig as its
 * identifier. sendAddPhoneDevice builds a PhoneEntity and sends the plain or the timeout request.
 * On success it stores the entity, now carrying its device id, in DevicePrefs and then notifies
 * the listener. addPhoneDevice and addPhoneDeviceWithTimeout only choose which request variant is
 * used.
 */
package app.repository;

import android.os.Build;

import app.bottle.BasePresenter;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.util.DebugLog;
import app.util.EnvConfig;

import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.PhoneEntity;
import cn.pritenix.request.parse.DeviceParse;

/**
 * Registers this phone as a device. Results reach the listener only through getTaskRunner().postToMain,
 * never directly from the HTTP callback.
 */
public class PhoneRepository extends BasePresenter {
    private final String logTag = "PhoneDataRepository";
    /**
     * When this is null, results are dropped; the notify methods check it on the main thread at
     * delivery time.
     */
    private PhoneListener listener;

    public void addPhoneDevice() {
        sendAddPhoneDevice(false);
    }

    public void sendAddPhoneDevice(boolean isTimeOut) {
        String token = AccountPrefs.getAccountId();
        String uuid = EnvConfig.getInstance().getPhoneId();
        String name = Build.MODEL;
        // Only token and uuid go into the request. The entity is filled in locally and becomes
        // complete once the response supplies its device id.
        final PhoneEntity phone = new PhoneEntity();
        phone.setDevice_type("phone");
        phone.setType_name(name);
        phone.setIdentify(uuid);

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                String id = DeviceParse.parseDeviceIdResponse(response);
                DebugLog.logWarn(logTag, "addDeviceOfPhone onSuccess->" + id);
                // Stored in DevicePrefs before the listener is told, so the phone is saved even
                // when no listener is set.
                phone.setDevice_id(id);
                DevicePrefs.setPhone(phone);
                notifySuccess(phone);
            }

            @Override
            public void onFailure(int statusCode, String response) {
                DebugLog.logError(logTag, "addDeviceOfPhone onFailure->" + response);
                notifyFailure(statusCode, response);
            }

            @Override
            public void onNetError() {
                DebugLog.logError(logTag, "addDeviceOfPhone onNetError->");
                // A network error is reported as code -1 with a null message, whereas server
                // failures carry the real status and response.
                notifyFailure(-1, null);
            }
        };
        if (isTimeOut) {
            DeviceRequest.addDeviceOfPhoneTimeOut(token, uuid, httpCallback, 3);
        } else {
            DeviceRequest.addDeviceOfPhone(token, uuid, httpCallback);
        }

    }

    public void addPhoneDeviceWithTimeout() {
        sendAddPhoneDevice(true);
    }

    protected void notifyFailure(final int errorCode, final String errorMessage) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPhoneAddFailed(errorCode, errorMessage);
                }
            }
        });
    }

    protected void notifySuccess(final PhoneEntity entity) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPhoneAdded(entity);
                }
            }
        });
    }

    public void setListener(PhoneListener listener) {
        this.listener = listener;
    }

    public interface PhoneListener {
        void onPhoneAdded(PhoneEntity phone);

        void onPhoneAddFailed(int errorCode, String errorMessage);
    }
}
