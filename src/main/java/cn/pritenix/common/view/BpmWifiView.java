/*
 * Cycles the image through four drawable frames, switching every 400 ms in an endless loop that
 * each constructor starts with post, so the first frame is set once that posted runnable runs.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pritenix.app.R;

public class BpmWifiView extends AppCompatImageView {
    private Integer[] frameDrawables = {
            R.drawable.bpm_config_wifi_1,
            R.drawable.bpm_config_wifi_2,
            R.drawable.bpm_config_wifi_3,
            R.drawable.bpm_config_wifi_4
    };
    private int frameIndex = 0;

    public BpmWifiView(Context context) {
        super(context);
        startFrames();
    }

    public BpmWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startFrames();
    }

    public BpmWifiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startFrames();
    }

    /**
     * The index is read before the increment, and the frame is index mod 4, giving frames 0, 1, 2,
     * 3, 0 and so on; each call schedules the next one 400 ms later.
     */
    private void nextFrame() {
        int index = frameIndex++;
        setImageResource(frameDrawables[index % frameDrawables.length]);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                nextFrame();
            }
        }, 400);
    }

    private void startFrames() {
        post(new Runnable() {
            @Override
            public void run() {
                nextFrame();
            }
        });
    }
}
