/*
 * Registers a device with the server and checks serial input, and reports results through one of
 * two view interfaces. Each constructor sets only one view, so an instance built with a
 * SerialInputView supports only validateSerial and one built with a BpmAddView supports only
 * addDevice. addDevice builds a local entity, tells the view it has started, and sends the
 * request. When the server returns a device id, the entity is stored in the database and in
 * preferences, an event is posted, and success is reported. Failures are routed by error code to
 * the matching view callback.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.SerialNumUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;

import java.util.Locale;

class BpmAddPresenterImpl implements BpmAddPresenter {

    private SerialInputView validationView;
    private BpmAddView addView;
    private Context context;
    /**
     * Built by addDevice before the request and replaced on each call. It receives the server's
     * device id and is persisted only in onSuccess.
     */
    private DeviceBpmEntity bpmEntity;

    BpmAddPresenterImpl(Context context, SerialInputView validationView) {
        this.context = context;
        this.validationView = validationView;
    }

    BpmAddPresenterImpl(Context context, BpmAddView addView) {
        this.context = context;
        this.addView = addView;
    }


    @Override
    public void addDevice(final String serialNum, String nameReq) {
        final String accountId = AccountPrefs.getAccountId();

        // The device id is blank here and is set from the server response. Most other text fields
        // start empty, and the last two values are null.
        bpmEntity = new DeviceBpmEntity(
                "",
                "bpm",
                "zero",
                nameReq,
                serialNum,
                "jmr_wifi",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                null, null);

        addView.onAddStarted();
        DeviceRequest.addDeviceOfBpm(accountId, "zero", nameReq, serialNum, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                String deviceId = DeviceParse.parseDeviceIdResponse(json);
                // A response with no device id that can be parsed is reported as a server error,
                // and nothing is stored locally.
                if (deviceId == null) {
                    addView.onError(com.sydalio.android.SydalioHelper.getString(context, R.string.txt_server_mistake));
                } else {
                    bpmEntity.setDevice_id(deviceId);
                    // The database row and preferences are written before the event is posted, so
                    // listeners of the BpmDevice "add" event already find the device saved.
                    DBService.getInstance().insertBpmDevice(bpmEntity);
                    DevicePrefs.saveBpmDevice(bpmEntity);

                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BpmDevice).setMsg("add"));

                    addView.onAddSuccess(true, "");
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Codes 454, 452, 400 and 455 report the parsed server message. Code 454 also
                // passes back the serial that was sent. Any other code shows the raw message
                // prefixed with the code, so 500 with body "x" becomes "[500]x".
                String errorMsg = DeviceParse.parseError(message);
                if (errCode == 454) {
                    addView.onDuplicateSerial(errorMsg, serialNum);
                } else if (errCode == 452) {
                    addView.onNameConflict(errorMsg);
                } else if (errCode == 400) {
                    addView.onError(errorMsg);
                } else if (errCode == 455) {
                    addView.onError(errorMsg);
                } else {
                    addView.onError(String.format(Locale.getDefault(), "[%d]%s", errCode, message));
                }

            }

            @Override
            public void onNetError() {
                addView.onError(com.sydalio.android.SydalioHelper.getString(context, R.string.error_network_mistake));
            }
        });


    }


    public void validateSerial(String serialNum) {
        // is valid
        boolean valid = SerialNumUtils.isSerialNum(serialNum) || SerialNumUtils.isWrappedSerialNum(serialNum);

        // Wrapped input is reduced to the bare serial, which is what the view receives.
        if (SerialNumUtils.isWrappedSerialNum(serialNum)) {
            serialNum = SerialNumUtils.extractSerialNum(serialNum);
        }

        String failedMsg = "";
        // An empty serial gets the "input serial" message even if valid is true. The format
        // message applies only to non-empty invalid input, and failedMsg stays empty otherwise.
        if (TextUtils.isEmpty(serialNum)) {
            failedMsg = com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.bpm_error_input_serial_num);
        } else if (!valid) {
            failedMsg = com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.bpm_add_serial_num_error);
        }

        validationView.onSerialValidated(valid, serialNum, failedMsg);
    }
}
