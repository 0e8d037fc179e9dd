/*
 * Keeps app-wide in-memory state in one lazily created instance: the selected device type, the
 * last scale measurement, sleep edit details, a HIIT record, an int array and two name lookup
 * tables. The yoga name tables are filled on first lookup by parsing JSON raw resources and are
 * dropped by clearCaches, so the next lookup parses again. updateProductionDate reads the batch
 * number from the connected watch and, when present, copies it into the given device model and
 * sends that model to the server, only logging the outcome. Values are held by reference and
 * returned as set, with no copying.
 */
package app.memory;

import android.content.Context;
import android.text.TextUtils;

import device.core.DeviceManager;
import device.core.PrefsStore;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uices.main.home.model.HiitCategoryModel;
import cn.pritenix.uices.main.home.model.HiitProgrammesModel;
import cn.pritenix.uices.main.home.model.HiitRecordEndModel;
import cn.pritenix.uices.main.home.model.SleepEditDetailModel;

import com.alibaba.fastjson.JSON;

import ble.device.DevicePatchInfo;

import app.util.DebugLog;
import app.util.RawResourceReader;

import app.http.HttpCallback;

import app.prefs2.AccountPrefs;

import ble.manager.BleManagerFacade;

import device.Callback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryStore {

    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile MemoryStore instance = null;

    /**
     * Defaults to WATCH_C03 until setDeviceType is called.
     */
    private DeviceTypeName deviceType = DeviceTypeName.WATCH_C03;

    private ScaleMeasureResult scaleResult;

    private SleepEditDetailModel sleepDetail;

    private Map<String, String> yogaAsanaNames;    //<tutorialVideo| 名字>

    private Map<String, String> yogaProgrammeNames;  //<programStr| 名字>

    private int[] intValues;

    private HiitRecordEndModel hiitRecordEnd;

    public static MemoryStore getInstance() {
        if (instance == null) {
            synchronized (MemoryStore.class) {
                if (instance == null) {
                    instance = new MemoryStore();
                }
            }
        }
        return instance;
    }

    public void clearScaleResult() {
        scaleResult = null;
    }


    /**
     * 当前设备类型
     */
    public DeviceTypeName getDeviceType() {
        return deviceType;
    }

    public void updateProductionDate(final DeviceModel model) {
        if (!BleManagerFacade.getInstance().isSupported()) {
            //当前系统API无法兼容BLE功能
            return;
        }

        // With no connected device the method returns silently and the model is left unchanged.
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().getWatchInfo(new Callback2<DevicePatchInfo>() {
                @Override
                public void successfully(DevicePatchInfo patchInfo) {
                    // A null info or model, or an empty batch number, ends the callback without
                    // changing the model or sending a request.
                    if (patchInfo != null && model != null) {
                        String batchNum = patchInfo.getBatchNum();
                        if (TextUtils.isEmpty(batchNum)) {
                            return;
                        }
                        DebugLog.logWarn("MemoryStore", "getDevicePatchNumber setProduction_date=" + batchNum);
                        model.setProduction_date(batchNum);
                        // The model is sent with the current account id and an empty fourth
                        // argument; success and failure are only logged, while network errors and
                        // fail() are ignored.
                        DeviceRequest.updateWatchInfo(AccountPrefs.getAccountId(), model, "", new HttpCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String result) {
                                DebugLog.logWarn("MemoryStore", "getDevicePatchNumber onSuccess=" + result);
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                DebugLog.logWarn("MemoryStore", "getDevicePatchNumber onFailure=" + strMsg);

                            }

                            @Override
                            public void onNetError() {

                            }
                        });
                        // This log runs right after the request is queued, not after it completes.
                        DebugLog.logWarn("MemoryStore", "getDevicePatchNumber model=" + model.toString() + " getDeviceProject=" + PrefsStore.getInstance().getProject());
                    }
                }

                @Override
                public void fail() {

                }
            });
        }

    }

    public HiitRecordEndModel getHiitRecordEnd() {
        return hiitRecordEnd;
    }

    public ScaleMeasureResult getScaleResult() {
        return scaleResult;
    }

    public SleepEditDetailModel getSleepDetail() {
        return sleepDetail;
    }

    public int[] getIntValues() {
        return intValues;
    }

    /**
     * 根据id查询瑜伽体式名字
     */
    public String getYogaAsanaName(Context context, String id) {
        //当所有数值为空时，规范查询
        if (yogaAsanaNames == null || yogaAsanaNames.isEmpty()) {
            // A fresh map replaces an empty one, so an empty cache, whether cleared or never
            // filled, triggers a new parse.
            yogaAsanaNames = new HashMap<>();
            // Parsed from the yogaasanas raw resource as video models; an id not found there makes
            // the lookup return null.
            List<HiitCategoryModel.VideoModel> videos = JSON.parseArray(RawResourceReader.readRawResource(context, R.raw.yogaasanas), HiitCategoryModel.VideoModel.class);
            for (HiitCategoryModel.VideoModel videoModel : videos) {
                // Keyed by uuid; for a duplicate uuid the later entry overwrites the earlier name.
                yogaAsanaNames.put(videoModel.getUuid(), videoModel.getName());
            }
        }
        //返回
        return yogaAsanaNames.get(id);
    }

    /**
     * 根据id查询瑜伽项目的名字
     */
    public String getYogaProgrammeName(Context context, String id) {
        //当所有数值为空时，规范查询
        if (yogaProgrammeNames == null || yogaProgrammeNames.isEmpty()) {
            yogaProgrammeNames = new HashMap<>();
            // Same scheme as the asana table, using the yogaprogrammes resource parsed as
            // programme models; unknown ids return null and duplicates keep the last name.
            List<HiitProgrammesModel> hiitProgrammesModels
                    = JSON.parseArray(RawResourceReader.readRawResource(context, R.raw.yogaprogrammes), HiitProgrammesModel.class);
            for (HiitProgrammesModel hiitProgrammesModel : hiitProgrammesModels) {
                yogaProgrammeNames.put(hiitProgrammesModel.getUuid(), hiitProgrammesModel.getName());
            }
        }
        //返回
        return yogaProgrammeNames.get(id);
    }


    /**
     * 清空所有缓存
     */
    public void clearCaches() {
        // Each map is emptied and nulled, so the next lookup reloads it from its raw resource.
        if (yogaAsanaNames != null) {
            yogaAsanaNames.clear();
            yogaAsanaNames = null;
        }
        if (yogaProgrammeNames != null) {
            yogaProgrammeNames.clear();
            yogaProgrammeNames = null;
        }
    }

    public void setDeviceType(DeviceTypeName deviceType) {
        this.deviceType = deviceType;
    }

    public void setHiitRecordEnd(HiitRecordEndModel model) {
        hiitRecordEnd = model;
    }

    public void setScaleResult(ScaleMeasureResult scaleResult) {
        this.scaleResult = scaleResult;
    }

    public void setSleepDetail(SleepEditDetailModel sleepDetail) {
        this.sleepDetail = sleepDetail;
    }

    /**
     * Stored by reference: the caller's array itself is kept, so later writes to it show through
     * getIntValues.
     */
    public void setIntValues(int[] intValues) {
        this.intValues = intValues;
    }
}
