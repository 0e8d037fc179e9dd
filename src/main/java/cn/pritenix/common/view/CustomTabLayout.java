/*
 * A TabLayout that loads one typeface through FontCache from the ctl_fonts attribute at
 * construction. It applies that typeface to the text views of each tab added through addTab(Tab),
 * reusing the same typeface for every tab.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;
import com.google.android.material.tabs.TabLayout;

import fonts.FontCache;

public class CustomTabLayout extends TabLayout {

    private Typeface typeface;
    private Context context;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        // Uses the tabStyle theme attribute as the default style.
        this(context, attrs, cn.pritenix.life.R.attr.tabStyle);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);

        typeface = FontCache.loadTypeface(SydalioHelper.getTypedString(ta, R.styleable.CustomTabLayout_ctl_fonts), context);
        ta.recycle();
    }

    @Override
    public void addTab(@NonNull Tab tab) {
        // super.addTab runs first so that the tab's view exists in the strip before its children
        // are restyled.
        super.addTab(tab);
        // set the font to the inner widgets
        ViewGroup slidingTabIndicator = (ViewGroup) getChildAt(0);
        // The tab's position indexes the strip's children, and only direct TextView children of
        // that tab view get the typeface, so text nested deeper is left unchanged.
        ViewGroup tabview = (ViewGroup) slidingTabIndicator.getChildAt(tab.getPosition());
        int tabChildCount = tabview.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabview.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
            }
        }
    }
}
