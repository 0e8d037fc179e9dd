/*
 * Builds hex command frames for a scale and decodes its hex result strings into Records. A decoded
 * record gets weight, unit type, scale type, sex and the current time. getInstance hands out one
 * shared instance.
 */
package app.scale2;

import android.text.TextUtils;
import android.util.Log;

import cn.pritenix.protocol.scale.helper.Records;

import java.util.Date;

public class ScaleRecordParser {
    private static ScaleRecordParser instance;
    private final String tag = getClass().getSimpleName();

    public ScaleRecordParser() {
    }

    /**
     * Lazily creates the shared instance under the class lock, so concurrent first calls still
     * receive one object.
     */
    public static synchronized ScaleRecordParser getInstance() {
        ScaleRecordParser scaleRecordParser;
        synchronized (ScaleRecordParser.class) {
            if (instance == null) {
                instance = new ScaleRecordParser();
            }
            scaleRecordParser = instance;
        }
        return scaleRecordParser;
    }

    /**
     * 构造发送指令：帧头 fd37 + 指令类型 + 指令内容 + 填充 + 异或校验码
     */
    public String buildCommand(String commandType, String commandCode) {
        String header = "fd37";
        String command = commandType + commandCode + "000000000000";
        // 帧头两个字节与指令的异或校验
        int countCode = HexUtils.hexToInt("fd") ^ HexUtils.hexToInt("37") ^ HexUtils.hexToInt(commandType) ^ HexUtils.hexToInt(commandCode);
        return header + command + String.format("%02x", countCode);
    }

    public Records parseRecord(String hexResult, float height, int sex, int age, int gender) {
        Log.e("test","解析数据："+hexResult);
        // Empty input, or input shorter than 22 characters, gives null; the fields below read only
        // the first 18 characters.
        if (TextUtils.isEmpty(hexResult) || hexResult.length() < 22) {
            return null;
        }
        Records records = new Records();
        String stcode = hexResult.substring(0, 2);
        // 这两个字段会被解析，但结果不再使用
        HexUtils.hexToInt(hexResult.substring(4, 6) + hexResult.substring(2, 4));
        HexUtils.hexToInt(hexResult.substring(14, 16) + hexResult.substring(12, 14) + hexResult.substring(10, 12));
        // Weight is two little-endian bytes in characters 6–9, scaled by 0.01. For example, "1027"
        // there is reordered to "2710" = 10000, which becomes 100.0.
        long rawWeight = HexUtils.hexToInt(hexResult.substring(8, 10) + hexResult.substring(6, 8));
        String unitCode = hexResult.substring(16, 18);
        double valueWeight = 0.01 * rawWeight;
        records.setScaleType(stcode);
        records.setSex(sex + "");
        records.setRweight((float) valueWeight);
        records.setRecordTime(RecordUtils.formatDate(new Date()));
        // Codes "00" to "08" map to unit types 0 to 8; any other code falls back to 0.
        if (unitCode.equals("00")) {
            records.setUnitType(0);
        } else if (unitCode.equals("01")) {
            records.setUnitType(1);
        } else if (unitCode.equals("02")) {
            records.setUnitType(2);
        } else if (unitCode.equals("03")) {
            records.setUnitType(3);
        } else if (unitCode.equals("04")) {
            records.setUnitType(4);
        } else if (unitCode.equals("05")) {
            records.setUnitType(5);
        } else if (unitCode.equals("06")) {
            records.setUnitType(6);
        } else if (unitCode.equals("07")) {
            records.setUnitType(7);
        } else if (unitCode.equals("08")) {
            records.setUnitType(8);
        } else {
            records.setUnitType(0);
        }
        return records;
    }

    public Records parseExtendedRecord(String hexResult, double height, int age, int sex, int gender) {
        // Input shorter than 35 characters gives null; longer input gives a new Records with no
        // fields set by this method.
        if (TextUtils.isEmpty(hexResult) || hexResult.length() < 35) {
            return null;
        }
        return new Records();
    }
}
