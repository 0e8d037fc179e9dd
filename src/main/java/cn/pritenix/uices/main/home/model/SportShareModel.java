/*
 * Carries the values for a sport share view: step, distance, calorie and date texts, a progress
 * value, a title and a chart bitmap. The model owns the bitmap: storing a new one recycles the
 * previous one, and recycle() frees the current one.
 */
package cn.pritenix.uices.main.home.model;

import android.graphics.Bitmap;
import android.text.Spanned;

/**
 * 运动分享相关数据集合
 */
public class SportShareModel {

    private Bitmap chartBitmap;
    private String step;
    private String distance;
    private Spanned distanceSpanned;
    private String calorie;
    private String date;
    private String title;
    private float progress;

    public static SportShareModel getDefault() {
        // Sets zero texts, an empty date, progress 0 and no bitmap; title and distanceSpanned stay
        // null.
        SportShareModel data = new SportShareModel();
        data.setProgress(0f);
        data.setDate("");
        data.setStep("0");
        data.setDistance("0");
        data.setCalorie("0");
        data.setChartBitmap(null);
        return data;
    }

    public String getCalorie() {
        return calorie;
    }

    public Bitmap getChartBitmap() {
        return chartBitmap;
    }

    public String getDate() {
        return date;
    }

    public String getDistance() {
        return distance;
    }

    public Spanned getDistanceSpanned() {
        return distanceSpanned;
    }

    public float getProgress() {
        return progress;
    }

    public String getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 回收bitmap
     */
    public void recycle() {
        // The isRecycled check lets repeated calls skip an already freed bitmap; afterwards the
        // field still refers to the recycled bitmap.
        if (chartBitmap != null && !chartBitmap.isRecycled()) {
            chartBitmap.recycle();
        }
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setChartBitmap(Bitmap chartBitmap) {
        // The previous bitmap is recycled before the new one is stored, so callers must not keep
        // drawing the old one.
        recycle();
        this.chartBitmap = chartBitmap;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceSpanned(Spanned distanceSpanned) {
        this.distanceSpanned = distanceSpanned;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
