package com.syveria.ble.util;

import android.content.Context;
import android.net.Uri;

import com.syveria.ble.bluetooth.LeDeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a firmware file, as stored, from the source an OtaSrcModel names.
 */
public class CryptoKeys {
    public static byte[] readRawResource(Context context, int rawId) throws IOException {
        return readAll(context.getResources().openRawResource(rawId));
    }

    public static byte[] readAsset(Context context, String fileName) throws IOException {
        return readAll(context.getAssets().open(fileName));
    }

    public static byte[] readFile(String path) throws IOException {
        return readAll(new FileInputStream(path));
    }

    public static byte[] readUri(Uri uri) throws IOException {
        Context context = LeDeviceManager.getInstance().getApplicationContext();
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
