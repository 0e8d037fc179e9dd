package cn.pritenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a countdown in seconds in place of its text and puts the earlier text back when the count
 * ends.
 */
public class CountDownTextView extends TextView {
    private int totalSeconds = 120;
    private int remainingSeconds = 120;
    private boolean finished = true;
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
     * Does nothing while a countdown is running. Ticks happen on a background thread; text changes
     * are posted to the UI thread.
     */
    public void start3() {
        originalText = getText();
        if (finished) {
            finished = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops when reset() sets finished, or when the count reaches 0. With 120 it
                    // shows 120 down to 1, then the saved text.
                    while (!finished && (remainingSeconds) > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setText("" + remainingSeconds);
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        remainingSeconds--;
                    }
                    
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setText(originalText);
                        }
                    });
                    
                    // Puts remainingSeconds back to totalSeconds so the next start begins from the
                    // full count.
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
        // Detaching ends the loop at its next check.
        reset();
        super.onDetachedFromWindow();
    }
    
    /**
     * Takes effect only after the next reset(), because remainingSeconds is reloaded only there.
     */
    public void setDownCount(int seconds) {
        totalSeconds = seconds;
    }
    
    public void setOnCountDownEndListener(
            OnCountDownEndListener mOnCountDownEndListener) {
    }
    
    public interface OnCountDownEndListener {
    }
}
