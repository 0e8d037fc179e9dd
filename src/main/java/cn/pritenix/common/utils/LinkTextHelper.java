package cn.pritenix.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builds text with tappable links. The text may hold format specifiers (%s, %1$s, %2$s) that take
 * the link titles; each title found in the result becomes a link that runs its action. The caller
 * sets LinkMovementMethod on the TextView.
 */
public final class LinkTextHelper {
    public static final LinkTextHelper instance = new LinkTextHelper();
    // The names the other callers use for the same helper.
    public static final LinkTextHelper INSTANCE = instance;
    public static final LinkTextHelper Companion = instance;

    private LinkTextHelper() {
    }

    /** The whole text is one link. */
    public CharSequence buildLink(String text, Runnable action) {
        SpannableString result = new SpannableString(text);
        setLink(result, 0, text.length(), action);
        return result;
    }

    /** A null title (and its action) is left out. */
    public CharSequence createLinkText(String text, String title1, Runnable action1, String title2, Runnable action2) {
        String formatted = text;
        if (text.contains("%")) {
            try {
                formatted = String.format(text, title1, title2);
            } catch (RuntimeException e) {
                formatted = text;
            }
        }
        SpannableString result = new SpannableString(formatted);
        linkTitle(result, formatted, title1, action1);
        linkTitle(result, formatted, title2, action2);
        return result;
    }

    public CharSequence buildLinkText(String text, String title1, Runnable action1, String title2, Runnable action2) {
        return createLinkText(text, title1, action1, title2, action2);
    }

    public CharSequence buildLinkWithTitle(String text, String title1, Runnable action1, String title2, Runnable action2) {
        return createLinkText(text, title1, action1, title2, action2);
    }

    private static void linkTitle(SpannableString result, String text, String title, Runnable action) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        int start = text.indexOf(title);
        if (start >= 0) {
            setLink(result, start, start + title.length(), action);
        }
    }

    private static void setLink(SpannableString result, int start, int end, Runnable action) {
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (action != null) {
                    action.run();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
