/*
 * Provides the ViewBinding contract: getRoot, the interface's sole method, returns the private
 * LinearLayout root field.
 */
package cn.pritenix.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMyGoalBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
