/*
 * Static helpers for tracked sports: saving and compressing images, building per-sport image
 * paths, parsing and formatting dates, durations and pace, estimating calories, and turning sport
 * or programme codes into display names and cover image URLs. The methods share no state of their
 * own.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.memory.MemoryStore;
import app.prefs2.AccountPrefs;
import app.util.ParseUtils;
import app.util.StoragePaths;

import cn.pritenix.app.R;

import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;

import top.zibin.luban.Luban;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportUtils {
    /**
     * Writes JPEG at quality 100; try-with-resources closes the stream, and errors are only
     * printed, so callers cannot tell whether the file was written.
     */
    public static void saveBitmap(String path, Bitmap mBitmap) {
        try (FileOutputStream fOut = new FileOutputStream(path)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Luban writes the compressed copy into the raw file's own directory; the first result is
     * returned, and a missing source or an IOException gives null.
     */
    public static File compressImage(File rawFile, Context currentContext) {
        if (!rawFile.exists()) {
            return null;
        }
        List<File> images;
        try {
            images = Luban.with(currentContext).setTargetDir(rawFile.getParent()).load(rawFile).get();
        } catch (IOException e) {
            e.printStackTrace();
            images = null;
        }
        return images != null ? images.get(0) : null;
    }

    /**
     * Only builds the path: the per-sport directory is created if needed, but not the file, which
     * is named by the current millisecond time.
     */
    public static String createImagePath(String sportId) {
        String path = StoragePaths.getTraceFilePath() ;
        File parent = new File(path, sportId);
        if (!parent.exists()) {
            parent.mkdirs();
        }

        File file = new File(parent, "_" + System.currentTimeMillis() + ".jpg");
        return file.getAbsolutePath();
    }

    /**
     * A space in the input selects the date-and-time pattern, otherwise date only; parsing uses
     * the default locale and time zone.
     */
    public static long parseDateToMillis(String dateString) throws ParseException {
        SimpleDateFormat ft = dateString.contains(" ") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) :
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date dt = ft.parse(dateString);
        return dt.getTime();
    }

    /**
     * Turns whole seconds into milliseconds, e.g. "90" becomes 90000; text that Long.parseLong
     * rejects gives 0.
     */
    public static long parseSecondsToMillis(String duration) {
        long durationValue = 0;
        try {
            durationValue = Long.parseLong(duration);
        } catch (Exception e) {
            return durationValue;
        }
        return durationValue *1000 ;
    }

    /**
     * Below 100 indexes hiit_mode_type; 100 to 199 index HIIT_Programs_Array after subtracting 100
     * (103 becomes index 3); 200 to 399 look up a yoga programme and 400 to 499 a yoga asana; 500
     * or more are shown as is. An empty lookup result falls back to the raw code.
     */
    public static String getModeName(Context context ,String modeValue){
        if(TextUtils.isEmpty(modeValue)){
            return "";
        }

        int modeValueInt = Integer.parseInt(modeValue);

        String mode = "";

        if(modeValueInt < 100){
            mode = com.sydalio.android.SydalioHelper.getStringArray(context.getResources(),R.array.hiit_mode_type)[modeValueInt];
        }else if(modeValueInt < 200){
            mode = com.sydalio.android.SydalioHelper.getStringArray(context.getResources(),R.array.HIIT_Programs_Array)[modeValueInt -100];
        }else if(modeValueInt < 400){
            mode = MemoryStore.getInstance(). getYogaProgrammeName(context,modeValue);
        }else if(modeValueInt < 500){
            mode = MemoryStore.getInstance(). getYogaAsanaName(context,modeValue);
        }else{
            mode = modeValue;
        }

        return TextUtils.isEmpty(mode) ? modeValue :mode;
    }

    /**
     * Duration is in milliseconds; pace is whole seconds per unit distance as minutes'seconds'',
     * e.g. 300000 ms over 1.0 gives "5'0''" with unpadded seconds. Distances from 0 to 0.01 return
     * "0'00''" instead of dividing.
     */
    public static String formatPace(Long duration, Float distance) {
        long second = duration / 1000;
        String paceStr;
        if (distance >= 0 && distance <= 0.01f) {
            paceStr = "0'00''";
        } else {
            long pace = (long) (second / distance);
            paceStr = pace / 60 + "'" + pace % 60 + "''";
        }
        return paceStr;
    }

    /**
     * Weight times distance over 1000 times a mode factor, rounded to a whole number: weight "60",
     * distance 5000 and any other mode give 60 × 5 × 1.036 = 310.8, shown as "311".
     */
    public static String calculateCalories(String weight, Long duration, Float distance, String mode) {
        float value;
        if (TextUtils.equals(mode, "walk"))
            value = 0.8214f;
        else if (TextUtils.equals(mode, "cycle"))
            value = 0.6142f;
        else
            value = 1.036f;

        float calories = Float.parseFloat(weight) * (distance / 1000) * value;
        return new DecimalFormat("#").format(calories);
    }

    public static String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds: 3725000 gives 3725 s, shown
     * as 01:02:05.
     */
    public static String formatDuration(long duration) {
        long totalSecond = duration / 1000;
        long hour = totalSecond / 3600;
        long minute = (totalSecond % 3600) / 60;
        long second = totalSecond % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }


    /**
     * Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives indexes 0 to 6 into
     * week_day_2, which must start with Sunday.
     */
    public static String getWeekDay(Context context,Long timestamp){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        int day = c.get(Calendar.DAY_OF_WEEK);
        if(context == null){
            return "";
        }
        day  = day -1;
        return  com.sydalio.android.SydalioHelper.getStringArray(context.getResources(),R.array.week_day_2)[day];
    }

    /**
     * Any type other than walk or run, including null, maps to the cycling tab.
     */
    public static String getTabName(Context context,String sportType){
        String walk =  SportType.INSTANCE.getWalkType();
        String run   = SportType.INSTANCE.getRunType();
        if(TextUtils.equals(sportType, walk)){
            return com.sydalio.android.SydalioHelper.getString(context, R.string.tracksport_tab_walk);
        }else if(TextUtils.equals(sportType, run)){
            return com.sydalio.android.SydalioHelper.getString(context,R.string.tracksport_tab_run);
        }else{
            return  com.sydalio.android.SydalioHelper.getString(context,R.string.tracksport_tab_cycling);
        }
    }


    /**
     * Codes 100 to 104 map to fixed HIIT image ids (102 becomes hiit/3.jpg); other codes below 300
     * keep their number under hiit/; 300 or more go under yoga/, with 300 to 303 remapped. An
     * empty code returns "0"; outside test mode the host is swapped.
     */
    public static String getCoverUrl(String programCode){
        if(TextUtils.isEmpty(programCode)){
            return "0";
        }

        int programCodeInt = ParseUtils.parseIntSafe(programCode);
        String path = "hiit/";
        if(programCodeInt >= 100 && programCodeInt < 200){
            if(programCodeInt == 100){
                programCode = "1";
            }else if(programCodeInt == 101){
                programCode = "2";
            }else if(programCodeInt == 102){
                programCode = "3";
            }else if(programCodeInt == 103){
                programCode = "7";
            }else if(programCodeInt == 104){
                programCode = "5";
            }
        }else if(programCodeInt >= 300){
            if(programCodeInt < 400){
                if(programCodeInt == 300){
                    programCode = "416";
                }else if(programCodeInt == 301){
                    programCode = "418";
                }else if(programCodeInt == 302){
                    programCode = "406";
                }else if(programCodeInt == 303){
                    programCode = "417";
                }
            }
            path = "yoga/";
        }
        String url = "https://img.vendor.example/" + path+ programCode + ".jpg";
        if(!AccountPrefs.isTestMode()){
            url = url.replace("img.vendor.example","s3.eu-west-3.amazonaws.com/static.vendor.example");
        }
        return url;
    }

    /**
     * Same 300 threshold as getCoverUrl's yoga folder: 1 for those codes, 0 for empty or lower
     * ones.
     */
    public static int getYogaFlag(String programCode){
        if(TextUtils.isEmpty(programCode)){
            return 0;
        }else {
            int programCodeInt = ParseUtils.parseIntSafe(programCode);
            if(programCodeInt >= 300){
                return 1;
            }else {
                return 0;
            }
        }
    }




}
