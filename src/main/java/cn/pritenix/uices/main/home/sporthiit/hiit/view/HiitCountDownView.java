/*
 * A text view that counts down whole seconds on a worker thread and shows each value through
 * post(). When the count reaches zero it restores the text it was created with and calls the end
 * listener. The generation counter ties each worker to the start() call that launched it, so a
 * stale thread left over from an earlier run stops changing state.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HiitCountDownView extends AppCompatTextView {

    private CharSequence originalText;
    private CountDownEndListener countDownEndListener;

    /**
     * Never reset in this class. After a full run it stays at 0, and a later start() skips the
     * loop and ends at once.
     */
    private volatile int remainingSeconds = 5;
    private volatile boolean paused = true;
    /**
     * Incremented only by start(). A worker whose saved gen no longer matches stops decrementing
     * and exits without firing the end callback.
     */
    private volatile int generation;
    private int intervalMillis = 1000;

    public HiitCountDownView(Context context) {
        this(context, null);
    }

    public HiitCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        originalText = getText();
    }

    public synchronized void start() {
        if (paused) {
            paused = false;
            // A new thread starts only when paused, so calling start() again while running does
            // nothing.
            final int gen = ++generation;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Calling stop() also ends the loop. Since the generation is unchanged, the
                    // code below still restores the text and calls the listener. For example, from
                    // 5 at 1000 ms the view shows 5, 4, 3, 2 and 1 about a second apart, then the
                    // original text.
                    while (!paused && gen == generation && remainingSeconds > 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // remainingSeconds is read when the UI thread runs this, not when
                                // it was posted.
                                setText("" + remainingSeconds);
                            }
                        });
                        try {
                            Thread.sleep(intervalMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (HiitCountDownView.this) {
                            // A start() during the sleep bumps generation, so this stale thread
                            // leaves the count alone.
                            if (gen == generation) {
                                remainingSeconds--;
                            }
                        }
                    }
                    synchronized (HiitCountDownView.this) {
                        // A newer thread owns the view now, so this one exits without restoring
                        // text.
                        if (gen != generation) {
                            return;
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setText(originalText);
                                if (countDownEndListener != null) {
                                    countDownEndListener.onCountDownEnd();
                                }
                            }
                        });
                        // Marks the view as paused again so a later start can launch a new thread.
                        stop();
                    }
                }
            }).start();
        }
    }

    /**
     * Only sets the flag. A running worker notices it at its next loop check, which may be up to
     * one interval later.
     */
    public void stop() {
        paused = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public void setOnCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

}
