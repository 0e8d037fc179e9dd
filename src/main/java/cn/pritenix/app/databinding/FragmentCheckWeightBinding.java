/*
 * Implements ViewBinding with a private RelativeLayout root field; getRoot, the interface's only
 * required method, hands it back.
 */
package cn.pritenix.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCheckWeightBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
