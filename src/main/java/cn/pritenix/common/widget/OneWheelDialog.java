/*
 * Shows a full-width dialog pinned to the bottom of the window around a single wheel, whose items
 * and selection are held by a StringWheelHelper built over the given values. The constructor must
 * load the layout and bind views before it creates that helper, because the helper is handed the
 * already bound WheelView. Every selection setter ends in the helper. The click handler dismisses
 * first and then, for the complete button alone, passes the helper's selected item to the
 * listener. Several methods are plain aliases of one another.
 */
package cn.pritenix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

import app.confirm.OnConfirmListener;
import app.ui.wheel.StringWheelHelper;

import com.sydalio.android.SydalioHelper;

/**
 * Bottom dialog with one wheel of values. Complete hands the selected value to the listener;
 * close only dismisses.
 */
public class OneWheelDialog extends Dialog {
    /**
     * Nothing in this class assigns these fields. The WheelView goes to the helper at the end of
     * the constructor, and setTitle writes the title view.
     */
    WheelView _wv;
    Button _btn_close;
    TextView _tv_title;

    /**
     * The same array the helper shows, kept here so setSelectedValue can turn a text back into an
     * index.
     */
    private final String[] values;
    private final StringWheelHelper wheelHelper;
    /**
     * May be null, in which case onViewClicked only dismisses.
     */
    private final OnConfirmListener listener;

    /**
     * Passes -1 as itemWidth.
     */
    public OneWheelDialog(Context context, String[] values, String unit, OnConfirmListener listener) {
        this(context, values, -1, unit, listener);
    }

    /**
     * itemWidth is the wheel's width in characters; -1 takes the longest value. unit is the label
     * beside the selected value and may be null.
     */
    public OneWheelDialog(Context context, String[] values, int itemWidth, String unit, OnConfirmListener listener) {
        super(context, R.style.DefaultDialog_BottomInBottomOut);
        this.values = values;
        this.listener = listener;
        // The content must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.dialog_one_wheel);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Created last, since it needs the bound WheelView.
        wheelHelper = new StringWheelHelper(context, _wv, values, itemWidth, unit);
    }

    /**
     * Writes the layout's own title view instead of the window title; the text is resolved through
     * SydalioHelper.
     */
    @Override
    public void setTitle(int titleId) {
        _tv_title.setText(SydalioHelper.getString(getContext(), titleId));
    }

    public void setWheelTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Same as setTitle, but returns the dialog so calls can be chained.
     */
    public OneWheelDialog setDialogTitle(int titleId) {
        setTitle(titleId);
        return this;
    }

    public void setSelectedIndex(int index) {
        wheelHelper.setSelectedIndex(index);
    }

    public void setSelectedPosition(int index) {
        setSelectedIndex(index);
    }

    /** Selects the value equal to text; an unknown text keeps the selection. */
    public void setSelectedValue(String text) {
        // A linear scan: with duplicate values the first match wins, and a null text matches
        // nothing, so the selection stays as it was.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(text)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public void setSelectedText(String text) {
        setSelectedValue(text);
    }

    public void showDialog() {
        show();
    }

    public void showWheel() {
        show();
    }

    public void onViewClicked(View view) {
        // Dismisses for every clicked view, before any listener call.
        dismiss();
        // Only the complete button reports a value; the close button and any other view stop after
        // the dismiss.
        if (view.getId() == R.ViewId.btn_complete && listener != null) {
            listener.onConfirm(wheelHelper.getSelectedItem());
        }
    }
}
