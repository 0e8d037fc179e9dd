/*
 * Draws a second copy of a pinned header over the scrolled content. After the normal drawing pass,
 * dispatchDraw asks findSticky for the last visible view tagged "sticky" whose top has reached or
 * passed the top edge. It then paints that view again at the current scroll offset, so the view
 * appears fixed. findSticky walks the whole child tree on every draw and carries each parent's
 * accumulated top, so nested views are compared in the content's own coordinates.
 */
package cn.pritenix.common.view.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that keeps the header tagged "sticky" that was last scrolled past pinned to its top.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // The search starts at the single content child with an accumulated top of 0, which
        // matches the coordinate system of getScrollY.
        View sticky = findSticky(getChildAt(0), 0, null);
        if (sticky == null) {
            return;
        }
        canvas.save();
        // getScrollY is the content coordinate of the visible top edge, so translating by it draws
        // the header flush with the top of the view.
        canvas.translate(sticky.getLeft(), getScrollY());
        sticky.draw(canvas);
        canvas.restore();
    }

    /** The deepest-scrolled view tagged "sticky" whose top is at or above the scroll position. */
    private View findSticky(View view, int top, View found) {
        int viewTop = top + view.getTop();
        // Later matches overwrite earlier ones, and a parent is checked before its children. With
        // several headers above the scroll line, the one reached last in tree order wins. For
        // example, headers at content tops 0 and 400 with scrollY 500 pick the one at 400.
        if (STICKY_TAG.equals(view.getTag()) && view.getVisibility() == VISIBLE && viewTop <= getScrollY()) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The accumulated top becomes this view's content top, so each child's getTop is
                // added to its parent's position.
                found = findSticky(group.getChildAt(i), viewTop, found);
            }
        }
        return found;
    }
}
