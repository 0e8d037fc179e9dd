/*
 * Loads images into ImageViews through Picasso's shared instance, from local files, URLs or a
 * drawable resource. File loads use the offline network policy and do nothing when the file is
 * missing. URL loads do nothing when the URL is empty, except for the variant that falls back to a
 * placeholder resource. One URL variant skips the memory cache both for reading and for storing.
 */
package cn.pritenix.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片加载
 *
 *
 */
public class ImageLoader {

    public static void loadFile(File file, ImageView view) {
        // Passes false for centerCrop, so the image is never resized.
        loadFileToMeasuredView(file, view, false);
    }

    public static void loadFileResized(File file, ImageView view, int width, int height, boolean centerCrop) {
        if (file.exists()) {
            // Resizing needs centerCrop together with non-zero dimensions. A view with no measured
            // size, or with one measured dimension of 0, loads the image unscaled.
            if (centerCrop && width != 0 && height != 0) {
                Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE)
                        .centerCrop().resize(width, height)
                        .noPlaceholder().into(view);
            } else {
                Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE)
                        .noPlaceholder().into(view);
            }
        }
    }

    public static void loadFileToMeasuredView(File file, ImageView view, boolean centerCrop) {
        // Measured sizes are 0 before the view has been laid out, which leads to the unscaled
        // branch.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        loadFileResized(file, view, width, height, centerCrop);
    }

    public static void loadUrl(String url, ImageView view) {
        // An empty or null URL leaves the view showing whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).noPlaceholder().into(view);
        }
    }


    public static void loadUrlOrPlaceholder(String url, ImageView view, @DrawableRes int placeHolderResId) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).noPlaceholder().into(view);
        } else {
            Picasso.get().load(placeHolderResId).noPlaceholder().into(view);
        }
    }


    public static void loadUrlNoCache(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            // NO_CACHE skips reading from the memory cache and NO_STORE skips writing to it, so
            // each call decodes the image again.
            Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .noPlaceholder().into(view);
        }
    }


}
