/*
 * Builds app directory paths from two static roots. cacheRoot is the app cache directory, and
 * externalRoot is the app-specific external files directory when storage is mounted, or the
 * internal files directory otherwise. init must run first: before it, both roots are null, and
 * concatenation then yields paths that begin with "null". Getters that build on externalRoot
 * create their directory on each call, while the cacheRoot getters only return a string and rely
 * on init having created the directory.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

public class StoragePaths {

    private static String externalRoot;
    private static String cacheRoot;

    public static String getDownloadDir() {
        String fullPath = externalRoot + "/Download/";
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * cacheRoot is set first because the cache subdirectory getters read it, and externalRoot is
     * set before the Download and video directories are built. Roots end with a separator and
     * suffixes start with "/", which gives paths such as "cache//scale-hex/". java.io.File
     * collapses the double slash, but string comparisons on these paths would see it.
     */
    public static void init(Context context) {
        // 获得正确的cachedir
        String cacheDir = getCacheDirPath(context);
        cacheRoot = cacheDir + File.separator;

        // 创建手环数据目录
        File dir = new File(getWatchHexDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 创建体脂秤数据目录
        dir = new File(getScaleHexDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 创建common日志目录
        dir = new File(getCommonLogDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 创建网络缓存目录
        dir = new File(getOkhttpCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 创建分享缓存目录
        dir = new File(getShareCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getGlowContentDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // 获得正确的存储目录
        if (isExternalStorageMounted()) {
            // This depends on the mount state at init time, and a later change in state does not
            // move the root.
            externalRoot = getExternalFilesPath(context) + File.separator;
        } else {
            externalRoot = getInternalFilesPath(context) + File.separator;
        }

        // 创建Download目录
        dir = new File(getDownloadDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(getVideoDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String getRootDir() {
        return cacheRoot;
    }

    public static String getAppRootDir() {
        return cacheRoot;
    }

    public static String getShareDir() {
        String fullPath = externalRoot + "/Share/";
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    public static String getCommonLogDir() {
        return cacheRoot + "/common-log/";
    }

    public static String getGlowContentDir() {
        return cacheRoot + "/glow-content/";
    }

    public static String getLogDir() {
        String fullPath = externalRoot + "/Log/";
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }


    public static String getScaleHexDir() {
        return cacheRoot + "/scale-hex/";
    }

    public static String getWatchHexDir() {
        return cacheRoot + "/watch-hex/";
    }

    public static String getShareCacheDir() {
        return cacheRoot + "/.sharecache/";
    }    

    public static String getOkhttpCacheDir() {
        return cacheRoot + "/.okhttpcache/";
    }


    /**
     * Returns the path without a trailing separator; init adds it.
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();

    }

    public static String getVideoDir() {
        String fullPath = externalRoot + "/VideoHiit/";
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    public static String getPicturesDir() {
        // On API 29 and above, pictures go to the app-specific directory under externalRoot; below
        // that, they go to a named folder in the shared Pictures directory.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getAppPicturesDir() : getPublicPicturesDir();
    }

    public static String getAppPicturesDir() {
        String fullPath = externalRoot + "/Pictures/";
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }

    public static String getPublicPicturesDir() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NOERDEN");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getSharedRootDir() {
        return cacheRoot;
    }


    public static String getTempRootDir() {
        return cacheRoot;
    }


    public static String getFilesRootDir() {
        return cacheRoot;
    }

    public static String getCacheRootDir() {
        return cacheRoot;
    }

    /**
     * TRACE_SPORT is created as a directory by mkdirs, and its absolute path is returned.
     */
    public static String getTraceFilePath() {
        String fullPath = externalRoot + "/Trace/";
        File file = new File(fullPath, "TRACE_SPORT");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getDataRootDir() {
        return cacheRoot;
    }

    public static String getExternalRootDir() {
        return externalRoot;
    }

    /**
     * Takes the first entry of getExternalFilesDirs, which is the primary external volume. The
     * single-directory call is used only when the array is empty.
     */
    public static String getExternalFilesPath(Context context) {
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        if (files.length > 0) {
            return files[0].getAbsolutePath();
        }

        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static String getInternalFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getMainRootDir() {
        return cacheRoot;
    }
}
