/*
 * Shows a countdown of whole seconds in an inflated layout, driven by a Handler that posts itself
 * a message every second. setTotalTime stops any run and shows the full time, startTimer resets
 * the remaining count and schedules the first tick, and each tick decrements, redraws and
 * reschedules until zero. The full "remaining/total" string is kept in the timer text's tag, so
 * getText and tick listeners always see both numbers even when only the remaining part is
 * displayed.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritenix.app.R;

public class HiitTimerView extends LinearLayout {

    private final Context context;
    /**
     * Lower bound for ticking: a message is handled only while remainingSeconds is above this
     * value.
     */
    private final int baseValue = 0;
    private TextView timerText;
    private int remainingSeconds = 0;
    private int totalSeconds;
    private TextView symbolText;
    private boolean showTotal;
    private TimerTickListener timerTickListener;
    // Counts down one second per message until the remaining time reaches zero
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && remainingSeconds > baseValue) {
                remainingSeconds--;
                String remanent = formatTime(remainingSeconds);
                String txt = remanent + "/" + formatTime(totalSeconds);
                timerText.setTag(txt);
                if (showTotal) {
                    timerText.setText(txt);
                } else {
                    timerText.setText(remanent);
                }
                if (timerTickListener != null) {
                    timerTickListener.onTick(txt);
                }
                timerHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    /**
     * Pads values below ten with one leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private String formatTime(int num) {
        return num < 10 ? "0" + num : num + "";
    }

    public HiitTimerView(Context context) {
        this(context, null);
    }


    public HiitTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_hiit_timer, this);
        timerText = (TextView) rootView.findViewById(R.ViewId.tv_timer);
        symbolText = (TextView) rootView.findViewById(R.ViewId.tv_symbol);
    }


    /**
     * Removing pending messages first keeps only one tick chain alive, so repeated starts do not
     * speed the countdown up.
     */
    private void scheduleTick(long delayMillis) {
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }

    /**
     * Returns the tag string when set, so text put in via setText does not replace the reported
     * "remaining/total" value.
     */
    public CharSequence getText() {
        Object oText = timerText.getTag();
        if (oText != null) {
            return oText.toString();
        }
        return timerText.getText();
    }

    /**
     * Stopping first makes sure an old tick cannot overwrite the new display; with 30 the tag
     * becomes "30/30".
     */
    public HiitTimerView setTotalTime(int totalSeconds) {
        stopTimer();
        this.totalSeconds = totalSeconds;
        String txt = formatTime(totalSeconds);
        txt += "/" + txt;
        timerText.setTag(txt);
        if (showTotal) {
            timerText.setText(txt);
        } else {
            timerText.setText(formatTime(totalSeconds));
        }
        if (timerTickListener != null) {
            timerTickListener.onTick(txt);
        }
        return this;
    }


    /**
     * The first tick fires after delayMillis and decrements at once, so a total of 30 first shows
     * 29.
     */
    public void startTimer(long delayMillis) {
        remainingSeconds = totalSeconds;
        scheduleTick(delayMillis);
    }

    public void stopTimer() {
        // Zeroing the count also makes any message already being handled stop without
        // rescheduling.
        remainingSeconds = 0;
        timerHandler.removeMessages(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks so no queued message keeps updating this view after it leaves the window.
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setText(CharSequence text) {
        timerText.setText(text);
    }

    public void setTextColor(int textColor) {
        timerText.setTextColor(textColor);
        symbolText.setTextColor(textColor);
    }

    public void setTimerTickListener(TimerTickListener timerTickListener) {
        this.timerTickListener = timerTickListener;
    }

    public interface TimerTickListener {
        void onTick(CharSequence newTime);
    }
}
