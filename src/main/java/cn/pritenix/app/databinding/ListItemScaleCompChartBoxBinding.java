/*
 * Holds the CardView root of a chart box list item and returns it through the ViewBinding getRoot
 * method.
 */
package cn.pritenix.app.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ListItemScaleCompChartBoxBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
