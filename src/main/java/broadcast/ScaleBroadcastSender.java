/*
 * Turns scale events and results into in-app broadcasts. Each send method builds an Intent with
 * its own action string and adds the inherited device address under the shared address extra. It
 * then attaches its payload as extras and sends through LocalBroadcastManager for the inherited
 * context. Receivers tell events apart by action and scales by address. Only
 * sendFilteredRealTimeData and sendStoreData can return without sending; every other method always
 * broadcasts.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.vaconfig.VaScaleConfigResult;
import com.qingniu.scale.model.vaconfig.VaScaleUserInfo;
import com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserRegisterResult;
import com.qingniu.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;

import ble.BaseBroadcastSender;
import command.CommandSender;

/**
 * 发送广播
 *
 */

public class ScaleBroadcastSender extends BaseBroadcastSender {

    /**
     * The address and context go to the base class, and every send method below reads them back as
     * the address and context fields.
     */
    public ScaleBroadcastSender(String macAddress, Context context) {
        super(macAddress, context);
    }

    /**
     * The result object is attached whole under one extra, so a receiver gets the full config
     * result from a single key.
     */
    public void sendVaScaleConfigResult(VaScaleConfigResult result) {

        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Index and outcome travel as an int and a boolean under separate extras, so a receiver needs
     * both to know which index the outcome belongs to.
     */
    public void sendVaUpdateUserInfoWithoutVisit(int updateIndex, boolean updateResult) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX", updateIndex);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT", updateResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Wraps the whole register result in one extra under the register-data action, with no check
     * on its contents.
     */
    public void sendUserRegisterResult(UserRegisterResult result) {

        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_REGISTER_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Same pattern as sendUserRegisterResult, but with the visit action and visit-data extra.
     */
    public void sendUserVisitResult(UserVisitResult result) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_VISIT_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * editString is carried under the user-id extra, next to the index and the success flag.
     */
    public void sendSyncUserInfoComplete(String editString, int index, boolean result) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_ID", editString);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_INDEX", index);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * The version is passed through as a plain int; nothing here checks its range.
     */
    public void sendHardwareVersion(int hardwareVersion) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", hardwareVersion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendIsSupportUpdateUserInfoWithoutVisit(boolean result) {
        // The support flag uses a bare lowercase key rather than a prefixed constant, so receivers
        // must read exactly this string.
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("extra_is_support_update_userinfo_without_visit", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Scale and BLE versions are sent together under two separate OTA extras.
     */
    public void sendVaScaleInfo(int scaleVersion, int bleVersion) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_OTA_SCALE_VERSION", scaleVersion);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The three capability flags travel in one broadcast. Like the support flag above, their keys
     * are bare lowercase strings that receivers must match exactly.
     */
    public void sendDeviceSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight, boolean isStorageDataHasUserInfo) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        intent.putExtra("extra_is_storage_data_has_userinfo", isStorageDataHasUserInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The delete result object is attached whole under the user-defined delete extra.
     */
    public void sendUserDeleteResult(UserDefinedDeleteResult result) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the same action as sendRealTimeData, but filters first. A zero weight from data.h()
     * logs and returns. A null data.e() also returns. Only data.e() is broadcast.
     */
    public void sendFilteredRealTimeData(ScaleMeasuredBean data,boolean is18888Screen, BleScale scale) {
        if (data.h().getWeight() == 0) {
            CommandSender.d("过滤掉为0的那些体重数据");
            return;
        }

        // The clone, cast to BleScaleData, is only read for body fat and resistance; it is never
        // put into the Intent.
        BleScaleData bleScaleBean= (BleScaleData) data.h().clone();
        ScaleMeasuredBean bleLatestData = data.e();
        // With no object from e(), nothing is sent, even when the weight is non-zero.
        if (bleLatestData == null) {
            return;
        }
        // If body fat is 0 and resistance50 is positive, bleLatestData keeps its own body fat.
        // Otherwise the value from h() overwrites it. For example, fat 0 with resistance 500 keeps
        // e()'s value, while fat 22.5 sets 22.5.
        if (bleScaleBean.getBodyfat() == 0 && bleScaleBean.getResistance50() > 0) {
            CommandSender.d("直接使用计算得出的数据");
        } else {
            bleLatestData.h().setBodyfat(bleScaleBean.getBodyfat());
        }
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", bleLatestData);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A single boolean reports whether the identify-weight update succeeded.
     */
    public void sendUpdateIdentifyWeightResult(boolean updateIdentifyWeightSuccess) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", updateIdentifyWeightSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both weights go as doubles. The connection-state extra is fixed at 1 on every call. The lb
     * precision mode is passed through unchanged.
     */
    public void sendRealTimeWeight(double weightKg, double weightLb, boolean stabilized, BleScale scale, int lbPrecisionMode) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", weightKg);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT_LEFT", weightLb);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_18888_SCREEN", stabilized);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_LB_PRECISION", lbPrecisionMode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A null or empty list sends nothing, so receivers never get an empty batch of stored data.
     */
    public void sendStoreData(List<ScaleMeasuredBean> storeData,boolean is18888Screen,BleScale scale) {
        if (storeData == null || storeData.isEmpty()) {
            return;
        }

        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE", scale);
        // At runtime storeData must be an ArrayList; any other List type fails this cast with
        // ClassCastException before sending.
        intent.putParcelableArrayListExtra("com.qingniu.scale.constant.EXTRA_STORE_DATAS", (ArrayList<? extends Parcelable>) storeData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends data exactly as given, with none of the weight or body-fat checks from
     * sendFilteredRealTimeData.
     */
    public void sendRealTimeData(ScaleMeasuredBean data,boolean is18888Screen, BleScale scale) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", data);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_18888_SCREEN", is18888Screen);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Indexes and user infos go as two separate list extras; nothing here checks that their
     * lengths match.
     */
    public void sendReadScaleUserInfoResult(ArrayList<Integer> indexes, ArrayList<VaScaleUserInfo> userInfo) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putIntegerArrayListExtra("com.qingniu.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT", indexes);
        intent.putParcelableArrayListExtra("com.qingniu.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT", userInfo);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Reports only success or failure of the user scale config.
     */
    public void sendSetUserScaleConfigResult(boolean result) {
        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.qingniu.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
