/*
 * Shows a top shadow view once the list has scrolled away from its top, and hides it at the top or
 * when the content fits. setShadowTopBottom supplies the two shadow views and the scroll
 * threshold; until it is called, every handler returns early. Layout, the end of a scroll and each
 * scrolled step all re-evaluate the top shadow from the vertical scroll offset, extent and range,
 * while the bottom shadow is only checked for null. Touch handling toward a nested parent comes
 * from MyRecyclerView.
 */
package cn.pritenix.common.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomShadowView;

public class ShadowRecyclerView extends MyRecyclerView {

    private Context context;
    private CustomShadowView topShadow;
    private CustomShadowView bottomShadow;
    private float scrollThreshold;
    private final String TAG = "ShadowRecyclerView";

    public ShadowRecyclerView(Context context) {
        this(context, null);
    }

    public ShadowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 根据当前滚动状态更新顶部阴影的可见性
     */
    private void updateShadowVisibility() {
        // Both shadows must be set; if either is null, the visibility is left untouched.
        if (topShadow == null || bottomShadow == null) {
            return;
        }

        // The checks run in order, so short content wins over the other two; a list in the middle,
        // neither at the top nor at the bottom, keeps its current visibility.
        if (isContentShort()) {
            // 内容长度不超过RecyclerView高度，不显示顶部阴影
            topShadow.setVisibility(View.GONE);
        } else if (isAtTop()) {
            // 滚动到顶部，不显示顶部阴影
            topShadow.setVisibility(View.GONE);
        } else if (isAtBottom()) {
            // 滚动到底部，显示顶部阴影
            topShadow.setVisibility(View.VISIBLE);
        }
    }

    // 判断内容长度是否不超过RecyclerView高度
    private boolean isContentShort() {
        return !isScrollableContent();
    }

    // 判断是否滚动到底部
    private boolean isAtBottom() {
        return reachedBottom();
    }

    // 判断是否滚动到顶部
    private boolean isAtTop() {
        return reachedTop();
    }

    // 判断内容是否可滚动（内容总高度 > RV高度）
    private boolean isScrollableContent() {
        return isScrollable();
    }

    // 判断是否滚动到底部
    private boolean reachedBottom() {
        // At the bottom, the end of the visible window reaches the total range: an offset of 600
        // plus an extent of 400 against a range of 1000 counts as the bottom.
        return computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange();
    }

    // 判断是否滚动到顶部
    private boolean reachedTop() {
        return computeVerticalScrollOffset() <= 0;
    }

    // 判断RecyclerView是否可滚动（内容是否超过可视区域）
    private boolean isScrollable() {
        // Content counts as scrollable when the scroll range exceeds the view height.
        return computeVerticalScrollRange() > getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 在布局完成后检查滚动状态，初始化阴影可见性
        updateShadowVisibility();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (topShadow == null || bottomShadow == null) {
            return;
        }

        // Once scrolling settles, canScrollVertically(1) being false means nothing lies below. A
        // list that cannot scroll at all also lands in that branch and hides the shadow, because
        // its content is not scrollable.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // 检查是否滚动到底部
            if (!canScrollVertically(1)) {
                if (isScrollableContent()) {
                    topShadow.setVisibility(View.VISIBLE);
                } else {
                    topShadow.setVisibility(View.GONE);
                }
            }
            // 检查是否滚动到顶部
            else if (!canScrollVertically(-1)) {
                topShadow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (topShadow == null || bottomShadow == null) {
            return;
        }

        // dy is positive when the list scrolls toward later items. Between the two branches the
        // shadow keeps its state. Example: with a 16 px threshold, scrolling down to offset 20
        // shows the shadow and scrolling back up to offset 10 hides it; offset 10 while scrolling
        // down, or 20 while scrolling up, changes nothing.
        int offset = computeVerticalScrollOffset();
        // 根据滚动方向更新顶部阴影
        if (dy < 0) {
            // 向上滚动，接近顶部时隐藏顶部阴影
            if (offset < scrollThreshold) {
                topShadow.setVisibility(View.GONE);
            }
        } else if (dy > 0) {
            // 向下滚动，超过阈值时显示顶部阴影
            if (offset >= scrollThreshold) {
                topShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setScrolledStatusCallback(ScrollStatusCallback callback) {
        //nothing to do here;
    }

    public void setShadowTopBottom(CustomShadowView topShadow, CustomShadowView bottomShadow) {
        // The threshold is read here, so it stays 0 until the shadows are set and then equals the
        // common_box_margin_top dimension in pixels.
        scrollThreshold = context.getResources().getDimension(R.dimen.common_box_margin_top);
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
    }

    public interface ScrollStatusCallback {
    }
}
