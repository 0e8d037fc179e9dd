/*
 * Reports touch scrolls of this list to one OnTouchScrollDoneListener by watching its own scroll
 * state. A touch scroll raises onScrollStart. Coming to rest raises onScrollDone, then onScrollTop
 * or onScrollBottom when the list rests at an end. ScrollDoneListener maps the start and done
 * events onto onScrollDoneStart and onScrollDoneEnd.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that tells a listener when a touch scroll starts and when it comes to rest, and
 * whether it rested at the top or the bottom of the list.
 */
public class ExListViewScrollDone extends ListView implements AbsListView.OnScrollListener {

    public interface OnTouchScrollDoneListener {
        default void onScrollStart() {
        }

        default void onScrollDone() {
        }

        default void onScrollTop() {
        }

        default void onScrollBottom() {
        }
    }

    /** The same events under the start/end names some screens use. */
    public interface ScrollDoneListener extends OnTouchScrollDoneListener {
        @Override
        default void onScrollStart() {
            onScrollDoneStart();
        }

        @Override
        default void onScrollDone() {
            onScrollDoneEnd();
        }

        default void onScrollDoneStart() {
        }

        default void onScrollDoneEnd() {
        }
    }

    private OnTouchScrollDoneListener listener;

    public ExListViewScrollDone(Context context) {
        this(context, null);
    }

    public ExListViewScrollDone(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExListViewScrollDone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own scroll listener, so a caller's later
        // setOnScrollListener would replace it and stop every event.
        setOnScrollListener(this);
    }

    public void setOnTouchScrollDoneListener(OnTouchScrollDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener == null) {
            return;
        }
        // A fling state raises nothing; only the touch start and the final idle state are
        // reported.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            listener.onScrollStart();
        } else if (scrollState == SCROLL_STATE_IDLE) {
            listener.onScrollDone();
            // Top is checked first, so a list too short to scroll reports onScrollTop and never
            // onScrollBottom.
            if (!canScrollVertically(-1)) {
                listener.onScrollTop();
            } else if (!canScrollVertically(1)) {
                listener.onScrollBottom();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
