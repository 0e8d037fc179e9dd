/*
 * Shows or hides the two shadow views passed to setShadowTopBottom according to the scroll
 * position, rechecking after every layout and every scroll change. The shadows are only referenced
 * here, not added as children, so they live elsewhere in the layout.
 */
package cn.pritenix.common.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.pritenix.common.view.CustomShadowView;

/**
 * A ScrollView that shows the top shadow while content is scrolled under the top edge and the
 * bottom shadow while more content lies below the bottom edge.
 */
public class ShadowScrollView extends ScrollView {

    private CustomShadowView topShadow;
    private CustomShadowView bottomShadow;

    public ShadowScrollView(Context context) {
        super(context);
    }

    public ShadowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowTopBottom(CustomShadowView topShadow, CustomShadowView bottomShadow) {
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
        // Applies the rule at once, so shadows set after layout already match the current
        // position.
        updateShadowVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Content size can change at layout without any scroll, which can make scrolling possible
        // or impossible.
        updateShadowVisibility();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShadowVisibility();
    }

    private void updateShadowVisibility() {
        if (topShadow != null) {
            // -1 asks about scrolling up, which is true once content has been scrolled past the
            // top.
            topShadow.setVisibility(canScrollVertically(-1) ? VISIBLE : GONE);
        }
        if (bottomShadow != null) {
            bottomShadow.setVisibility(canScrollVertically(1) ? VISIBLE : GONE);
        }
    }
}
