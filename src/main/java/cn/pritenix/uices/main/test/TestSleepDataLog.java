/*
 * Replays a logged sleep session from a raw resource through SleepDataComponent. parseSleepData
 * reads the resource on a background thread and extracts every "slp" array into LogSleepModel
 * entries. It can bound those entries by a time window taken from the caller or from the log's own
 * "slp_lc" entry, and it turns each surviving entry into a WatchBeanCompat. The analysis then
 * starts on the main looper, and prepareSleepData flattens and logs its result on a new thread.
 * The loaded text stays in TEST_DATA, which postTest sends through DataRequest.printLog.
 * compressForGzip packs a string as Base64 gzip inside a one-key JSON object.
 */
package cn.pritenix.uices.main.test;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import cn.pritenix.NoerdenApp;
import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.SleepEntity;

import com.alibaba.fastjson.JSON;
import com.smart.sleepdatacompent.bean.WatchBeanCompat;

import app.config.NotifyManager;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prirolio.SleepDataCallback;
import app.prirolio.SleepDataComponent;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util.NumberFormatter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import model.SleepDataGroup;
import model.SleepSegment;

public class TestSleepDataLog {
    /**
     * Minute-precision pattern, used both to parse entry times and to print segment times.
     */
    private SimpleDateFormat format;
    private Handler handler;
    private final String TAG = "TestSleepDataLog";
    /**
     * Holds the text last loaded by parseSleepData; postTest sends whatever it holds at that
     * moment.
     */
    private String TEST_DATA = "";
    
    public TestSleepDataLog() {
        this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Returns null for null or empty input and for any I/O failure.
     */
    public static String compressForGzip(final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes without a charset uses the platform default, which is UTF-8 on Android.
            gzipOutputStream.write(s.getBytes());
            // Closing the gzip stream writes its trailer; reading the bytes before this point
            // would give an incomplete archive.
            gzipOutputStream.close();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            linkedHashMap.put("gzip", new String(Base64.encode(byteArray, Base64.DEFAULT)));
            // The result has the form {"gzip":"<base64 text>"}.
            return JSON.toJSONString(linkedHashMap);
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex2) {
            ex2.printStackTrace();
        }
        return null;
    }
    
    /**
     * Collects the entries of every "slp" array in the text, in the order they appear.
     */
    private List<LogSleepModel> getJsonFromRaw(final String input) {
        // Flag 34 is Pattern.CASE_INSENSITIVE (2) plus Pattern.DOTALL (32). The lazy .*? stops at
        // the first ']' after "slp":[{"et, so entries must not contain ']'.
        final Matcher matcher = Pattern.compile("(\"slp\":\\[\\{\"et.*?\\])", 34).matcher(input);
        final List<LogSleepModel> list = new ArrayList<>();
        while (matcher.find()) {
            final String group = matcher.group();
            String replace = group;
            if (group.contains("\"slp\":")) {
                // Removing the key leaves a bare JSON array: "slp":[{"et":…}] becomes [{"et":…}].
                replace = group.replace("\"slp\":", "");
            }
            list.addAll(JSON.parseArray(replace, LogSleepModel.class));
        }
        return list;
    }
    
    /**
     * Returns a two-element array that stays {null, null} unless the first "slp_lc" array has
     * exactly two entries; their et values become the start and the end.
     */
    private String[] getLimitTimeFromRaw(final String input) {
        final String[] array = new String[2];
        // Same flags and lazy match as getJsonFromRaw, but only the first match is read.
        final Matcher matcher = Pattern.compile("(\"slp_lc\":\\[\\{\"et.*?\\])", 34).matcher(input);
        if (matcher.find()) {
            final String group = matcher.group();
            String replace = group;
            if (group.contains("\"slp_lc\":")) {
                replace = group.replace("\"slp_lc\":", "");
            }
            final List parseArray = JSON.parseArray(replace, LogSleepModel.class);
            if (parseArray.size() == 2) {
                array[0] = ((LogSleepModel) parseArray.get(0)).getEt();
                array[1] = ((LogSleepModel) parseArray.get(1)).getEt();
            }
        }
        return array;
    }
    
