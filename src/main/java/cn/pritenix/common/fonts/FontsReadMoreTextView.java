/*
 * Text view that cuts long text after a set number of lines and adds "... " and a coloured "more"
 * label. setText keeps the full text in sourceText and registers a one-shot global layout
 * listener. After the next layout, the listener measures the last allowed line and, if the text
 * runs past it, shows a shortened copy through setTextInternal, which skips the override so
 * sourceText stays the full text. Truncation needs a non-null text and setMaxLines with a value of
 * at least 1; the "less" text and colour are stored but not shown.
 */
package cn.pritenix.common.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 展开收起更多控件
 */
public class FontsReadMoreTextView extends FontsTextView {

    /**
     * The full, untruncated text as last passed to setText; the displayed text may be a shortened
     * copy of it.
     */
    private CharSequence sourceText;
    /**
     * Has no initializer, so it stays 0 and no truncation happens until setMaxLines is given 1 or
     * more.
     */
    private int maxLines;
    private String moreText;
    private String lessText;
    private int moreTextColor;
    private int lessTextColor;
    private BufferType bufferType = BufferType.NORMAL;
    private String ellipsisText = "... ";
    /**
     * While the superclass constructor runs this field is still null, so registerLayoutListener
     * returns early for any setText or setMaxLines made from there; the constructor's own call
     * registers it afterwards.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed on first call, so each registration truncates once; the layout caused by
            // setTextInternal does not run the listener again.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Text with fewer lines than maxLines is left as it is.
            if (getLineCount() >= FontsReadMoreTextView.this.maxLines) {
                CharSequence text = computeTruncatedText();
                setTextInternal(text);
            }
        }
    };

    public FontsReadMoreTextView(Context context) {
        this(context, null);
    }

    public FontsReadMoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontsReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        registerLayoutListener();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.pritenix.app.R.styleable.FontsReadMoreTextView);
        moreText = typedArray.getString(cn.pritenix.app.R.styleable.FontsReadMoreTextView_rmMoreText);
        lessText = typedArray.getString(cn.pritenix.app.R.styleable.FontsReadMoreTextView_rmLessText);
        moreTextColor = typedArray.getInteger(cn.pritenix.app.R.styleable.FontsReadMoreTextView_rmMoreColor, Color.BLUE);
        lessTextColor = typedArray.getInteger(cn.pritenix.app.R.styleable.FontsReadMoreTextView_rmLessColor, Color.BLUE);
        typedArray.recycle();

        // The superclass setMaxLines is never called, so the layout keeps every line and
        // computeTruncatedText can read line maxLines - 1.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private Spanned appendMoreText(CharSequence text, String moreText, int moreTextColor) {
        SpannableString moreSpannable = new SpannableString(moreText);
        // The colour span covers only the label, so "... " keeps the normal text colour.
        moreSpannable.setSpan(new ForegroundColorSpan(moreTextColor), 0, moreText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(text)
                .append(ellipsisText).append(moreSpannable);
    }

    private CharSequence computeTruncatedText() {
        // With no label set, the full text is returned unchanged and no ellipsis is added.
        if (moreText == null || moreText.length() == 0) {
            return sourceText;
        }
        Layout layout = getLayout();
        // Line indices come from the current layout, which must be laid out from sourceText for
        // these offsets to match it.
        int lineStart = layout.getLineStart(maxLines - 1);
        int lineEnd = layout.getLineEnd(maxLines - 1);
        int lineUsableLength = lineEnd - lineStart;
        CharSequence lineText = sourceText.subSequence(lineStart, sourceText.length());

        // If everything from the last allowed line onward fits on that line, nothing is hidden and
        // the full text is kept.
        if (lineText.length() <= lineUsableLength) {
            return sourceText;
        }

        String breakText = ellipsisText + moreText;
        float breakTextWidth = getPaint().measureText(breakText, 0, breakText.length());
        // Room left on the last line once "... " plus the label is reserved, measured with the
        // view's own paint.
        float usableWidth = layout.getWidth() - breakTextWidth;
        int validCharCount = getPaint().breakText(lineText, 0, lineText.length(), true, usableWidth, null);
        // The count is capped at the line's length; if the line ends in a newline, one less, so
        // the newline is dropped and the label stays on the same line.
        if (lineText.length() >= lineUsableLength && lineText.charAt(lineUsableLength - 1) == '\n') {
            validCharCount = Math.min(validCharCount, lineUsableLength - 1);
        } else {
            validCharCount = Math.min(validCharCount, lineUsableLength);
        }
        CharSequence truncatedText = sourceText.subSequence(0, lineStart + validCharCount);
        return appendMoreText(truncatedText, this.moreText, moreTextColor);
    }

    private void registerLayoutListener() {
        // Does nothing until a listener exists, maxLines is at least 1 and some text has been set.
        if (layoutListener == null || maxLines < 1 || sourceText == null) {
            return;
        }
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * This should be used to set text on this TextView, otherwise the "read more" functionality
     * will not be applied to the input text.
     *
     * @param text       to set as text
     * @param bufferType of TextView
     */
    @Override
    public void setText(CharSequence text, BufferType bufferType) {
        // The full text and buffer type are saved before the superclass shows them, so later
        // truncation always starts from the uncut text.
        this.sourceText = text;
        this.bufferType = bufferType;
        registerLayoutListener();
        super.setText(text, bufferType);
    }

    private void setTextInternal(CharSequence text) {
        // Calls the superclass directly, so sourceText is not replaced by the shortened text and
        // no new listener is registered.
        super.setText(text, bufferType);
    }

    /**
     * Sets text for "read more" word, which comes after the truncated text.
     *
     * @param moreText
     */
    public void setMoreText(String moreText) {
        // Used only on the next truncation; nothing here triggers a new layout.
        this.moreText = moreText;
    }

    /**
     * Sets text for "read less" word.
     *
     * @param lessText
     */
    public void setLessText(String lessText) {
        this.lessText = lessText;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stored here only; requestLayout brings a layout pass so the listener just registered can
        // truncate to the new count.
        this.maxLines = maxLines;
        registerLayoutListener();
        requestLayout();
    }

    /**
     * Returns the original text.
     *
     * @return
     */
    public CharSequence getSourceText() {
        return sourceText;
    }
}
