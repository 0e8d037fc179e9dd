/*
 * After ViewPump inflates each view, checks whether the result is a FrameLayout whose class chain
 * includes a class named BottomNavigationView. If so, each attribute named "menu" has its resource
 * id passed, together with the view's Menu, to SydalioHelper.applyMenu. The inflate result is
 * returned unchanged either way.
 */
package com.sydalio.android;

import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * After inflation, finds bottom navigation views and applies their "menu" resource through
 * SydalioHelper.
 */
public class BottomNavMenuInterceptor implements Interceptor {

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        // Inflation has to proceed first, because the view and its attributes exist only after the
        // rest of the chain has run.
        InflateResult responseInflator = chain.proceed(chain.request());
        View result = responseInflator.view();
        AttributeSet attributes = responseInflator.attrs();
        responseInflator.name();

        if(result != null && isBottomNavigationFrame(result) && attributes != null)
        {
            for (int i = 0; i < attributes.getAttributeCount(); i++) {
                String attributeValue = attributes.getAttributeValue(i);
                String nameSpace = attributes.getAttributeName(i);
                switch (nameSpace) {
                    case "menu":
                        try {
                            // the view's menu is only reachable through its getMenu() method
                            Menu menu = (Menu) result.getClass().getMethod("getMenu").invoke(result);
                            // getAttributeResourceValue falls back to 0 when the attribute is not
                            // a resource reference, so applyMenu can receive 0.
                            SydalioHelper.applyMenu(attributes.getAttributeResourceValue(i, 0), menu);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return responseInflator;
    }

    /**
     * Returns true only for a FrameLayout whose class AppRuntime.hasSuperclassNamed matches
     * against "BottomNavigationView"; every other view returns false.
     */
    public final boolean isBottomNavigationFrame(View view)
    {
        if(view instanceof FrameLayout) {
            Class viewClass = view.getClass();
            if (AppRuntime.hasSuperclassNamed(viewClass, "BottomNavigationView")) {
                return true;
            }
        }

        return false;
    }
}