    /**
     * Lines are joined with no separator, so the regexes see the whole resource as one line; any
     * exception yields an empty string.
     */
    private String getTextFromRaw(final int rawId) {
            String s = "";
            // try-with-resources closes the reader even when reading fails.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(NoerdenApp.getContext().getResources().openRawResource(rawId)))) {
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    s += line;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
            return s;
    }
    
    /**
     * Flattens every segment of every group into a SleepEntity and logs each one as
     * [index]start~end>state; a null or empty list only logs a note.
     */
    private void prepareSleepData(final List list) {
        if (list != null && list.size() != 0) {
            DebugLog.logError("TestSleepDataLog", "prepareSleepData sleepDataComponentListSize=" + list.size());
            final List<SleepEntity> uploadList = new ArrayList<>();
            for (int n = 0; n < list.size(); ++n) {
                final List<SleepSegment> segments = ((SleepDataGroup) list.get(n)).getSegments();
                if (segments != null && segments.size() != 0) {
                    for (int size = segments.size(), i = 0; i < size; ++i) {
                        final SleepSegment segment = segments.get(i);
                        final String startTime = this.format.format(segment.getStartTime());
                        final String endTime = this.format.format(segment.getEndTime());
                        final SleepEntity entity = new SleepEntity();
                        entity.setStart_time(startTime);
                        entity.setEnd_time(endTime);
                        entity.setSleep_status(NumberFormatter.sleepStateName(segment.getType()));
                        uploadList.add(entity);
                    }
                }
            }
            if (uploadList.size() == 0) {
                DebugLog.logWarn("TestSleepDataLog", "prepareSleepData uploadList.size()==0");
            }
            else {
                DebugLog.logError("TestSleepDataLog", "prepareSleepData uploadList.size()==" + uploadList.size());
                for (int j = 0, size2 = uploadList.size(); j < size2; ++j) {
                    final SleepEntity sleepEntity = uploadList.get(j);
                    DebugLog.logError("TestSleepDataLog", "[" + j + "]" + sleepEntity.getStart_time() + "~" + sleepEntity.getEnd_time() + ">" + sleepEntity.getSleep_status() + "\n");
                }
            }
        }
        else {
            DebugLog.logError("TestSleepDataLog", "if (list == null && list.size() == 0) ");
        }
    }
    
    /**
     * Shorthand for no caller limits and no automatic window.
     */
    public void parseSleepData(final int rawId) {
        this.parseSleepData(rawId, false);
    }

