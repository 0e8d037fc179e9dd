/*
 * Implements ViewBinding by returning its single CardView field from getRoot rather than a plain
 * View.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBodyCompChartBinding implements ViewBinding {
    @NonNull
    private CardView root;

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
