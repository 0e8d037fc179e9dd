/*
 * Implements ViewBinding by returning its private LinearLayout field from getRoot, declared with
 * the narrower LinearLayout type.
 */
package cn.pritenix.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBottleHistoryDataBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
