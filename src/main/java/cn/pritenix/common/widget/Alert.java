/*
 * Builds a full-screen translucent dialog. Its root is a half-transparent black RelativeLayout
 * covering the window, holding a FrameLayout with the real content. That content is either
 * inflated from a layout resource and anchored to the bottom, or built here as a centred white box
 * with side margins, an optional title, a message and an empty horizontal button row. Both
 * constructors finish in init, which sets the content view, stretches the window and applies the
 * cancel rules. The chained button setters all feed addButton, and show, dismiss and their aliases
 * all end in the Dialog base methods.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Full-screen dialog box. A dimmed RelativeLayout (the alert view) holds the content view, a
 * FrameLayout that carries either the given layout (at the bottom, the boxes) or a title, message
 * and button row built here (centred, the message alerts).
 */
public class Alert extends Dialog {

    public enum ButtonBackground {
        RED, BLUE, TRANSPARENT
    }

    /**
     * Button callbacks. The alerts call onConfirm and onCancel; the other names that callers
     * implement or call reach the same two actions.
     */
    public abstract static class AlertCallback {
        /** The confirming button. */
        public void onConfirm() {
            // By default, onConfirm and onPrimaryClick reach onDismiss through onPositiveClick,
            // and onCancel and onSecondaryClick reach it through onClick. Overriding onConfirm
            // therefore also changes what onPrimaryClick does.
            onPositiveClick();
        }

        /** The other button. */
        public void onCancel() {
            onClick();
        }

        public void onPositiveClick() {
            onDismiss();
        }

        public void onClick() {
            onDismiss();
        }

        /** The alert was closed by one of its buttons. */
        public void onDismiss() {
        }

        public void onPrimaryClick() {
            // The delegation runs only downward, so overriding onPrimaryClick leaves onConfirm
            // unchanged.
            onConfirm();
        }

        public void onSecondaryClick() {
            onCancel();
        }
    }

    /**
     * Usable wherever an AlertCallback is expected, with the same default chain.
     */
    public abstract static class Callback extends AlertCallback {
    }

    private final RelativeLayout alertView;
    private final FrameLayout contentView;
    /**
     * Set by the message constructor. The layout constructor leaves it null until addButton first
     * creates it.
     */
    private LinearLayout buttonBar;

    public Alert(Context context, int layoutRes) {
        this(context, layoutRes, true);
    }

    public Alert(Context context, int layoutRes, boolean cancelable) {
        this(context, layoutRes, cancelable, false);
    }

    public Alert(Context context, int layoutRes, boolean cancelable, boolean cancelOnTouchOutside) {
        // The translucent, title-less theme gives a window without a frame, so only the dim colour
        // set in init shows behind the content.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertView = new RelativeLayout(context);
        contentView = new FrameLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout alerts sit full width against the bottom edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        alertView.addView(contentView, lp);
        // With attachToRoot true, the inflated views are added to contentView directly.
        LayoutInflater.from(context).inflate(layoutRes, contentView, true);
        init(cancelable, cancelOnTouchOutside);
    }

    public Alert(Context context, String message) {
        // The empty title means the constructor chain adds no title view.
        this(context, "", message);
    }

    public Alert(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public Alert(Context context, String title, String message, boolean cancelable) {
        this(context, title, message, cancelable, false);
    }

    public Alert(Context context, String title, String message, boolean cancelable,
                 boolean cancelOnTouchOutside) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        alertView = new RelativeLayout(context);
        contentView = new FrameLayout(context);
        int margin = dp(32);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 32 dp side margins, with the box centred vertically.
        lp.setMargins(margin, 0, margin, 0);
        alertView.addView(contentView, lp);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int padding = dp(20);
        box.setPadding(padding, padding, padding, padding);
        // A null or empty title adds no title view, so the message becomes the first row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        // Half padding above and full padding below separate the message from the title and the
        // buttons.
        messageView.setPadding(0, padding / 2, 0, padding);
        box.addView(messageView);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        box.addView(buttonBar);
        contentView.addView(box);
        init(cancelable, cancelOnTouchOutside);
    }

