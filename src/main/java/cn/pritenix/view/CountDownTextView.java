/*
 * TextView that counts down whole seconds on a worker thread, showing the remaining number and
 * then restoring the text it had before the count began. The finished flag and the generation
 * counter coordinate start3, reset and the thread. reset stops the current count within about a
 * second. Each start3 bumps generation, so a thread left over from an earlier count exits without
 * touching the text.
 */
package cn.pritenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    /**
     * setDownCount changes only this field, and remainingSeconds picks it up at the next reset.
     */
    private int totalSeconds = 120;
    private volatile int remainingSeconds = 120;
    private volatile boolean finished = true;
    /**
     * Incremented on each start; every thread compares it with the value it captured.
     */
    private volatile int generation;
    /**
     * True from a start until a thread ends normally, so a restart keeps the text saved by a count
     * that is still winding down.
     */
    private volatile boolean ticking;
    private CharSequence originalText = "";
    
    public CountDownTextView(Context context) {
        this(context, null);
    }
    
    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public boolean isFinished() {
        return finished;
    }
    
    /**
     * Ignored while a count is running.
     */
    public void start3() {
        if (finished) {
            // After reset() an earlier count may still show until its thread wakes; its saved
            // text is kept.
            if (!ticking) {
                originalText = getText();
            }
            ticking = true;
            finished = false;
            final int gen = ++generation;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Example: with 120 remaining the view shows 120, then 119, down to 1. After
                    // the last sleep the value reaches 0 and the loop ends, so the count lasts
                    // about 120 seconds.
                    while (!finished && gen == generation && (remainingSeconds) > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setText("" + remainingSeconds);
                            }
                        });
                        try {
                            // An interrupt is only logged, and the loop carries on.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Only the thread of the current generation decrements, so a superseded
                        // thread cannot eat into a newer count.
                        if (gen == generation) {
                            remainingSeconds--;
                        }
                    }
                    
                    // A superseded thread leaves ticking, the text and the counter to the newer
                    // thread.
                    if (gen != generation) {
                        return;
                    }
                    ticking = false;
                    
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText(originalText);
                        }
                    });
                    
                    // Puts remainingSeconds back to totalSeconds, so the next start3 counts the
                    // full span.
                    reset();
                }
            }).start();
        }
    }
    
    public void reset() {
        remainingSeconds = totalSeconds;
        finished = true;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Stops the count when the view leaves the window; the thread exits after its current
        // sleep and restores the text.
        reset();
        super.onDetachedFromWindow();
    }
    
    public void setDownCount(int seconds) {
        totalSeconds = seconds;
    }
    
    public void setOnCountDownEndListener(
            OnCountDownEndListener mOnCountDownEndListener) {
    }
    
    public interface OnCountDownEndListener {
    }
}
