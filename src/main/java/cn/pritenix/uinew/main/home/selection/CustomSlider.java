/*
 * A Material Slider with no behaviour of its own; the three constructors pass straight through, so
 * the view can be inflated from XML with or without a default style attribute.
 */
package cn.pritenix.uinew.main.home.selection;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;

/**
 * The goal and profile slider of the app's layouts: a Material slider.
 */
public class CustomSlider extends Slider {

    public CustomSlider(@NonNull Context context) {
        super(context);
    }

    public CustomSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
