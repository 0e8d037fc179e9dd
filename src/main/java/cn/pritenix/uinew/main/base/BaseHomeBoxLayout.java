/*
 * Provides a home-screen card that switches between a content view and an empty view, reacts to
 * taps and long presses, and hides or shows itself by combining a hidden flag with a stored
 * goal-completed flag. When the view becomes ready it shows content and, if the card exists and
 * may be pressed, wires short clicks and long clicks to onCardClick. Press state, design size and
 * compat padding are passed to the card when it is a CustomCardView, and margins when it is a
 * FrameLayout. Listeners and a HandlerDispatcher built on first request are held for subclasses.
 */
package cn.pritenix.uinew.main.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomCardView;

import app.util.DensityUtils;
import app.util.HandlerDispatcher;

public abstract class BaseHomeBoxLayout extends BaseBoxLayout {
    @BindView(R.ViewId.vg_card)
    protected View vgCard;
    @BindView(R.ViewId.empty_view)
    protected View emptyView;
    @BindView(R.ViewId.vg_content)
    protected View vgContent;
    private VisibilityListener visibilityListener;
    private boolean goalCompleted = false;
    /**
     * Stored for subclasses; setGoalCompleted does not call it.
     */
    protected GoalCompletedCallback goalCompletedCallback;
    private boolean cardCanPress = true;
    private HandlerDispatcher handlerDispatcher;

    public BaseHomeBoxLayout(@NonNull Activity activity) {
        super(activity);
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Content is always shown at this point, which overrides any showEmpty call made before
        // attach.
        showContent();
        // cardCanPress is read only here, so setCardCanPress(false) must be called before the
        // first attach to keep the listeners off; later calls only change the CustomCardView's
        // press state.
        if (vgCard != null && cardCanPress) {
            vgCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Short taps reach onCardClick even while the empty view is showing.
                    onCardClick(false);

                }
            });


            vgCard.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isEmptyViewVisible()) {
                        // While the empty view is visible, the long press is consumed without
                        // calling onCardClick.
                        return true;
                    }

                    onCardClick(true);
                    return true;
                }
            });
        }
    }

    protected void notifyVisibilityListener(boolean visible) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    protected boolean isEmptyViewVisible() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    protected void onCardClick(boolean isLongClick) {

    }

    public void setCardCanPress(boolean cardCanPress) {
        this.cardCanPress = cardCanPress;
        if (vgCard instanceof CustomCardView) {
            ((CustomCardView) vgCard).setCanPress(cardCanPress);

        }
    }

    public void setCardSize(int width, int height) {
        if (vgCard instanceof CustomCardView) {
            ((CustomCardView) vgCard).setDesignSize(width, height);
        }
    }

    public void setCardUseCompatPadding(boolean useCompatPadding) {
        if (vgCard instanceof CustomCardView) {
            ((CustomCardView) vgCard).setUseCompatPadding(useCompatPadding);
        }
    }

    public boolean isGoalCompleted() {
        return goalCompleted;
    }

    public void setGoalCompleted(boolean goalCompleted) {
        this.goalCompleted = goalCompleted;
    }

    public void setGoalCompletedCallback(GoalCompletedCallback goalCompletedCallback) {
        this.goalCompletedCallback = goalCompletedCallback;
    }


    public void showContent() {
        // The content and empty views are kept mutually exclusive, and only the shown one is
        // enabled.
        emptyView.setVisibility(View.GONE);
        emptyView.setEnabled(false);
        vgContent.setVisibility(View.VISIBLE);
        vgContent.setEnabled(true);

    }


    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(true);
        vgContent.setVisibility(View.GONE);
        vgContent.setEnabled(false);
    }

    public void setCardMargins(int l, int t, int r, int b) {
        if (vgCard instanceof FrameLayout) {

            // The arguments are treated as dp and converted to pixels with the application context
            // before they are applied.
            int left = (int) DensityUtils.dpToPx(appContext, l);
            int top = (int) DensityUtils.dpToPx(appContext, t);
            int right = (int) DensityUtils.dpToPx(appContext, r);
            int bottom = (int) DensityUtils.dpToPx(appContext, b);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vgCard.getLayoutParams();
            // When the card has no params yet, this falls back to full width and wrapped height.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.setMargins(left, top, right, bottom);
            vgCard.setLayoutParams(layoutParams);
        }
    }

    public void setViewStatus(boolean hidden, boolean completed) {
        // The view is visible when exactly one flag is true. hidden=false with completed=true
        // gives VISIBLE, and hidden=true with completed=false gives VISIBLE; both true or both
        // false give GONE.
        boolean visible = hidden ? !completed : completed;
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewStatus(boolean hidden) {
        // Uses the stored goal flag, so setGoalCompleted must be called first for the result to
        // reflect it.
        boolean completed = isGoalCompleted();
        setViewStatus(hidden, completed);
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public HandlerDispatcher getHandlerDispatcher() {
        if (handlerDispatcher == null) {
            // Created on the first request and reused afterwards, labelled with the simple name of
            // the concrete subclass.
            handlerDispatcher = new HandlerDispatcher(BaseHomeBoxLayout.this.getClass().getSimpleName());
        }
        return handlerDispatcher;
    }

    protected boolean isLongPressEnabled() {
        return true;
    }

    public interface SimpleCallback {
        void execute();
    }

    public interface GoalCompletedCallback {
        void onGoalCompleted(BaseHomeBoxLayout boxLayout, boolean goalCompleted);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
