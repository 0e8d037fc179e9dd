package cn.pritenix.storage.network;

import android.text.TextUtils;

import app.util2.ScanListUtils;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;
import app.util.StoragePaths;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.Data5Entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;

import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads up to 8000 Data5 rows for a device together with that device's hex files, then deletes
 * both on success.
 */
public class Data5UploadTask extends BaseSyncTask {
    private static Data5UploadTask instance;
    /**
     * Holds the rows that were sent, so success deletes exactly those rows.
     */
    private List<Data5Entity> pendingData;

    private final String tag = this.getClass().getSimpleName();

    /**
     * deviceId is unused; deletion goes by the pendingData list.
     */
    private void deleteUploadedData5(String deviceId) {
        DBService.getInstance().deleteData5List(pendingData);
        pendingData.clear();
        pendingData = null;
    }

    /**
     * Same name rule as upload: exactly one underscore and the first part equal to deviceId. E.g.
     * "abc_123" matches "abc", "abc_1_2" does not.
     */
    private void deleteHexFiles(String deviceId) {
        String dirPath = StoragePaths.getWatchHexDir();
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) return;
            for (File file : files) {
                String fn = file.getName();
                String ss[] = fn.split("_");
                if (ss != null && ss.length == 2&&ss[0].equals(deviceId)) { // 匹配手表，删除对应hex文件
                    file.delete();
                }
            }
        }
    }

    public static Data5UploadTask getInstance() {
        if (instance == null) {
            synchronized (Data5UploadTask.class) {
                if (instance == null) {
                    instance = new Data5UploadTask();
                }
            }
        }
        return instance;
    }

    public void upload(final String deviceId) {
        if (!idle) {// 网络中,停止上传
            notifyInterrupt2();
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            notifyInterrupt2();
            return;
        }

        idle = false;

        // At most 8000 rows per request; any rest stays in the database for later uploads.
        pendingData = DBService.getInstance().queryData5LimitByDeviceId(deviceId, 8000);
        if (pendingData == null || pendingData.size() == 0) {
            notifyInterrupt2();
            idle = true;
            return;
        }


        String finalHexListStr = null;

        String dirPath = StoragePaths.getWatchHexDir();
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            DebugLog.logError(tag, "hexFile exists");
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (File file : files) {
                    String fn = file.getName();
                    String ss[] = fn.split("_");
                    if (ss != null && ss.length == 2&&ss[0].equals(deviceId)) { // 匹配手表，读取对应hex文件
                        // The part after the underscore is sent as tim.
                        String tim = ss[1];

                        Map<String, String> mapF = new LinkedHashMap<>();
                        mapF.put("tim", tim);
                        try {
                            BufferedSource bs = Okio.buffer(Okio.source(file));
                            byte[] bytes;
                            try {
                                bytes = bs.readByteArray();
                            } finally {
                                bs.close();
                            }
                            String hexList = ScanListUtils.toHexList(bytes).toString();

                            // A file whose hex conversion is empty is skipped. If reading throws,
                            // nothing is sent: the rows and hex files stay for a later upload.
                            if (TextUtils.isEmpty(hexList)) continue;
                            mapF.put("hex", hexList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure();
                            idle = true;
                            return;
                        }

                        String mapStr = JSON.toJSONString(mapF);
                        // Entries are joined with no separator or enclosing array, e.g.
                        // {"tim":"1","hex":...}{"tim":"2",...}, and the result is sent as a string
                        // under hdt.
                        sb.append(mapStr);
                    }
                }
                if (sb.length() != 0) {
                    finalHexListStr = sb.toString();
                }
            }
        }
        String finalHexListStr1 = finalHexListStr;


        // Drops start_time, device_id and status from each row; the device id is sent once as did.
        SerializeFilter filter = new PropertyPreFilter() {
            // note that PropertyPreFilter is interface of SerializeFilter
            @Override
            public boolean apply(JSONSerializer serializer, Object object, String name) {
                return !(name.equals("start_time") || name.equals("device_id")||name.equals("status"));
            }
        };

        // Renames end_time to et and value to vl; other names pass through unchanged.
        NameFilter nameFilter = new NameFilter() {

            @Override
            public String process(Object object, String name, Object value) {
                if (name.equals("end_time")) {
                    return "et";
                }
                if (name.equals("value")) {
                    return "vl";
                }
                return name;
            }
        };

        Map<String, Object> finalMap = new LinkedHashMap<>();
        finalMap.put("did", deviceId);
        finalMap.put("slp", pendingData);
        // hdt is left out when no hex file produced content.
        if (!TextUtils.isEmpty(finalHexListStr1)){
            finalMap.put("hdt",finalHexListStr1);
        }
        String ds = JSON.toJSONString(finalMap, new SerializeFilter[]{filter,nameFilter});

        DataRequest.printLog(AccountPrefs.getAccountId(), ds,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        deleteUploadedData5(deviceId);
                        deleteHexFiles(deviceId);
                        DebugLog.logWarn(tag, "printLog onSuccess" + result);
                        notifySuccess();
                        idle = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.logWarn(tag, "printLog onFailure" + msg);
                        notifyFailure();
                        idle = true;
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logWarn(tag, "printLog onNetError");
                        notifyNetError();
                        idle = true;
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logWarn(tag, "printLog onStart");
                    }
                });
    }

}
