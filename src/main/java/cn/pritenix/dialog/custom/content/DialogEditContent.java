/*
 * Builds a dialog body holding a single text field. The constructors inflate a layout into this
 * LinearLayout and keep the EditText found in it, and the public methods either read the typed
 * text or restyle the field and the surrounding background.
 */
package cn.pritenix.dialog.custom.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

/**
 * simple content: edit text
 */

public class DialogEditContent extends LinearLayout {
    private Context context;
    private EditText editText;

    public DialogEditContent(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the EditText is always looked up before any setter or getter
     * can run.
     */
    public DialogEditContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dialog_content_edit, this);

        editText = (EditText) findViewById(R.id.et);

    }

    /**
     * Converts the field's current Editable to a String; an empty field yields an empty string.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public void setContentBackgroundColor(int colorId) {
        setBackgroundColor(colorId);
    }

    public void setInputBackground(int resId) {
        editText.setBackgroundResource(resId);
    }


    public void setInputBackgroundColor(int colorId) {
        editText.setBackgroundColor(colorId);
    }

    public void setInputHit(String hint) {
        editText.setHint(hint);
    }

    public void setInputHitRes(int resId) {
        SydalioHelper.setHint(editText, resId);
    }


    public void setContentBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }
}
