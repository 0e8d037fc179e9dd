/*
 * Assigns EditInfoDialog's EditText and close button fields, and routes clicks on the close and
 * complete buttons to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * clicks. The close button is looked up once and serves both as the _btn_close field and as a
 * click target. unbind nulls both fields and detaches both listeners. The nulled target then makes
 * any later unbind throw.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class EditInfoDialog_ViewBinding implements Unbinder {
    private EditInfoDialog target;

    private View viewBtnClose;
    private View viewBtnComplete;

    @UiThread
    public EditInfoDialog_ViewBinding(final EditInfoDialog target, View source) {
        this.target = target;

        target._et = Utils.findRequiredViewAsType(source, R.ViewId.et, "field '_et'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.ViewId.btn_close, "field '_btn_close' and method 'onViewClicked'");
        // castView checks that the view already found is a Button, and fails with an error naming
        // '_btn_close' otherwise.
        target._btn_close = Utils.castView(view, R.ViewId.btn_close, "field '_btn_close'", Button.class);
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The complete button has no field in the dialog; it is stored here only so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.ViewId.btn_complete, "method 'onViewClicked'");
        viewBtnComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et = null;
        target._btn_close = null;

        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
    }
}
