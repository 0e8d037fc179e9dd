/*
 * Edit text that limits input to a one- or two-digit hour or minute value. A single RegInputFilter
 * builds the text that each edit would produce and rejects the edit unless that text matches the
 * regex of the current Type. The Type comes from the ret_type attribute or from setType. Deletions
 * are never checked.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;

import app.util.DebugLog;

public class RegEditText extends FontsEditText {

    /**
     * Regex used by the filter; HOUR24 unless the attribute or setType picks another.
     */
    private String pattern = Type.HOUR24.getValue();

    public RegEditText(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RegEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RegEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // setFilters replaces the whole filter array, so after construction this is the only input
        // filter on the view.
        setFilters(new InputFilter[]{new RegInputFilter()});

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegEditText);
            int type = a.getInt(R.styleable.RegEditText_ret_type, 0);
            // Values 0, 1 and 2 map to HOUR24, MINUTES and HOUR12; any other value keeps the
            // HOUR24 default.
            switch (type) {
                case 0:
                    pattern = Type.HOUR24.getValue();
                    break;
                case 1:
                    pattern = Type.MINUTES.getValue();
                    break;
                case 2:
                    pattern = Type.HOUR12.getValue();
                    break;
            }
            a.recycle();
        }
    }

    public void setType(Type type) {
        // Only later edits are checked against the new pattern; text already in the field is not
        // re-validated.
        pattern = type.getValue();
    }

    private class RegInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, which is always accepted, even when it leaves text
            // that no pattern matches, such as an empty field.
            if (TextUtils.isEmpty(source)) {
                return null;
            }

            DebugLog.logMessage(
                    RegEditText.class.getSimpleName(),
                    String.format("RedInputFilter: source" + "%s,start:%s,end:%s,dest:%s,dstart:%s,dend:%s",
                            source, start, end, dest, dstart, dend));
            CharSequence sub = source.toString().substring(start, end);
            String destResult;

            // Splices the inserted part into the current text over the replaced range. Example
            // with HOUR24: typing "3" into dest "2" at dstart = dend = 1 gives "23", which
            // matches; typing "4" gives "24", which does not.
            if (dstart - 1 < 0) {
                destResult = sub.toString() + dest.subSequence(dend, dest.length());
            } else {
                destResult = dest.subSequence(0, dstart).toString() + sub + dest.subSequence(dend, dest.length());
            }

            DebugLog.logMessage(RegEditText.class.getSimpleName(), String.format("RedInputFilter:%s", destResult));
            if (destResult.matches(RegEditText.this.pattern)) {
                return null;
            }

            // An empty string drops the whole inserted text, while the null returned above keeps
            // the input as typed.
            return "";
        }
    }

    public enum Type {

        /**
         * HOUR24 accepts 0-9, 00-19 and 20-23; HOUR12 accepts 0-9 and 00-12; MINUTES accepts 0-9
         * and 00-59.
         */
        HOUR24("^[0-1][0-9]$|^2[0-3]$|^[0-9]$"),
        HOUR12("^0[0-9]$|^1[0-2]$|^[0-9]$"),
        MINUTES("^[0-5][0-9]$|^[0-9]$");

        private final String value;

        Type(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }
    }
}
