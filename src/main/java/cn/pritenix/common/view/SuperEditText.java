/*
 * Builds a row of count single-line EditText cells with ":" labels between them. Each cell takes
 * up to maxLength letters or digits. afterTextChanged moves focus forward when a cell fills and
 * back when one empties, and onKey moves it back on Delete in an empty cell. focusedIndex is the
 * state these two share: afterTextChanged sets it and onKey reads it. getSuperEditTextValue joins
 * the cells back into one ":"-separated string.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;

import java.util.ArrayList;
import java.util.List;

public class SuperEditText extends LinearLayout implements TextWatcher, View.OnKeyListener {
    private int minWidth = dpToPx(20);
    private int maxWidth = dpToPx(60);
    private List<EditText> editTexts = new ArrayList<>();
    private int maxLength;//最大输入
    private int textColor;//字体颜色
    private int textSize;//字体大小
    private int count; //一共多少数据格
    /**
     * A value of -1 means no cell is tracked, and onKey acts only when this is above 0.
     */
    private int focusedIndex = -1;//当前焦点

    /**
     * Accepts only ASCII digits and letters, so any other character typed into a cell is dropped;
     * the reported input type is plain text.
     */
    NumberKeyListener keyListener = new NumberKeyListener() {
        @NonNull
        @Override
        protected char[] getAcceptedChars() {

            String s = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            return s.toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    };

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent, the defaults are 2 characters per cell, 14sp text, black,
        // and 6 cells.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, defStyleAttr, 0);
        maxLength = typedArray.getInt(R.styleable.SuperEditText_set_length, 2);
        // getDimension returns pixels, and the 14sp default is converted to pixels the same way.
        // The cast drops the fraction, and initViews applies the size with COMPLEX_UNIT_PX so it
        // is not scaled again.
        textSize = (int) typedArray.getDimension(R.styleable.SuperEditText_set_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        textColor = typedArray.getColor(R.styleable.SuperEditText_set_color, Color.BLACK);
        count = typedArray.getInt(R.styleable.SuperEditText_set_box_count, 6);

        typedArray.recycle();
        // initViews reads maxLength, textSize, textColor and count, so it must run after they are
        // loaded.
        initViews(context);

    }

    private void initViews(Context context) {
        for (int i = 0; i < count; i++) {
            EditText editText = new EditText(context);
            editText.setBackground(null);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            editText.setTextColor(textColor);
            editText.setGravity(Gravity.CENTER);
            editText.setKeyListener(keyListener);
            editText.setTag(i);
            editText.setMaxLines(1);

            // Weight 1 splits the row's width evenly among the cells, while the separators take
            // only their text width.
            LayoutParams editLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F);
            editText.setLayoutParams(editLayoutParams);
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            addView(editText);

            TextView tx = new TextView(context);
            tx.setText(":");
            tx.setTextColor(getResources().getColor(R.color.color_font_icon));
            LayoutParams txLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tx.setLayoutParams(txLayoutParams);
            tx.setGravity(Gravity.CENTER);
            // A separator is built on each pass but added only between cells, so 6 cells give 5
            // ":" labels.
            if (i != count - 1) {
                addView(tx);
            }
            editTexts.add(editText);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * One watcher serves every cell, and s is the text of whichever cell changed, compared against
     * maxLength. Example with maxLength 2: typing "12" into cell 0 fills it, so cell 1, the
     * leftmost empty cell, gets focus and focusedIndex becomes 1. If every cell is already full,
     * focus stays where it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A cell holding maxLength chars is full. Focus then jumps to the leftmost empty
        // cell, and that cell becomes focusedIndex.
        if (s.length() == maxLength) {
            for (int i = 0; i < editTexts.size(); i++) {
                EditText child = editTexts.get(i);
                String text = child.getText().toString();
                if (text.length() == 0) {
                    child.requestFocus();
                    focusedIndex = i;
                    break;
                }

            }
        } else if (s.length() == 0) {
            // An emptied cell sends focus to the rightmost full cell (maxLength chars), with the
            // caret at its end. focusedIndex is left unchanged.
            for (int i = editTexts.size() - 1; i >= 0; i--) {
                EditText child = editTexts.get(i);
                String text = child.getText().toString();
                if (text.length() == maxLength) {
                    child.requestFocus();
                    child.setSelection(maxLength);
                    break;
                }
            }
        } else {
            // Any length from 1 to maxLength-1 lands here, so onKey stops moving focus until a
            // cell fills again.
            focusedIndex = -1; //清除焦点
        }

    }


    public interface SuperTextWatcher {
    }

    public void setSuperTextWatcher(SuperTextWatcher watcher) {
    }

    /**
     * Truncates toward zero; for example, 20dp at density 2.75 gives 55px.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;

    }

    /**
     * Reads the cells in index order and puts ":" between them, empty cells included: 3 cells
     * holding "12", "34" and nothing give "12:34:".
     */
    public String getSuperEditTextValue(){
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            EditText editText = editTexts.get(i);
            String text = editText.getText().toString();
            result.append(text);
            if (i != count - 1) {
                result.append(":");
            }
        }
        return result.toString();
    }



    /**
     * Example: with focusedIndex 1 and cell 1 empty, a Delete moves focus to cell 0 with the caret
     * after its text. Returning false lets the EditText process the key as usual.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 删除键：当前输入框为空时，焦点移到前一个输入框
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Above 0 excludes both -1, meaning no tracked cell, and cell 0, which has no cell
            // before it.
            if (focusedIndex > 0) {
                EditText editText = editTexts.get(focusedIndex);
                String text = editText.getText().toString();
                if (text.length() == 0) {
                    EditText preEditText = editTexts.get(focusedIndex - 1);
                    preEditText.requestFocus();
                    // The caret goes to the end of the previous cell's text.
                    preEditText.setSelection(preEditText.getText().length());
                }
            }
        }
        return false;
    }


}
