/*
 * Frame layout that inflates its own layout into itself at construction and binds ButterKnife
 * fields on it.
 */
package cn.pritenix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class BaseViewLayout extends FrameLayout {
    protected final Context context;

    public BaseViewLayout(Context context) {
        this(context, null);
    }

    public BaseViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayoutResId is called from the constructor, before subclass fields are initialized.
        // Inflating with this as root returns this, so the binding targets the layout itself.
        ButterKnife.bind(LayoutInflater.from(context).inflate(getLayoutResId(), this));
    }

    protected abstract int getLayoutResId();
}
