/*
 * A labelled text-entry row inflated from layout_custom_item2. The constructor inflates into this
 * view and binds the title TextView and the FontsEditText. initAttributes then applies the title,
 * initial text and text colour from the CustomItemView2 attributes. Callers read back trimmed
 * strings, can attach TextWatchers to the editor, and may store an unrelated postValue string.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;

import com.sydalio.android.SydalioHelper;

public class CustomItemView2 extends LinearLayout{

    @BindView(R.id.edt_title)
    TextView edtTitle;
    @BindView(R.id.edt_content)
    FontsEditText edtContent;

    private String editTitle;
    private String editText;
    private int editTextColor;
    private String postValue;

    public CustomItemView2(@NonNull Context context) {
        this(context, null);
    }
    public CustomItemView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The text colour defaults to color_txt unless civ_edit_text_color is set.
        editTextColor = ContextCompat.getColor(context, R.color.color_txt);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView2);

        editTitle = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView2_civ_edit_title);

        editText = SydalioHelper.getTypedString(ta, R.styleable.CustomItemView2_civ_edit_text);
        if (ta.hasValue(R.styleable.CustomItemView2_civ_edit_text_color)) {
            editTextColor = ta.getColor(R.styleable.CustomItemView2_civ_edit_text_color, editTextColor);
        }
        ta.recycle();

        setEditTitle(editTitle);
        // This runs during construction, before any watcher can be attached through
        // setEditTextChangedListener.
        setEditText(editText);
        setEditTextColor(editTextColor);
    }

    public CustomItemView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_custom_item2, this);

        ButterKnife.bind(view);

        // Needs the bound edtTitle and edtContent, so it follows bind.
        initAttributes(context, attrs);

    }

    /**
     * A null Editable becomes ""; otherwise leading and trailing spaces are dropped, e.g. " 42 "
     * gives "42".
     */
    public String getEditText() {
        Editable editable = edtContent.getText();
        if (editable == null) {
            return "";
        } else {
            return editable.toString().trim();
        }
    }

    public String getEditTitle() {
        CharSequence charSequence = edtTitle.getText();
        if (charSequence == null) {
            return "";
        } else {
            return charSequence.toString().trim();
        }
    }

    public String getPostValue() {
        return postValue;
    }

    public void setEditText(String editText) {
        edtContent.setText(editText);
    }

    /**
     * Adds rather than replaces: each call registers one more watcher alongside any earlier ones.
     */
    public void setEditTextChangedListener(TextWatcher textWatcher) {
        edtContent.addTextChangedListener(textWatcher);
    }

    public void setEditTextColor(int editTextColor) {
        edtContent.setTextColor(editTextColor);
    }

    public void setEditTitle(String editTitle) {
        edtTitle.setText(editTitle);
    }

    public void setPostValue(String postValue) {
        this.postValue = postValue;
    }
}
