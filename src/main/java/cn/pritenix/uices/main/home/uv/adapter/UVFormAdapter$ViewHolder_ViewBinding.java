/*
 * Links a form row's date text and detail container to the fields of UVFormAdapter.ViewHolder.
 * unbind clears both fields and the stored holder reference, and a second call throws
 * IllegalStateException.
 */
package cn.pritenix.uices.main.home.uv.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class UVFormAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UVFormAdapter.ViewHolder target;

    @UiThread
    public UVFormAdapter$ViewHolder_ViewBinding(UVFormAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without the view fails here rather than leaving the
        // field null.
        target._tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field '_tv_date'", TextView.class);
        target._ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field '_ll_detail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UVFormAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_date = null;
        target._ll_detail = null;
    }
}