    /**
     * Sends TEST_DATA with the account id from a background thread; success and failure are only
     * logged, and network errors are ignored.
     */
    public void postTest() {
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                DataRequest.printLog(AccountPrefs.getAccountId(), TEST_DATA, new HttpCallback() {
                    @Override
                    public void onFailure(int code, String value) {
                        DebugLog.logError(TAG, "onFailure code=" + code + " value=" + value);
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String value) {
                        DebugLog.logError(TAG, "onSuccess value=" + value);
                    }
                });
            }
        });
    }

    /**
     * Passing true for autoLimit takes the window from the log's "slp_lc" entry.
     */
    public void parseSleepData(final int rawId, final boolean autoLimit) {
        this.parseSleepData(rawId, null, null, autoLimit);
    }
    
    public void parseSleepData(final int rawId, final String limitStartTime, final String limitEndTime) {
        this.parseSleepData(rawId, limitStartTime, limitEndTime, false);
    }
    
    /**
     * Every overload ends here, and all of the work starts on a background thread.
     */
    public void parseSleepData(final int rawId, final String limitStartTime, final String limitEndTime, final boolean autoLimit) {
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                String limitStartTimeInner = limitStartTime;
                String limitEndTimeInner = limitEndTime;
                // Overwrites the shared text, so a later postTest sends this log.
                TEST_DATA = TestSleepDataLog.this.getTextFromRaw(rawId);
                final List<LogSleepModel> jsonFromRaw = TestSleepDataLog.this.getJsonFromRaw(TEST_DATA);
                // The automatic window replaces any limits the caller passed, even when "slp_lc"
                // yields nulls, which then leave both sides unbounded.
                if (autoLimit) {
                    final String[] limitTimeFromRaw = TestSleepDataLog.this.getLimitTimeFromRaw(TEST_DATA);
                    limitStartTimeInner = limitTimeFromRaw[0];
                    limitEndTimeInner = limitTimeFromRaw[1];
                }
                Date limitEndDate = null;
                Date limitStartDate = null;
                // A null or empty limit leaves that side of the window open.
                if (!TextUtils.isEmpty(limitStartTimeInner)) {
                    DebugLog.logVerbose("TestSleepDataLog", "limitStartTimeInner=" + limitStartTimeInner);
                    limitStartDate = DateHelper.parseDateTime(limitStartTimeInner);
                }
                if (!TextUtils.isEmpty(limitEndTimeInner)) {
                    DebugLog.logVerbose("TestSleepDataLog", "limitEndTimeInner=" + limitEndTimeInner);
                    limitEndDate = DateHelper.parseDateTime(limitEndTimeInner);
                }
                final List watchBeanList = new ArrayList();
                final int size = jsonFromRaw.size();
                DebugLog.logError("TestSleepDataLog", "TEST_DATA list size=" + size);
                // walk the records from the last one back to the first
                for (int i = size - 1; i >= 0; --i) {
                    final LogSleepModel logSleepModel = jsonFromRaw.get(i);
                    final WatchBeanCompat compat = new WatchBeanCompat();
                    try {
                        // An end time that fails to parse skips the entry. A parsed time is
                        // checked against inclusive bounds: with a 22:00 start, an entry at 22:00
                        // stays and one at 21:59 is dropped.
                        final Date parse = TestSleepDataLog.this.format.parse(logSleepModel.getEt());
                        final long time = parse.getTime();
                        if (limitStartDate != null && time < limitStartDate.getTime()) {
                            continue;
                        }
                        if (limitEndDate != null && time > limitEndDate.getTime()) {
                            continue;
                        }
                        compat.setDateTime(parse);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                        continue;
                    }
                    // Every bean gets data type 3. The value must parse as a whole number or the
                    // entry is dropped, so "12" is kept and "12.5" is skipped.
                    compat.setDataType(3);
                    try {
                        compat.setStep(Integer.parseInt(logSleepModel.getVl()));
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        continue;
                    }
                    watchBeanList.add(compat);
                }
                // The beans are handed to the main looper, where the component is created and run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final SleepDataComponent component = new SleepDataComponent();
                        component.setListener(new SleepDataCallback() {

                            @Override
                            public void onInterrupt() {
                                DebugLog.logError("TestSleepDataLog", "sleepDataComponent onInterrupt");
                            }

                            @Override
                            public void onSuccessful(final List list) {
                                // Flattening and logging move off the callback's thread onto a
                                // fresh thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TestSleepDataLog.this.prepareSleepData(list);
                                    }
                                }).start();
                            }
                        });
                        try {
                            DebugLog.logError("TestSleepDataLog", "sleepDataComponent updateData");
                            // An Exception from the analysis is logged by its message instead of
                            // reaching the looper.
                            component.analysisData(NoerdenApp.getContext(), watchBeanList, NotifyManager.getInstance().getProjectName());
                        } catch (Exception ex) {
                            DebugLog.logError("TestSleepDataLog", "Exception=" + ex.getMessage());
                        }
                    }
                });
            }
        });
    }
}
