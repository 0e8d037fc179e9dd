/*
 * Turns the given activity's decor view into a PNG ImageFrame through
 * AppRuntime.captureScreenshot, and reports a missing window or a null frame as a
 * CaptureException. Unlike version 2, it takes the activity as an argument instead of looking up
 * the current one.
 */
package com.sydalio.android;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.Collections;

import app.content.ImageFrame;

/**
 * Screenshot version 3: draws the given activity's decor view.
 */
public class ScreenshotV3Capture {

    public static class CaptureException extends Exception {
        public CaptureException(String message) {
            super(message);
        }
    }

    public static ImageFrame capture(Activity activity) throws CaptureException {
        if (activity == null || activity.getWindow() == null) {
            throw new CaptureException("No activity to capture.");
        }
        ImageFrame frame = AppRuntime.captureScreenshot(
                Collections.singletonList(activity.getWindow().getDecorView()), Bitmap.CompressFormat.PNG, 100);
        if (frame == null) {
            throw new CaptureException("Drawing the activity failed.");
        }
        return frame;
    }
}
