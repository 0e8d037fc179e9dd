/*
 * A full-screen popup that hosts a caller-supplied view inside an inflated root with a mask view.
 * The content is centred horizontally and aligned top, centre or bottom. Both show methods first
 * run prepareView to attach the content and configure the window, then start the enter animations:
 * a slide for top or bottom alignment and a mask fade when animated is set. dismiss goes through
 * dismissAnimated, which plays the matching exit animations and calls the real dismiss when the
 * slide ends, or when the fade ends if there is no slide. setPopupView must be called before
 * showing.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.pritenix.app.R;

/** 下拉列表 */
public class MyPopupWindow extends PopupWindow {
  private final String tag = "MyPopupWindow";
  private Context context;
  private ViewGroup rootView;
  private View popupView;
  private View maskView;
  /**
   * This flag controls only the mask fade; whether there is a slide depends on the alignment
   * alone.
   */
  private boolean animated = true;
  private boolean dismissOnOutside = true;
  private Alignment alignment = Alignment.TOP;

  public MyPopupWindow(Context context) {
    this(context, null);
  }

  public MyPopupWindow(final Context context, AttributeSet attr) {
    super(context, attr);
    this.context = context;
    inflateView();
  }

  /**
   * Converts the alignment into a RelativeLayout rule for the content's vertical placement. Any
   * other value falls back to the top.
   */
  private int gravityForAlignment(Alignment alignment) {
    switch (alignment) {
      case CENTER:
        return RelativeLayout.CENTER_IN_PARENT;
      case BOTTOM:
        return RelativeLayout.ALIGN_PARENT_BOTTOM;
      case TOP:
      default:
        return RelativeLayout.ALIGN_PARENT_TOP;
    }
  }

  private void inflateView() {
    // The root is inflated with a null parent and is handed to the window later in prepareView
    // through setContentView.
    rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_popup_dialog, null);
    maskView = rootView.findViewById(R.ViewId.v_mask);
  }

  /**
   * Set when an exit starts and cleared in dismissNow, so repeated dismiss calls during the exit
   * animation do nothing.
   */
  private boolean dismissing = false; // 防止多次dismiss()

  private void dismissAnimated() {
    if (!isShowing() || dismissing) return;
    dismissing = true;

    Animation aniSlide = null;
    Animation aniAlpha = null;
    //若退场动画时有采用滑动效果的情况
    if (alignment == Alignment.TOP) {
      aniSlide = AnimationUtils.loadAnimation(context, R.anim.popup_slide_exit_top);
    } else if (this.alignment == Alignment.BOTTOM) {
      aniSlide = AnimationUtils.loadAnimation(context, R.anim.popup_slide_exit_bottom);
    }

    if (animated) {
      aniAlpha = AnimationUtils.loadAnimation(context, R.anim.popup_alpha_out);
    }
    if (aniSlide != null) {
      aniSlide.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
              // dismissNow runs as a later main-thread message, after this animation callback has
              // returned.
              new Handler(Looper.getMainLooper())
                  .post(
                      new Runnable() {
                        @Override
                        public void run() {
                            dismissNow();
                        }
                      });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
          });
      popupView.startAnimation(aniSlide);
    }
    if (aniAlpha != null) {
      final Animation finalAniSlide = aniSlide;
      aniAlpha.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
              maskView.setVisibility(View.GONE);
              // When a slide exists, the slide's end performs the dismissal and the fade only
              // hides the mask. Without a slide, the fade's end dismisses.
              if (finalAniSlide == null) {
                  dismissNow();
              }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
      maskView.startAnimation(aniAlpha);
    } else if (aniSlide == null) {
        dismissNow();
    }
  }

  @Override
  public void dismiss() {
    dismissAnimated();
  }

  private void prepareView() {
    // Layout params are created only when the view has none. Alignment rules are therefore fixed
    // the first time and are not reapplied on later shows.
    if (popupView.getLayoutParams() == null) {
      RelativeLayout.LayoutParams layoutParams =
          new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      layoutParams.addRule(gravityForAlignment(alignment));
      popupView.setLayoutParams(layoutParams);
    }
    // The mask listener is only ever added here and is never removed.
    if (dismissOnOutside) {
      maskView.setOnClickListener(maskClickListener);
    }
    // Detaching first lets prepareView run on every show without adding the same child twice,
    // which addView would reject.
    if (popupView.getParent() == rootView) {
      rootView.removeView(popupView);
    }
    // Index 1 inserts the content as the root's second child, so it draws above the child at index
    // 0.
    rootView.addView(popupView, 1);

    setContentView(rootView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // 点击外面的控件也可以使得PopUpWindow dimis
    setFocusable(true);
    // Animation style 0 turns off window animations, leaving only the view animations from
    // startEnterAnimation.
    setAnimationStyle(0);
    setBackgroundDrawable(new ColorDrawable(0x00000000));
    setTouchable(true);
    setOutsideTouchable(dismissOnOutside);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    prepareView();
    super.showAtLocation(parent, gravity, x, y);
    startEnterAnimation();
  }

  @Override
  public void showAsDropDown(View anchor) {
    prepareView();

    // From N onward the popup is placed with showAtLocation at the anchor's visible bottom edge.
    // For example, an anchor whose global visible rect ends at y 300 puts the window's top at y
    // 300.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      super.showAsDropDown(anchor);
    } else {
      Rect rect = new Rect();
      anchor.getGlobalVisibleRect(rect);
      super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, rect.bottom);
    }

    startEnterAnimation();
  }

  private View.OnClickListener maskClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      };

  /**
   * The mask is made visible here because the exit fade sets it to GONE when it ends. When
   * animated is false, the mask's visibility is left unchanged.
   */
  private void startEnterAnimation() {
    Animation aniSlide = null;
    Animation aniAlpha = null;
    //若入场动画时有采用滑动效果的情况
    if (alignment == Alignment.TOP) {
      aniSlide = AnimationUtils.loadAnimation(context, R.anim.popup_slide_enter_top);
    } else if (alignment == Alignment.BOTTOM) {
      aniSlide = AnimationUtils.loadAnimation(context, R.anim.popup_slide_enter_bottom);
    }

    if (animated) {
      aniAlpha = AnimationUtils.loadAnimation(context, R.anim.popup_alpha_in);
    }
    if (aniSlide != null) {
      popupView.startAnimation(aniSlide);
    }
    if (aniAlpha != null) {
      maskView.startAnimation(aniAlpha);
      maskView.setVisibility(View.VISIBLE);
    }
  }

  public void setAlignment(Alignment alignment) {
    this.alignment = alignment;
  }

  public void setDismissOnOutside(boolean dismissOnOutside) {
    this.dismissOnOutside = dismissOnOutside;
  }

  /**
   * Detaches the view from any current parent. It is added to the popup's root only later, in
   * prepareView.
   */
  public void setPopupView(View popupView) {
    ViewParent parent = popupView.getParent();
    if (parent != null) {
      ViewGroup viewGroup = (ViewGroup) parent;
      viewGroup.removeView(popupView);
    }
    this.popupView = popupView;
  }

  /**
   * The flag is cleared before the showing check, so a dismiss that finds the window already
   * closed does not block later dismisses.
   */
  private void dismissNow() {
    dismissing = false;
    if (!isShowing()) {
      return;
    }
    // 忽略dismiss时抛出的异常
    try {
      super.dismiss();
    } catch (Exception e) {
    }
  }

  public enum Alignment {
    TOP,
    CENTER,
    BOTTOM
  }
}
