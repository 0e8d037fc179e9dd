/*
 * A ViewPump interceptor that lets inflation finish and then localizes the menu of any
 * NavigationView it produces. It scans the inflation attributes for one named "menu" and passes
 * its resource id and the view's Menu to SydalioManager. Errors are logged, and the inflated
 * result is always returned unchanged.
 */
package com.sydalio.android;

import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class NavigationMenuInterceptor implements Interceptor {
    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult response = chain.proceed(chain.request());
        View target = response.view();
        if (target == null)
            return response;
        if (target instanceof NavigationView && response.attrs() != null) {

            try {
                for (int i = 0; i < response.attrs().getAttributeCount(); i++) {
                    String attrName = response.attrs().getAttributeName(i);
                    if (attrName.equals("menu")) {
                        // 0 is the default when the attribute is not a resource reference, and it
                        // is skipped.
                        int resId = response.attrs().getAttributeResourceValue(i, 0);
                        if (resId != 0) {
                            Menu menu = ((NavigationView) target).getMenu();
                            SydalioManager.getInstance().localizeMenu(resId, menu);
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is logged, not rethrown, so a failed localization never breaks
                // view inflation.
                SydalioLogger.warn("Error automatically translating navigation view menu: " + e.getMessage());
            }
        }
        return response;
    }
}
