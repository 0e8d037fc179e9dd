/*
 * Video view that ignores the parent's measure specs and sizes itself from the screen's pixel size
 * and the video size passed to setVideoSize. Until a positive size is set, it measures exactly
 * screen-sized. After that, its height is the screen height times a stretch factor of at most 1.1,
 * and its width follows the video's aspect ratio.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    private Context context;
    // 视频的宽和高
    private float videoWidth, videoHeight, aspectRatio;
    private int measuredWidth, measuredHeight;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 调整大小
     */
    private void adjustSize() {
        float screenWidth = (float) context.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = (float) context.getResources().getDisplayMetrics().heightPixels;

        measuredWidth = (int) screenWidth;
        measuredHeight = (int) screenHeight;

        // Example: a 1080x1920 screen with a 1920x1080 video gives ratioDelta = |1.778 - 0.5625| =
        // 1.215, so adjust is capped at 1.1 and the view measures about 3754 by 2112 pixels.
        if (videoWidth > 0 && videoHeight > 0) {
            // 视频像素比控件像素,如果以横向像素为基准，纵向像素的拉伸是多少
            float ratioDelta = Math.abs((screenHeight / screenWidth) - (videoHeight / videoWidth));
            float adjust = 1 + ratioDelta;
            if (adjust > 1.1f) {
                adjust = 1.1f;
            }

            measuredWidth = (int) (screenHeight * aspectRatio * adjust);
            measuredHeight = (int) (screenHeight * adjust);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        adjustSize();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 根据video的videoWidth和videoHeight设置Surface的宽高
     */
    public void setVideoSize(float videoWidth, float videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // The new size takes effect at the next measure pass, because this method does not request
        // a layout itself.
        aspectRatio = videoWidth / videoHeight;
    }
}