    private void init(boolean cancelable, boolean cancelOnTouchOutside) {
        // Black at alpha 0x80, which is 128 of 255, or about half opacity.
        alertView.setBackgroundColor(0x80000000);
        setContentView(alertView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // Stretches the window so the dimmed root covers the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCancelable(cancelable);
        // A touch on the dimmed area outside the content closes the alert when allowed.
        contentView.setClickable(true);
        if (cancelOnTouchOutside) {
            // Closes through dismiss, not cancel, so no cancel listener runs, and this works
            // whatever the cancelable flag is.
            alertView.setOnClickListener(v -> dismissAlert());
        }
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 20 dp at density 1.33 gives 26.6 +
        // 0.5, which becomes 27 instead of 26.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The holder of the alert's content (the inflated layout is its only child). */
    public ViewGroup getContentView() {
        return contentView;
    }

    public ViewGroup getView() {
        // Returns the same FrameLayout as getContentView.
        return contentView;
    }

    /** The whole alert, dimmed background included. */
    public ViewGroup getAlertView() {
        return alertView;
    }

    public void showAlert() {
        super.show();
    }

    @Override
    public void show() {
        // show and dismiss route through showAlert and dismissAlert, which call the Dialog methods
        // on super, so the two pairs never recurse into each other.
        showAlert();
    }

    public void dismissAlert() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        dismissAlert();
    }

    public void close() {
        dismissAlert();
    }

    public boolean isAlertShowing() {
        return isShowing();
    }

    public void setDismissCallback(Function1<DialogInterface, Unit> callback) {
        // Adapts a Kotlin function to Dialog's dismiss listener and drops its Unit result; null
        // clears the listener.
        setOnDismissListener(callback == null ? null : callback::invoke);
    }

    /**
     * Every button setter only appends, so calling setPositiveButton twice adds two buttons.
     * Setters without a colour argument pass 0 and keep the default text colour.
     */
    public Alert setPositiveButton(String text, ButtonBackground background, Function0<Unit> onClick) {
        return addButton(text, background, 0, onClick);
    }

    public Alert setNegativeButton(String text, ButtonBackground background, int textColorRes,
                                   Function0<Unit> onClick) {
        return addButton(text, background, textColorRes, onClick);
    }

    public Alert setPrimaryButton(String text, ButtonBackground background, Function0<Unit> onClick) {
        return addButton(text, background, 0, onClick);
    }

    public Alert setSecondaryButton(String text, ButtonBackground background, int textColorRes,
                                    Function0<Unit> onClick) {
        return addButton(text, background, textColorRes, onClick);
    }

    public Alert addNegativeButton(String text, ButtonBackground background, Function0<Unit> onClick) {
        return addButton(text, background, 0, onClick);
    }

    public Alert addPositiveButton(String text, ButtonBackground background, int textColorRes,
                                   Function0<Unit> onClick) {
        return addButton(text, background, textColorRes, onClick);
    }

    /**
     * Adds a button to the row of a message alert, after the ones already there. A colour of 0
     * keeps the default: white on RED and BLUE, the text colour on TRANSPARENT.
     */
    private Alert addButton(String text, ButtonBackground background, int textColorRes,
                            Function0<Unit> onClick) {
        // buttonBar is null only after the layout constructor; the new row is then added to
        // contentView as its last child.
        if (buttonBar == null) {
            buttonBar = new LinearLayout(getContext());
            contentView.addView(buttonBar);
        }
        Context context = getContext();
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = dp(12);
        button.setPadding(padding, padding, padding, padding);
        int textColor;
        if (background == ButtonBackground.RED) {
            button.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
            textColor = Color.WHITE;
        } else if (background == ButtonBackground.BLUE) {
            button.setBackgroundColor(ContextCompat.getColor(context, R.color.color_btn_bg));
            textColor = Color.WHITE;
        } else {
            textColor = ContextCompat.getColor(context, R.color.color_txt);
        }
        // A non-zero colour resource overrides the background's default text colour.
        if (textColorRes != 0) {
            textColor = ContextCompat.getColor(context, textColorRes);
        }
        button.setTextColor(textColor);
        // A tap runs only onClick; the button does not dismiss the alert by itself.
        button.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.invoke();
            }
        });
        // Zero width with weight 1 splits the row equally, so two buttons each get half.
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }
}
