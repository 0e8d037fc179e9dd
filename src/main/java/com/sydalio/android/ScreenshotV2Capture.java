/*
 * Copies the current activity's window into a full-size ARGB bitmap, encodes it as PNG and returns
 * both, with the size, in an ImageFrame. Each failure is turned into a CaptureException with its
 * reason: no activity, a zero-size window or a failed copy. Callers therefore handle one exception
 * type.
 */
package com.sydalio.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PixelCopy;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;

import app.content.ImageFrame;
import app.content.SyncPixelCopier;

/**
 * Screenshot version 2: copies the current activity's window pixels (PixelCopy, API 26+).
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class ScreenshotV2Capture {

    public static class CaptureException extends Exception {
        public CaptureException(String message) {
            super(message);
        }
    }

    public static ImageFrame capture() throws CaptureException {
        Activity activity = AppRuntime.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            throw new CaptureException("No current activity window.");
        }
        View decor = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero width or height, and Bitmap.createBitmap
        // throws on a size of zero.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            throw new CaptureException("The window has no size.");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        int result = new SyncPixelCopier().copyFromWindow(activity.getWindow(), bitmap);
        // Any result other than SUCCESS is reported with its numeric code in the message.
        if (result != PixelCopy.SUCCESS) {
            throw new CaptureException("PixelCopy failed with " + result);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ImageFrame(bitmap.getWidth(), bitmap.getHeight(), bitmap, out.toByteArray());
    }
}
