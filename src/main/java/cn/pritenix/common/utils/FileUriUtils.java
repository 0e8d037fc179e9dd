package cn.pritenix.common.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// URIs for the app's files, through the FileProvider whose authority is the package
 * name plus ".fileprovider" (the one CsvShareHelper and the debug settings use).
 */
public final class FileUriUtils {
    private FileUriUtils() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
