package cn.pritenix.common.view.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback3.ResultListener;

/**
 * While fakeClickParent is set, every touch is taken from the children and passed to that view. A
 * tap is turned into the position of the item under it.
 */
public class FakeClickRecyclerView extends RecyclerView {
    private View fakeClickParent;
    private long downTime;
    private boolean moved;
    private float downX;
    private float downY;
    private Rect bounds = new Rect();
    private int viewWidth;
    private int viewHeight;
    private int spanCount = 0;
    private int itemCount = 0;
    private int rowCount = 0;
    private int rawDownX;
    private int rawDownY;
    private ResultListener onItemClickListener;

    public FakeClickRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FakeClickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeClickRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onActionDown(MotionEvent event) {
        downTime = System.currentTimeMillis();
        downX = event.getX();
        downY = event.getY();
        rawDownX = (int) event.getRawX();
        rawDownY = (int) event.getRawY();
        moved = false;
    }

    private void onActionMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float rx = event.getRawX();
        float ry = event.getRawY();


        float dx = (rx - rawDownX);
        float dy = (ry - rawDownY);


        // Movement is measured against the down point on screen, and once the finger has moved it
        // stays moved. downX and downY follow the finger, so onActionUp uses the last move position.
        moved = moved || (Math.abs(dx) > 5 || Math.abs(dy) > 5);
        downX = event.getX();
        downY = event.getY();
    }

    private void onActionUp(MotionEvent event) {

        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        long deltaTime = System.currentTimeMillis() - downTime;
        // A press as long as the long-press timeout or longer is not a click, nor is a drag. The abs
        // covers a wall clock that steps backwards.
        if (Math.abs(deltaTime) >= longPressTimeout || moved) {
            return;
        }
        if (bounds.contains((int) event.getX(), (int) event.getY())) {
            int position;
            if (getAdapter() == null) {
                return;
            }
            itemCount = getAdapter().getItemCount();

            LayoutManager layout = getLayoutManager();
            // Other layout managers keep the span and row counts from the last tap.
            if (layout instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layout).getSpanCount();

                if (spanCount > 0) {
                    // Rows are the item count over the spans, rounded up. For example, 7 items in
                    // 3 spans gives 3 rows.
                    rowCount = (int) Math.ceil((itemCount * 1f / spanCount));
                }

            } else if (layout instanceof LinearLayoutManager) {
                spanCount = 1;
                rowCount = itemCount;
            }

            // The position is that of the item laid out under the finger, so a scrolled list is
            // read as it shows. A tap on no item, such as an empty cell of a short last grid row,
            // is no item click.
            View child = findChildViewUnder(downX, downY);
            if (child == null) {
                return;
            }
            position = getChildAdapterPosition(child);

            Log.d("FakeClickRecyclerView", "position=" + position);
            if (onItemClickListener != null) {
                onItemClickListener.onResult(position, null);
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (fakeClickParent != null) {
            // Intercepting every event means the children never receive touches in this mode.
            return true;
        } else {
            return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fakeClickParent != null) {
            // The action is not masked, so multi-pointer actions fall through untracked.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onActionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onActionUp(event);
                    break;
            }
            // The return value is taken from fakeClickParent, not from this view.
            return fakeClickParent.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setFakeClickParent(View fakeClickParent) {
        this.fakeClickParent = fakeClickParent;
    }

    public void setOnItemClickListener(ResultListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
