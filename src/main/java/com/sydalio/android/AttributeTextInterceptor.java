/*
 * Rewrites the text and hint of inflated text views and text input layouts by intercepting each
 * inflation in the ViewPump chain. For every attribute whose value is a resource reference, text
 * and hint are handed to SydalioHelper by resource id. A referenced style is opened so that the
 * text and hint it sets are applied the same way.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class AttributeTextInterceptor implements Interceptor {

    @Override public InflateResult intercept(Interceptor.Chain chain) {
        // The rest of the chain runs first so the view already exists; the same result object is
        // returned, and only the view it holds is changed.
        InflateResult androidAttr = chain.proceed(chain.request());
        View view = androidAttr.view();
        AttributeSet attrs = androidAttr.attrs();
        Context context = androidAttr.context();
        boolean isInputLayout = false;
        if(!(view instanceof TextView)) {
            // The match is by superclass name rather than by type, so any subclass of a class
            // named TextInputLayout qualifies.
            isInputLayout = view != null && AppRuntime.hasSuperclassNamed(view.getClass(), "TextInputLayout");
            if(!isInputLayout) {
                return androidAttr;
            }
        }
        if(attrs != null) {
            for(int i = 0; i < attrs.getAttributeCount(); i++) {
                String attributeValue = attrs.getAttributeValue(i);
                // Only raw values starting with "@" are resource references; literal text stays as
                // the inflater set it, and getAttributeResourceValue falls back to 0 when no
                // resource is found.
                if(attributeValue != null && attributeValue.startsWith("@")) {
                    String attributeName = attrs.getAttributeName(i);
                    switch (attributeName) {
                        case "android:text":
                        case "text":
                            // An input layout takes only the hint; the text belongs to its inner
                            // field.
                            if(!isInputLayout) {
                                SydalioHelper.setText(view, attrs.getAttributeResourceValue(i, 0));
                            }
                            break;
                        case "android:hint":
                        case "hint":
                            SydalioHelper.setHint(view, attrs.getAttributeResourceValue(i, 0));
                            break;
                        case "style":
                            if(!isInputLayout) {
                                int[] textAttr = new int[]{android.R.attr.text, android.R.attr.hint};
                                TypedArray typedArray = context.obtainStyledAttributes(attrs.getAttributeResourceValue(i, 0), textAttr);
                                // The default of -1 marks a style that sets no text or hint, and
                                // the > 0 checks below skip both -1 and 0.
                                int textId = typedArray.getResourceId(0, -1);
                                int hintId = typedArray.getResourceId(1, -1);
                                if(textId > 0) {
                                    SydalioHelper.setText(view, textId);
                                }
                                if(hintId > 0) {
                                    SydalioHelper.setHint(view, hintId);
                                }
                                // The TypedArray must be recycled after the ids have been read.
                                typedArray.recycle();
                            }
                            break;
                    }
                }
            }
        }
        return androidAttr;
    }
}
